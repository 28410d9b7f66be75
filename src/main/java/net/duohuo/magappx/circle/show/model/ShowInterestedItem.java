/*
 * Holds one recommended post as fastjson maps it from server JSON: its author, text, link,
 * thumbnail pictures and praise state. Keys that differ from field names are bound with
 * @JSONField, and the rest match by name. Nothing is computed here; getters return what the
 * setters stored.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A post recommended under a post.
 */
public class ShowInterestedItem {
    private int id;
    private User user;
    private String content;
    /**
     * Bound from the linkurl key by field name; nothing here checks or rewrites the value.
     */
    private String linkurl;
    /**
     * Thumbnails only; each PicsBean carries just a tburl.
     */
    private List<PicsBean> pics;
    /**
     * Read from its own pics_count key rather than from pics.size(), so the two values may differ,
     * for example when only some thumbnails are sent.
     */
    @JSONField(name = "pics_count")
    private int picsCount;
    /**
     * true for a video post; read from is_video, since the field name drops the is prefix.
     */
    @JSONField(name = "is_video")
    private boolean video;
    /**
     * No annotation is needed: the snake_case field and its getApplaud_count and setApplaud_count
     * accessors match the applaud_count key directly.
     */
    private int applaud_count;
    /**
     * Whether the current viewer has praised this post, read from is_applaud.
     */
    @JSONField(name = "is_applaud")
    private boolean applaud;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public int getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(int picsCount) {
        this.picsCount = picsCount;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getApplaud_count() {
        return applaud_count;
    }

    public void setApplaud_count(int applaud_count) {
        this.applaud_count = applaud_count;
    }

    public boolean isApplaud() {
        return applaud;
    }

    public void setApplaud(boolean applaud) {
        this.applaud = applaud;
    }

    public static class PicsBean {
        private String tburl;

        public String getTburl() {
            return tburl;
        }

        public void setTburl(String tburl) {
            this.tburl = tburl;
        }
    }
}
