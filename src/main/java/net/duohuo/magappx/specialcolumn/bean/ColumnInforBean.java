/*
 * Holds the header information of a column as parsed by fastjson: title, cover, short description,
 * price text, button text and a link. Snake_case keys map through @JSONField, while title and link
 * bind under their own names.
 */
package net.duohuo.magappx.specialcolumn.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ColumnInforBean {
    private String title;
    @JSONField(name = "pic_cover")
    private String picCover;
    @JSONField(name = "simple_des")
    private String simpleDes;
    /**
     * Price and button label are stored as the text to show; nothing here formats or checks them.
     */
    @JSONField(name = "price_str")
    private String priceStr;
    @JSONField(name = "btn_str")
    private String btnStr;
    private String link;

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

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getBtnStr() {
        return btnStr;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
