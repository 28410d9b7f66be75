/*
 * One entry of the watched-videos record: id, picture, title, description, video length, the link
 * to open and a time. pic_url and video_time are mapped through JSONField.
 */
package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.annotation.JSONField;

public class WatchVideoRecordBean {
    private int id;
    @JSONField(name = "pic_url")
    private String picUrl;
    private String title;
    private String desc;
    @JSONField(name = "video_time")
    private int videoTime;
    /**
     * Public with no accessors, unlike the other fields, so code reads and writes it directly.
     */
    public String link;
    /**
     * A long with no unit fixed here; the code that stores records decides it.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
