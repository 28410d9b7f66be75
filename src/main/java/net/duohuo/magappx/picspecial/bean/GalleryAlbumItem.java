/*
 * Plain bean of a gallery album read by fastjson; the JSONField names map the snake_case keys
 * album_id and cover_pic_url onto camel-case fields.
 */
package net.duohuo.magappx.picspecial.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GalleryAlbumItem {
    @JSONField(name = "album_id")
    private String albumId;
    private String title;
    private String desc;
    @JSONField(name = "cover_pic_url")
    private String coverPicUrl;
    /**
     * Held as a String, not a number; callers that compute with it must parse it.
     */
    private String count;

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

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
