/*
 * One picture slot of the profile editor. picUrl comes from "pic_url"; empty means an empty slot
 * and a leading "/" means a local file. state comes from the server, where 1 marks a picture under
 * review. loadding is set on the device while an upload runs.
 */
package net.duohuo.magappx.membermakefriends.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MeetEditInfoHeardItem {
    @JSONField(name = "pic_url")
    private String picUrl;
    private int state;
    private boolean loadding;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isLoadding() {
        return loadding;
    }

    public void setLoadding(boolean loadding) {
        this.loadding = loadding;
    }
}
