/*
 * Holds one picture-set item parsed by fastjson: title, label, source, link, cover type, picture
 * count and a list of Pic, with snake_case keys mapped by @JSONField.
 */
package net.duohuo.magappx.picspecial.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;

public class PhotosItem {
    private String title;
    private String label;
    private String from;
    private String link;
    /**
     * An int, so a missing "cover_type" reads as 0.
     */
    @JSONField(name = "cover_type")
    private int coverType;
    /**
     * Kept as a String exactly as sent rather than as a number; any caller that needs arithmetic
     * must parse it.
     */
    @JSONField(name = "pics_count")
    private String picsCount;
    /**
     * Null when "pic_list" is absent.
     */
    @JSONField(name = "pic_list")
    private List<Pic> picList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(String picsCount) {
        this.picsCount = picsCount;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }
}
