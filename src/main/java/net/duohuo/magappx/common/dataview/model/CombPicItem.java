/*
 * Models a combined-picture module from JSON: a top spacing string, a numeric style and a list of
 * entries, each with a picture and a link on top of UmEventItem.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CombPicItem {
    /**
     * The JSON key top_blank fills the camel-case field.
     */
    @JSONField(name = "top_blank")
    private String topBlank;
    /**
     * An int, unlike the String style in BannerItem, so it reads 0 when the key is absent.
     */
    private int style;
    /**
     * Null when the JSON omits items.
     */
    private List<ItemsBean> items;

    public String getTopBlank() {
        return topBlank;
    }

    public void setTopBlank(String topBlank) {
        this.topBlank = topBlank;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each entry adds a picture and a link to what UmEventItem carries.
     */
    public static class ItemsBean extends UmEventItem {
        private String pic;
        private String link;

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
