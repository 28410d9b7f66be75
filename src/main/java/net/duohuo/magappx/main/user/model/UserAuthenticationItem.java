/*
 * Certification entry for a list: an id, a name, an icon, des text, a link and an int status whose
 * codes are listed on the field. fastjson binds cert_id through the annotation and the other keys
 * by field name.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserAuthenticationItem {
    @JSONField(name = "cert_id")
    private String certId;
    private String name;
    private String icon;
    private String des;
    private String link;
    /** 0 not applied, 1 under review, 2 certified, 3 rejected, 4 expired */
    private int status;

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the raw code. An entry without a status key also gets 0, so a missing status and
     * "not applied" look the same.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
