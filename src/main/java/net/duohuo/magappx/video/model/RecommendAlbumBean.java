/*
 * Plain bean of a recommended album read by fastjson, adding a link to the id, title and cover;
 * album_id and cover_pic_url map onto camel-case fields.
 */
package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.annotation.JSONField;

public class RecommendAlbumBean {
    @JSONField(name = "album_id")
    private String albumId;
    private String title;
    @JSONField(name = "cover_pic_url")
    private String coverPicUrl;
    /**
     * Link has no JSONField annotation, so it is filled from a key named link.
     */
    private String link;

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

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
