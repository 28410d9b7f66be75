/*
 * Holds one vote-list entry as fastjson parses it. The JSONField names map the server keys
 * content_id, pic_url and expire_time onto the fields, and title binds by its own name. Every
 * value stays a String, so the expiry time is kept as sent.
 */
package net.duohuo.magappx.circle.vote.mode;

import com.alibaba.fastjson.annotation.JSONField;

public class VoteListItem {
    @JSONField(name = "content_id")
    private String contentId;
    private String title;
    @JSONField(name = "pic_url")
    private String picUrl;
    @JSONField(name = "expire_time")
    private String expireTime;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
