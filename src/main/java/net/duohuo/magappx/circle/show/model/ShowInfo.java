/*
 * Holds a circle's introduction as fastjson reads it from server JSON. Snake_case keys such as
 * fans_count, share_info and is_join are bound through @JSONField, and the other keys match field
 * names directly. The nested GroupsBean and ShareInfo lists carry the circle's classes and its
 * share targets. The class has no logic: setters fill it and getters read it back.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.circle.forum.model.ThreadCircle;

/**
 * A circle's introduction: icon, name, classes, fans, shares and my membership; business marks a merchant circle.
 */
public class ShowInfo {
    private String id;
    private String name;
    private String icon;
    private String des;
    /**
     * Kept as a String, so no numeric parsing happens; whatever text the server sends for
     * fans_count passes through unchanged.
     */
    @JSONField(name = "fans_count")
    private String fansCount;
    /**
     * May be null when the JSON has no groups key, so readers should check before iterating.
     */
    private List<GroupsBean> groups;
    /**
     * Each entry is this file's ShareInfo, which adds link to the inherited share fields; it is
     * not ShowItem.ShareInfo.
     */
    @JSONField(name = "share_info")
    private List<ShareInfo> shareInfo;
    /**
     * Filled from the is_join key; the field name differs from the key, so the annotation is what
     * binds them.
     */
    @JSONField(name = "is_join")
    private boolean joined;
    private boolean business;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public List<ShareInfo> getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(List<ShareInfo> shareInfo) {
        this.shareInfo = shareInfo;
    }

    public boolean isBusiness() {
        return business;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    /**
     * The getter is spelled isjoined with a lowercase j, while the setter is setJoined; both read
     * and write the same joined field.
     */
    public boolean isjoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /**
     * A class the circle belongs to.
     */
    public static class GroupsBean {
        /**
         * Both values are Strings exactly as sent, so an id is never parsed as a number here.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Reuses the share fields of ThreadCircle.ShareInfo and adds one more, link, which is bound by
     * its field name.
     */
    public static class ShareInfo extends ThreadCircle.ShareInfo {
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
