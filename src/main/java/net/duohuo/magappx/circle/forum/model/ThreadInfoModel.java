/*
 * Parses a forum's introduction from JSON; every field binds by its own name except joined, which
 * is read from is_join.
 */
package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A forum's introduction: icon, name, description, my membership; business marks a merchant circle.
 */
public class ThreadInfoModel {
    private String id;
    private String name;
    private String icon;
    private String des;
    /**
     * Read through isjoined and written through setJoined; like business, it is false when the key
     * is absent.
     */
    @JSONField(name = "is_join")
    private boolean joined;
    /**
     * Bound by its own key name.
     */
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

    public boolean isBusiness() {
        return business;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public boolean isjoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
