/*
 * Holds one picture of a clock-in record, parsed by fastjson: its URL, a video thumbnail read from
 * video_thumbnail, and the picture's pixel size.
 */
package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A picture (or video cover) of a clock-in post.
 */
public class PicsInfo {
    private String url;
    /**
     * Thumbnail shown for a video; only set when the item is a video.
     */
    @JSONField(name = "video_thumbnail")
    private String videoThumbnail;
    /**
     * Size of the picture in pixels as the server reports it.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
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
