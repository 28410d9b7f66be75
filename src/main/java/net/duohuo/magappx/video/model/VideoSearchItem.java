/*
 * One video search hit: title, source, the link to open, cover picture and duration. fastjson
 * reads the cover from the key cover_pic_tburl.
 */
package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoSearchItem {
    private String title;
    private String source;
    private String link;
    @JSONField(name = "cover_pic_tburl")
    private String coverPicTburl;
    /**
     * A whole number from the answer; 0 when the key is absent.
     */
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoverPicTburl() {
        return coverPicTburl;
    }

    public void setCoverPicTburl(String coverPicTburl) {
        this.coverPicTburl = coverPicTburl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
