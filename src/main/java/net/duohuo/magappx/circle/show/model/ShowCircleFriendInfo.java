/*
 * A bean for one active circle member. Most fields keep the JSON's snake_case names, so no mapping
 * is needed; certPicUrl and isjoined are mapped explicitly from "cert_pic_url" and "is_join". The
 * latest-post pictures arrive as a list of NewsContentPics, each a picture and a video url.
 * user_id is a String here, unlike the int ids of RewardInfo and AnimateItem, so ids compared
 * across these types must be converted.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * An active user of a circle with the pictures of the latest posts.
 */
public class ShowCircleFriendInfo {
    private String user_id;
    private String user_name;
    private String user_head;
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    private String group_ico_src;
    private String info;
    /**
     * No default list is created, so a missing key leaves this null and callers must check before
     * iterating.
     */
    private List<NewsContentPics> new_content_pics;
    /** I follow the user */
    @JSONField(name = "is_join")
    private boolean isjoined;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public String getGroup_ico_src() {
        return group_ico_src;
    }

    public void setGroup_ico_src(String group_ico_src) {
        this.group_ico_src = group_ico_src;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<NewsContentPics> getNew_content_pics() {
        return new_content_pics;
    }

    public void setNew_content_pics(List<NewsContentPics> new_content_pics) {
        this.new_content_pics = new_content_pics;
    }

    public boolean isjoined() {
        return isjoined;
    }

    public void setIsjoined(boolean isjoined) {
        this.isjoined = isjoined;
    }
}
