/*
 * Models a picture slider module from JSON: a place, a numeric style, width and height strings, a
 * show-type selection, title display settings and the list of PicItem slides.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PicSlideItem {
    private String place;
    /**
     * An int, so it is 0 when absent.
     */
    private int style;
    /**
     * sw and sh bind by name and stay strings; any size math must parse them.
     */
    private String sw;
    private String sh;
    /**
     * The key show_type_select fills showTypeSelect.
     */
    @JSONField(name = "show_type_select")
    private String showTypeSelect;
    /**
     * title_show fills this boolean; an absent key leaves it false.
     */
    @JSONField(name = "title_show")
    private boolean titleShow;
    /**
     * Unannotated and a string, unlike titleShow, so it binds under its own snake_case name.
     */
    private String title_show_outside;
    /**
     * pic_items fills picItems; null when absent.
     */
    @JSONField(name = "pic_items")
    private List<PicItem> picItems;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    public String getSh() {
        return sh;
    }

    public void setSh(String sh) {
        this.sh = sh;
    }

    public String getShowTypeSelect() {
        return showTypeSelect;
    }

    public void setShowTypeSelect(String showTypeSelect) {
        this.showTypeSelect = showTypeSelect;
    }

    /**
     * A boolean read through a get-prefixed accessor rather than is-prefixed.
     */
    public boolean getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
    }

    public String getTitle_show_outside() {
        return title_show_outside;
    }

    public void setTitle_show_outside(String title_show_outside) {
        this.title_show_outside = title_show_outside;
    }

    public List<PicItem> getPicItems() {
        return picItems;
    }

    public void setPicItems(List<PicItem> picItems) {
        this.picItems = picItems;
    }
}
