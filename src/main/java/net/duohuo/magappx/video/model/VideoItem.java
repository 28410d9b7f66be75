package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.JSONObject;

public class VideoItem {
    /** the show post of the video (id, video_url, user, sharedata, ...) */
    public JSONObject show;
    public JSONObject red_packet;
}
