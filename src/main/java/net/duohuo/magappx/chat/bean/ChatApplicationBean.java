/*
 * Plain bean for one friend application, filled by fastjson: certPicUrl and medalPicUrl are read
 * from the snake_case keys named in their @JSONField annotations, and the other fields use their
 * own names as keys. No method checks or converts a value, so any String can be null, and a
 * missing status stays 0, which reads as an application still waiting.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A chat (friend) application sent to me.
 */
public class ChatApplicationBean {
    private String id;
    private String friend_id;
    private String name;
    private String head;
    /**
     * The annotation ties the JSON key cert_pic_url to this field, so the field can be renamed
     * freely but the name string must match the server key.
     */
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    @JSONField(name = "medal_pic_url")
    private String medalPicUrl;
    private String apply_message;
    /** 0 waiting for my answer */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public String getMedalPicUrl() {
        return medalPicUrl;
    }

    public void setMedalPicUrl(String medalPicUrl) {
        this.medalPicUrl = medalPicUrl;
    }

    public String getApply_message() {
        return apply_message;
    }

    public void setApply_message(String apply_message) {
        this.apply_message = apply_message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
