/*
 * Models a navigator of text entries from JSON: a top spacing string and a list of entries. Each
 * entry has a title and description, each with its own colour string, and a link, on top of
 * UmEventItem.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NavigatorTextItem {
    /**
     * The key top_blank fills topBlank.
     */
    @JSONField(name = "top_blank")
    private String topBlank;
    /**
     * Null when the JSON has no items key.
     */
    private List<ItemsBean> items;

    public String getTopBlank() {
        return topBlank;
    }

    public void setTopBlank(String topBlank) {
        this.topBlank = topBlank;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Colours are kept as strings exactly as sent; any parsing into colour ints happens outside
     * this class.
     */
    public static class ItemsBean extends UmEventItem {
        private String title;
        @JSONField(name = "title_color")
        private String titleColor;
        private String des;
        @JSONField(name = "des_color")
        private String desColor;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getDesColor() {
            return desColor;
        }

        public void setDesColor(String desColor) {
            this.desColor = desColor;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
