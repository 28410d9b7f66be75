/*
 * Holds one item's data as parsed by fastjson. Fields with a JSONField annotation take their
 * values from the snake_case keys named there, and the others from keys matching the field name.
 */
package net.duohuo.magappx.find.model;

import com.alibaba.fastjson.annotation.JSONField;

public class FindItem {
    private String id;
    private String title;
    private String link;
    /**
     * Filled from the "cover_pic_url" key.
     */
    @JSONField(name = "cover_pic_url")
    private String coverPicUrl;
    /**
     * Kept as the text the server sends for "click_show", with no conversion.
     */
    @JSONField(name = "click_show")
    private String clickShow;
    @JSONField(name = "create_time_cp")
    private String createTimeCp;
    /**
     * A primitive int, so when "is_dated" is absent it reads as 0 rather than null.
     */
    @JSONField(name = "is_dated")
    private int isDated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getClickShow() {
        return clickShow;
    }

    public void setClickShow(String clickShow) {
        this.clickShow = clickShow;
    }

    public String getCreateTimeCp() {
        return createTimeCp;
    }

    public void setCreateTimeCp(String createTimeCp) {
        this.createTimeCp = createTimeCp;
    }

    public int getIsDated() {
        return isDated;
    }

    public void setIsDated(int isDated) {
        this.isDated = isDated;
    }
}
