/*
 * One album picture, holding only its URL; being Serializable, it can be put into an Intent or a
 * Bundle.
 */
package net.duohuo.magappx.circle.business.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A picture of a merchant's album.
 */
public class GridViewPhotoItem implements java.io.Serializable {
    @JSONField(name = "pic_url")
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
