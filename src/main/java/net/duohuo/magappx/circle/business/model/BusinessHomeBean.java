/*
 * Holds a merchant's home page as parsed by fastjson. Snake-case keys are mapped through
 * @JSONField, and unannotated fields are matched by name. The bean carries the shop's texts and
 * images, the phone, circle and board ids, store addresses, album pictures, tags, coupon cards
 * with their counts, and the follow state. ShopPopuView reads merchantId, title and phone from it.
 */
package net.duohuo.magappx.circle.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A merchant's home page: shop, addresses, album, tags, coupon cards and the follow state.
 */
public class BusinessHomeBean {
    /**
     * Merchant id as a string; ShopPopuView uses it as the uid of the private chat.
     */
    @JSONField(name = "merchant_id")
    private String merchantId;
    /**
     * Merchant title; also the chat partner's name in ShopPopuView.
     */
    private String title;
    private String des;
    /**
     * Cover picture URL; cover_pic_link comes as a separate key next to it.
     */
    @JSONField(name = "cover_pic")
    private String coverPic;
    @JSONField(name = "cover_pic_link")
    private String coverPicLink;
    @JSONField(name = "group_icon")
    private String groupIcon;
    /**
     * Kept as a string exactly as received; nothing here parses it.
     */
    private String click;
    /**
     * May be null or empty; ShopPopuView then hides its phone option and otherwise dials "tel:"
     * plus this value.
     */
    private String phone;
    private String content;
    /**
     * Id of the merchant's circle, kept as a string.
     */
    @JSONField(name = "circle_id")
    private String circleId;
    private String fid;
    /**
     * Store addresses, with the same item type the full store list uses.
     */
    @JSONField(name = "shop_addresses")
    private List<StoreItem> shopAddresses;
    /**
     * Store count, sent as its own key and not derived from shopAddresses; a missing key leaves 0.
     */
    @JSONField(name = "shop_address_count")
    private int shopAddressCount;
    /**
     * Album pictures, with the same item type as the full album grid.
     */
    @JSONField(name = "photo_alba")
    private List<GridViewPhotoItem> photoAlba;
    /**
     * Tags, each with a name and a color, both kept as received strings.
     */
    private List<Tag> tags;
    /**
     * Coupon cards; business_card_count arrives separately and is 0 when absent.
     */
    @JSONField(name = "business_cards")
    private List<BusinessCard> businessCards;
    @JSONField(name = "business_card_count")
    private int businessCardCount;
    /**
     * A number sent by the server under business_circle_number; it is 0 when the key is missing.
     */
    @JSONField(name = "business_circle_number")
    private int businessCircleNumber;
    /** -1 when I do not follow the merchant */
    @JSONField(name = "relation_status")
    private int relationStatus;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getCoverPicLink() {
        return coverPicLink;
    }

    public void setCoverPicLink(String coverPicLink) {
        this.coverPicLink = coverPicLink;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public List<StoreItem> getShopAddresses() {
        return shopAddresses;
    }

    public void setShopAddresses(List<StoreItem> shopAddresses) {
        this.shopAddresses = shopAddresses;
    }

    public int getShopAddressCount() {
        return shopAddressCount;
    }

    public void setShopAddressCount(int shopAddressCount) {
        this.shopAddressCount = shopAddressCount;
    }

    public List<GridViewPhotoItem> getPhotoAlba() {
        return photoAlba;
    }

    public void setPhotoAlba(List<GridViewPhotoItem> photoAlba) {
        this.photoAlba = photoAlba;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<BusinessCard> getBusinessCards() {
        return businessCards;
    }

    public void setBusinessCards(List<BusinessCard> businessCards) {
        this.businessCards = businessCards;
    }

    public int getBusinessCardCount() {
        return businessCardCount;
    }

    public void setBusinessCardCount(int businessCardCount) {
        this.businessCardCount = businessCardCount;
    }

    public int getBusinessCircleNumber() {
        return businessCircleNumber;
    }

    public void setBusinessCircleNumber(int businessCircleNumber) {
        this.businessCircleNumber = businessCircleNumber;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    /**
     * One tag of the merchant; the color stays a string and is not parsed here.
     */
    public static class Tag {
        private String name;
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * A coupon card on offer.
     */
    public static class BusinessCard {
        /**
         * Card name and description; the link is kept as a raw string.
         */
        private String name;
        private String des;
        private String link;
        /**
         * Icon URL, mapped from the business_icon key.
         */
        @JSONField(name = "business_icon")
        private String businessIcon;
        /**
         * Kept as a string, so no number parsing or range check happens on it.
         */
        private String number;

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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getBusinessIcon() {
            return businessIcon;
        }

        public void setBusinessIcon(String businessIcon) {
            this.businessIcon = businessIcon;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
