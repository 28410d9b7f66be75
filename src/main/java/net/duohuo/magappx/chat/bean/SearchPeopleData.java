/*
 * Holds one user found by a people search: id, name, head picture and certification picture, each
 * with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user found by name.
 */
public class SearchPeopleData {
    /**
     * Read from the JSON key "user_id".
     */
    @JSONField(name = "user_id")
    private int userId;
    private String name;
    private String head;
    /**
     * Read from the key "cert_pic_url".
     */
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
}
