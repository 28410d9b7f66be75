/*
 * Models one picture entry from JSON, with a title, a show-title string, a link and a list of Pic
 * objects, on top of UmEventItem.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PicItem extends UmEventItem {
    private String title;
    /**
     * A string like PicAdItem's showTitle, not a boolean.
     */
    @JSONField(name = "show_title")
    private String showTitle;
    private String link;
    /**
     * Same pic_arr key as in PicAdItem but typed as the fuller Pic model.
     */
    @JSONField(name = "pic_arr")
    private List<Pic> picArr;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<Pic> getPicArr() {
        return picArr;
    }

    public void setPicArr(List<Pic> picArr) {
        this.picArr = picArr;
    }
}
