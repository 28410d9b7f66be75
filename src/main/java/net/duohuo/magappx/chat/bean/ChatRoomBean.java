/*
 * Holds one group chat shown in a chat room list: two ids, name, description, picture and whether
 * the user has joined, each with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A group chat listed as a chat room.
 */
public class ChatRoomBean {
    /**
     * Kept apart from groupid, which holds the chat server's id.
     */
    private String id;
    /** the chat server's group id */
    private String groupid;
    private String groupname;
    private String desc;
    /**
     * Read from the JSON key "pic_url".
     */
    @JSONField(name = "pic_url")
    private String picUrl;
    /**
     * Read from the JSON boolean "is_join". The getter is isJoined rather than getJoined.
     */
    @JSONField(name = "is_join")
    private boolean joined;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
