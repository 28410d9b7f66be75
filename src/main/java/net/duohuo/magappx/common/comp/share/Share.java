package net.duohuo.magappx.common.comp.share;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

public class Share {
    /** shareType: what a share sent into a chat shows as (ShareToChatPopWindow) */
    public static final int shareChat = 1;
    public static final int shareChatCard = 2;
    public static final int isOpen = 3;
    /** typeText labels of the card kinds */
    public static final String circle = "圈子";
    public static final String personalCard = "个人名片";
    public static final String topic = "话题";
    public static final String bussinessCircle = "商圈";

    public String title;
    @JSONField(alternateNames = {"des", "desc"})
    public String description;
    @JSONField(alternateNames = {"picurl", "pic_url", "share_pic"})
    public String pic;
    public String imageurl;
    @JSONField(alternateNames = {"linkurl", "link", "share_url"})
    public String url;
    public String platforms;
    /** 0 web link, 1 picture (mBitmap / pic) */
    public int type;
    public int shareType;
    public String typeText;
    public String toChatUrl;
    public String originalUrl;
    @JSONField(name = "cover_pic_url", alternateNames = {"coverPicUrl"})
    public String coverPicUrl;
    public Wxapplet wxapplet;
    @JSONField(serialize = false, deserialize = false)
    public Bitmap mBitmap;

    /** WeChat mini program to open instead of the link */
    public static class Wxapplet {
        public String path;
        @JSONField(alternateNames = {"gh_id"})
        public String ghId;
    }
}
