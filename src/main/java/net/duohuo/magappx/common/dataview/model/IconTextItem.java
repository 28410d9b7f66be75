/*
 * Models an icon-and-text list module from JSON. It has top spacing, a visibility flag, a title
 * with its own show flag, a "more" link with a show flag, and a list of entries that each carry a
 * title, description, picture and link on top of UmEventItem.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.List;

public class IconTextItem {
    /**
     * Bound by its exact snake_case name, as are the other unannotated fields here.
     */
    private String top_blank;
    /**
     * Defaults to false when the key is absent, which is the same as hidden.
     */
    private boolean show;
    private String title;
    /**
     * A separate flag from show: the module's visibility and its title's visibility are set
     * independently.
     */
    private boolean title_show;
    private String more_link;
    private boolean more_show;
    /**
     * Null if the JSON omits items, so check before counting entries.
     */
    private List<ItemsBean> items;

    public String getTop_blank() {
        return top_blank;
    }

    public void setTop_blank(String top_blank) {
        this.top_blank = top_blank;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each entry binds title, des, pic and link by name and adds them to what UmEventItem carries.
     */
    public static class ItemsBean extends UmEventItem {
        private String title;
        private String des;
        private String pic;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
