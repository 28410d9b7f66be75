/*
 * Plain bean for one group chat member, filled by fastjson: @JSONField maps the snake_case keys
 * user_id, cert_pic_url, is_vip, vip_name_color and member_group_ico onto camel-case fields, and
 * the other fields use their own names. userId is kept as a String.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A member of a group chat.
 */
public class GroupMemberBean {
    @JSONField(name = "user_id")
    private String userId;
    private String name;
    private String head;
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    /** level icon */
    private String level;
    /**
     * The accessors are getIsVip and setIsVip, so the bean property is isVip and only this
     * annotation links it to the key is_vip.
     */
    @JSONField(name = "is_vip")
    private boolean isVip;
    @JSONField(name = "vip_name_color")
    private String vipNameColor;
    /**
     * A list of strings that stays null when the key is absent, so check it before iterating.
     */
    @JSONField(name = "member_group_ico")
    private List<String> memberGroupIco;
    /**
     * is_master and is_manager keep their key names; they are read through is_master() and
     * is_manager() and written through setIs_master and setIs_manager.
     */
    private boolean is_master;
    private boolean is_manager;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getVipNameColor() {
        return vipNameColor;
    }

    public void setVipNameColor(String vipNameColor) {
        this.vipNameColor = vipNameColor;
    }

    public List<String> getMemberGroupIco() {
        return memberGroupIco;
    }

    public void setMemberGroupIco(List<String> memberGroupIco) {
        this.memberGroupIco = memberGroupIco;
    }

    public boolean is_master() {
        return is_master;
    }

    public void setIs_master(boolean is_master) {
        this.is_master = is_master;
    }

    public boolean is_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }
}
