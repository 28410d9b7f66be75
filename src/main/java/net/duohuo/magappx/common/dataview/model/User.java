/*
 * Holds a user as fastjson parses it: id, name, head, sex, level, certification and medal
 * pictures, name colours, a list of member_group_ico strings, the houser flag and the VIP state.
 * Snake-case JSON keys are mapped onto camel-case fields with @JSONField. Only the VIP state is
 * converted: it is stored as the raw string and turned into a boolean when read.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class User {
    private int id;
    private String name;
    private String head;
    private String sex;
    private String level;
    /**
     * The three certification values arrive as strings, show_cert_info included; no boolean
     * conversion is done on them.
     */
    @JSONField(name = "cert_pic_url")
    private String certPicUrl;
    @JSONField(name = "cert_des")
    private String certDes;
    @JSONField(name = "show_cert_info")
    private String showCertInfo;
    @JSONField(name = "medal_pic_url")
    private String medalPicUrl;
    @JSONField(name = "vip_name_color")
    private String vipNameColor;
    @JSONField(name = "default_name_color")
    private String defaultNameColor;
    /**
     * Null when the key is absent, not an empty list.
     */
    @JSONField(name = "member_group_ico")
    private List<String> memberGroupIco;
    private boolean houser;
    /**
     * Raw text of the is_vip key; setIsVip stores whatever string arrives.
     */
    @JSONField(name = "is_vip")
    private String isVip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCertPicUrl() {
        return certPicUrl;
    }

    public void setCertPicUrl(String certPicUrl) {
        this.certPicUrl = certPicUrl;
    }

    public String getCertDes() {
        return certDes;
    }

    public void setCertDes(String certDes) {
        this.certDes = certDes;
    }

    public String getShowCertInfo() {
        return showCertInfo;
    }

    public void setShowCertInfo(String showCertInfo) {
        this.showCertInfo = showCertInfo;
    }

    public String getMedalPicUrl() {
        return medalPicUrl;
    }

    public void setMedalPicUrl(String medalPicUrl) {
        this.medalPicUrl = medalPicUrl;
    }

    public String getVipNameColor() {
        return vipNameColor;
    }

    public void setVipNameColor(String vipNameColor) {
        this.vipNameColor = vipNameColor;
    }

    public String getDefaultNameColor() {
        return defaultNameColor;
    }

    public void setDefaultNameColor(String defaultNameColor) {
        this.defaultNameColor = defaultNameColor;
    }

    public List<String> getMemberGroupIco() {
        return memberGroupIco;
    }

    public void setMemberGroupIco(List<String> memberGroupIco) {
        this.memberGroupIco = memberGroupIco;
    }

    public boolean isHouser() {
        return houser;
    }

    public void setHouser(boolean houser) {
        this.houser = houser;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * True only for "1" or "true" in any letter case. null, "0", "yes" or any other text gives
     * false, so "TRUE" reads as true and "2" as false. Because the getter returns boolean while
     * the setter takes a String, the stored text itself can't be read back.
     */
    public boolean getIsVip() {
        return "1".equals(isVip) || "true".equalsIgnoreCase(isVip);
    }
}
