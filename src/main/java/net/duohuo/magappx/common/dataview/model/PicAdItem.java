/*
 * Models a picture advertisement entry from JSON: a title, a show-title value, a tag, a link and a
 * list of pictures with their sizes, on top of UmEventItem.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PicAdItem extends UmEventItem {
    private String title;
    /**
     * show_title is kept as a string, not a boolean, so checks compare its text.
     */
    @JSONField(name = "show_title")
    private String showTitle;
    /**
     * Bound from the key tag; null when absent.
     */
    private String tag;
    private String link;
    /**
     * The pic_arr key fills picArr with PicArrBean entries rather than Pic.
     */
    @JSONField(name = "pic_arr")
    private List<PicArrBean> picArr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<PicArrBean> getPicArr() {
        return picArr;
    }

    public void setPicArr(List<PicArrBean> picArr) {
        this.picArr = picArr;
    }

    /**
     * A picture URL plus its pixel size; width and height read 0 when the JSON omits them, so
     * ratio math must guard against dividing by 0.
     */
    public static class PicArrBean {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
