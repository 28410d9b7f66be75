/*
 * Holds the shared header settings of a module parsed from JSON: top spacing, a title with a show
 * flag, and a "more" link with its own show flag.
 */
package net.duohuo.magappx.common.dataview.model;

public class BaseModuleItem {
    private String top_blank;
    private String title;
    /**
     * A boolean left out of the JSON keeps its default false, so the title stays hidden unless the
     * key is sent as true.
     */
    private boolean title_show;
    private String more_link;
    /**
     * Like title_show, this defaults to false when absent, whether or not more_link is set.
     */
    private boolean more_show;

    public String getTop_blank() {
        return top_blank;
    }

    public void setTop_blank(String top_blank) {
        this.top_blank = top_blank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitle_show() {
        return title_show;
    }

    public void setTitle_show(boolean title_show) {
        this.title_show = title_show;
    }

    public String getMore_link() {
        return more_link;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public boolean isMore_show() {
        return more_show;
    }

    public void setMore_show(boolean more_show) {
        this.more_show = more_show;
    }
}
