/*
 * Holds one item of a column's contents as parsed by fastjson: id, int type, title, cover, link,
 * duration and click text, author name and two access flags.
 */
package net.duohuo.magappx.specialcolumn.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ColumnInfoItem {
    private String id;
    /**
     * The type stays 0 when its key is absent; nothing here gives meaning to its values.
     */
    private int type;
    private String title;
    @JSONField(name = "pic_cover")
    private String picCover;
    private String link;
    /**
     * Duration and clicks come as display strings, not numbers.
     */
    @JSONField(name = "duration_str")
    private String durationStr;
    @JSONField(name = "click_str")
    private String clickStr;
    @JSONField(name = "user_name")
    private String userName;
    /**
     * Both flags are plain booleans that read false when their keys are missing. An item lacking
     * "need_buy" or "can_view" therefore returns false from getNeedBuy or getCanView.
     */
    @JSONField(name = "need_buy")
    private boolean needBuy;
    @JSONField(name = "can_view")
    private boolean canView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicCover() {
        return picCover;
    }

    public void setPicCover(String picCover) {
        this.picCover = picCover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public String getClickStr() {
        return clickStr;
    }

    public void setClickStr(String clickStr) {
        this.clickStr = clickStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getNeedBuy() {
        return needBuy;
    }

    public void setNeedBuy(boolean needBuy) {
        this.needBuy = needBuy;
    }

    public boolean getCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }
}
