/*
 * Holds a title and three display flags that are fixed at construction, along with a more link and
 * a more title that can still be changed afterwards.
 */
package net.duohuo.magappx.common.dataview.model;

public class TitleMoreItem {
    private String title;
    private String moreTitle;
    private String moreLink;
    private boolean moreShow;
    private boolean titleShow;
    private boolean follow;

    /**
     * moreTitle is not a parameter, so it stays null until setMoreTitle is called; title,
     * moreShow, titleShow and follow have no setters and keep their constructor values.
     */
    public TitleMoreItem(String title, String moreLink, boolean moreShow, boolean titleShow, boolean follow) {
        this.title = title;
        this.moreLink = moreLink;
        this.moreShow = moreShow;
        this.titleShow = titleShow;
        this.follow = follow;
    }

    public String getTitle() {
        return title;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public boolean isMoreShow() {
        return moreShow;
    }

    public boolean isTitleShow() {
        return titleShow;
    }

    public boolean isFollow() {
        return follow;
    }
}
