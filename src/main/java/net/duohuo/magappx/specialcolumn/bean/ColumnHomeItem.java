/*
 * Holds the summary of one column as parsed by fastjson. It carries the title, cover and short
 * description, the content count and price as ready-made text, an intro link, whether the column
 * was bought, and a member-free marker.
 */
package net.duohuo.magappx.specialcolumn.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ColumnHomeItem {
    private String title;
    @JSONField(name = "pic_cover")
    private String picCover;
    @JSONField(name = "simple_des")
    private String simpleDes;
    /**
     * Count and price arrive as strings and are kept as such, so no numeric form of either exists
     * here.
     */
    @JSONField(name = "content_count_str")
    private String contentCountStr;
    @JSONField(name = "price_str")
    private String priceStr;
    @JSONField(name = "columnintro_url")
    private String columnintroUrl;
    /**
     * A boolean, so a missing "has_buy" reads as false.
     */
    @JSONField(name = "has_buy")
    private boolean hasBuy;
    /**
     * An int rather than a boolean despite the name; it is 0 when absent, and no value is
     * interpreted here.
     */
    @JSONField(name = "is_member_free")
    private int isMemberFree;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicCover() {
        return picCover;
    }

    public void setPicCover(String picCover) {
        this.picCover = picCover;
    }

    public String getSimpleDes() {
        return simpleDes;
    }

    public void setSimpleDes(String simpleDes) {
        this.simpleDes = simpleDes;
    }

    public String getContentCountStr() {
        return contentCountStr;
    }

    public void setContentCountStr(String contentCountStr) {
        this.contentCountStr = contentCountStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getColumnintroUrl() {
        return columnintroUrl;
    }

    public void setColumnintroUrl(String columnintroUrl) {
        this.columnintroUrl = columnintroUrl;
    }

    public boolean getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getIsMemberFree() {
        return isMemberFree;
    }

    public void setIsMemberFree(int isMemberFree) {
        this.isMemberFree = isMemberFree;
    }
}
