/*
 * Holds one user from the black list, as fastjson fills it: id, name, head picture, certification
 * picture and sex, each with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user on my black list.
 */
public class BlackAlls {
    @JSONField(name = "user_id")
    private int userId;
    private String name;
    private String head;
    /**
     * Read from the key "cert_pic_url". It holds a picture address like head, kept apart from it.
     */
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    /** 1 male, 2 female */
    private int sex;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
