/*
 * A merchant's shop as parsed by fastjson: name, icon, link, level, two prices and a list of
 * activity texts. Every value except the list is kept as a received string.
 */
package net.duohuo.magappx.circle.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The merchant's shop on the shopping service.
 */
public class BusinessShopInfoBean {
    private String name;
    private String icon;
    private String link;
    /**
     * Level as a string, with no parsing or range here.
     */
    private String level;
    /**
     * Prices stay strings, so any formatting or arithmetic has to parse them first.
     */
    @JSONField(name = "send_price")
    private String sendPrice;
    @JSONField(name = "delivery_price")
    private String deliveryPrice;
    /**
     * Activity texts under the xyg_activity key; the list is null when absent.
     */
    @JSONField(name = "xyg_activity")
    private List<String> xygActivity;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(String sendPrice) {
        this.sendPrice = sendPrice;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public List<String> getXygActivity() {
        return xygActivity;
    }

    public void setXygActivity(List<String> xygActivity) {
        this.xygActivity = xygActivity;
    }
}
