/*
 * Plain share payload bound by fastjson: fields map by their own names, navi_title fills
 * naviTitle, and mBitmap is never read from or written to JSON.
 */
package net.duohuo.magappx.common.comp.share;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

public class JsShare {
    public String title;
    public String description;
    public String pic;
    public String imageurl;
    public String url;
    @JSONField(name = "navi_title")
    public String naviTitle;
    public String platform;
    public String platforms;
    public int type;
    @JSONField(serialize = false, deserialize = false)
    public Bitmap mBitmap;
}
