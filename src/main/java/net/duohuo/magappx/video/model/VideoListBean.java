/*
 * One video in a list as fastjson reads it from the server; field names equal the JSON keys except
 * for share_info. Besides plain accessors it derives two values: getIs_praise turns the praise
 * text into a boolean, and getDuration formats the seconds as a clock string.
 */
package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.comp.share.Share;

public class VideoListBean {
    private String video_content_id;
    private String title;
    private String desc;
    private String link;
    private String video_url;
    private String cover_pic_url;
    /**
     * Comment and play counts stay as server text, while praise_num is an int.
     */
    private String comment_num;
    private String play_num;
    private int praise_num;
    /**
     * Kept as the server's text; getIs_praise decides from it.
     */
    private String is_praise;
    /**
     * Read as a boolean here, unlike the int in VideoDetailItem.Info.
     */
    private boolean is_iframe;
    @JSONField(name = "share_info")
    private Share shareInfo;

    /** seconds */
    public int duration;

    public String getVideo_content_id() {
        return video_content_id;
    }

    public void setVideo_content_id(String video_content_id) {
        this.video_content_id = video_content_id;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_pic_url() {
        return cover_pic_url;
    }

    public void setCover_pic_url(String cover_pic_url) {
        this.cover_pic_url = cover_pic_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public boolean getIs_iframe() {
        return is_iframe;
    }

    public void setIs_iframe(boolean is_iframe) {
        this.is_iframe = is_iframe;
    }

    public Share getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(Share shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Counts as praised only for "1" or "true" in any case; null, "0" or any other text counts as
     * not praised.
     */
    public boolean getIs_praise() {
        return "1".equals(is_praise) || "true".equalsIgnoreCase(is_praise);
    }

    /** duration as m:ss or h:mm:ss */
    public String getDuration() {
        // Worked example: 3725 seconds gives h 1, m 125/60 = 2, s 5, so "1:02:05"; 75 seconds
        // gives "1:15"; 0 gives "0:00".
        int h = duration / 3600;
        int m = duration % 3600 / 60;
        int s = duration % 60;
        // Hours appear only from 3600 seconds on, and minutes are then padded to two digits.
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }
}
