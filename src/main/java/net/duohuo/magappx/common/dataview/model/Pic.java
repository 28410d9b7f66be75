/*
 * Describes one picture or video entry from JSON. It has an id, a full and a thumbnail URL, a
 * video URL and its thumbnail, a caption, applause and comment counts as strings, and a public
 * width and height. It implements Serializable so instances can travel in Java serialization.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Every field type here is a primitive or String, so default Java serialization covers the whole
 * object.
 */
public class Pic implements Serializable {
    /**
     * An int id, unlike the string ids in several sibling models.
     */
    private int id;
    private String url;
    /**
     * The JSON key tburl fills urlSmall.
     */
    @JSONField(name = "tburl")
    private String urlSmall;
    /**
     * video_url and video_thumbnail map onto the camel-case video fields.
     */
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "video_thumbnail")
    private String videoThumbnail;
    private String content;
    @JSONField(name = "applaud_count")
    private String applaudCount;
    @JSONField(name = "comment_count")
    private String commentCount;

    /**
     * Public and unannotated, so width and height bind under those names; they default to 0 when
     * absent.
     */
    public int width;
    public int height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public void setUrlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(String applaudCount) {
        this.applaudCount = applaudCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
