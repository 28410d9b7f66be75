/*
 * Holds one user from a people list as parsed from the server: id, name, head picture,
 * certification picture, sex, distance and signature, each with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user near me (or a newly registered / active member).
 */
public class NearByUserInfo {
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
    private int sex;
    /**
     * Kept as the text the server sends, not as a number, so no unit conversion happens here.
     */
    private String distance;
    /**
     * The user's signature text.
     */
    private String sign;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
