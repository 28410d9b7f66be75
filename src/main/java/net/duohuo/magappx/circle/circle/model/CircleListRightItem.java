/*
 * Holds one circle of the circle tree's right column as read by fastjson. Four fields come from
 * snake_case keys through @JSONField: icon_url, post_today, is_default and is_join. All others use
 * their own names. Membership is the public joined field, which has no accessors.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A circle in the right column of the circle tree; catid "-1" rows are the class heads.
 */
public class CircleListRightItem {
    private String id;
    private String catid;
    private String title;
    private String name;
    private String des;
    /**
     * Filled from the JSON key icon_url.
     */
    @JSONField(name = "icon_url")
    private String iconUrl;
    private String link;
    /**
     * Today's post count is kept as a String, exactly as received.
     */
    @JSONField(name = "post_today")
    private String postToday;
    /**
     * Filled from is_default; read through isDefault() and written through setIsDefault().
     */
    @JSONField(name = "is_default")
    private boolean isDefault;
    /**
     * Filled from is_join; public with no getter or setter, so it is read and written directly.
     */
    @JSONField(name = "is_join")
    public boolean joined;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPostToday() {
        return postToday;
    }

    public void setPostToday(String postToday) {
        this.postToday = postToday;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
