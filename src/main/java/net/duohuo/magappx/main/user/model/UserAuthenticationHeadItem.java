/*
 * Short form of a certification entry: cert_id, name and icon, the same three leading fields as
 * UserAuthenticationItem without des, link or status.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserAuthenticationHeadItem {
    /**
     * The JSON key cert_id is bound to certId.
     */
    @JSONField(name = "cert_id")
    private String certId;
    private String name;
    private String icon;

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
}
