/*
 * Plain bean of a video album read by fastjson; the album_id and cover_pic_tburl keys are mapped
 * onto camel-case fields, the others match by name.
 */
package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AllVideoAlbumItem {
    @JSONField(name = "album_id")
    private String albumId;
    private String title;
    private String desc;
    /**
     * Filled from cover_pic_tburl, a different key from the cover_pic_url read by the other album
     * beans.
     */
    @JSONField(name = "cover_pic_tburl")
    private String coverPicTburl;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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

    public String getCoverPicTburl() {
        return coverPicTburl;
    }

    public void setCoverPicTburl(String coverPicTburl) {
        this.coverPicTburl = coverPicTburl;
    }
}
