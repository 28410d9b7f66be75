package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PicAd {
    public List<Pic> pics;
    /** urls of the videos of a video ad (cached on disk, see VideoBean) */
    public List<String> videos;
    public String link;
    /** seconds since epoch after which the ad is no longer shown */
    @JSONField(name = "end_time")
    public long endTime;
    public JSONObject um_evnet;
    @JSONField(name = "show_style")
    private int showStyle;
    private int duration;

    public List<Pic> getPics() {
        return pics;
    }

    public String getLink() {
        return link;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /** seconds the ad stays on screen */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isVideAd() {
        return videos != null && !videos.isEmpty();
    }
}
