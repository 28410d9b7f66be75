/*
 * A merchant card shown on a user's home page, as parsed by fastjson. It carries the merchant's
 * user id, name, head image, card picture, group icon, description, phone and a single address
 * line. An integer flag from open_business_home_page rides along with them. All other values are
 * strings.
 */
package net.duohuo.magappx.circle.business.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The merchant card shown on a user's home page.
 */
public class MerchantUserBean {
    /**
     * Merchant's user id as a string, mapped from merchant_user_id.
     */
    @JSONField(name = "merchant_user_id")
    private String merchantUserId;
    @JSONField(name = "merchant_name")
    private String merchantName;
    @JSONField(name = "merchant_head")
    private String merchantHead;
    /**
     * Card picture URL, separate from merchant_head and group_icon.
     */
    @JSONField(name = "card_pic")
    private String cardPic;
    @JSONField(name = "group_icon")
    private String groupIcon;
    private String des;
    private String phone;
    /**
     * One address line as text, unlike the structured StoreItem list on the home page.
     */
    @JSONField(name = "shop_address")
    private String shopAddress;
    /**
     * Integer flag; a missing key leaves it at 0.
     */
    @JSONField(name = "open_business_home_page")
    private int openBusinessHomePage;

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantHead() {
        return merchantHead;
    }

    public void setMerchantHead(String merchantHead) {
        this.merchantHead = merchantHead;
    }

    public String getCardPic() {
        return cardPic;
    }

    public void setCardPic(String cardPic) {
        this.cardPic = cardPic;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getOpenBusinessHomePage() {
        return openBusinessHomePage;
    }

    public void setOpenBusinessHomePage(int openBusinessHomePage) {
        this.openBusinessHomePage = openBusinessHomePage;
    }
}
