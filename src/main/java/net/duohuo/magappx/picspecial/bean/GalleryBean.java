/*
 * Holds a picture gallery as parsed by fastjson: title, music, comment and praise counts, praise
 * state, two picture lists, an optional ad and share data. Nested types give the shape of each
 * list entry, the ad picture and the share thumbnails. Snake_case JSON keys map to fields through
 * @JSONField, while unannotated fields bind under their own names.
 */
package net.duohuo.magappx.picspecial.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;

public class GalleryBean {
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "pics_content_id")
    private String picsContentId;
    private String title;
    private String music;
    /**
     * Counts are ints and stay 0 when their key is absent.
     */
    @JSONField(name = "comment_num")
    private int commentNum;
    @JSONField(name = "praise_num")
    private int praiseNum;
    /**
     * Kept as the raw string; it is read only through the boolean getIsPraise, because there is no
     * string getter.
     */
    @JSONField(name = "is_praise")
    private String isPraise;
    /**
     * Two lists of the same entry type, filled from "list" and "try_list"; either may be null when
     * its key is missing.
     */
    private List<ListBean> list;
    @JSONField(name = "try_list")
    private List<ListBean> tryList;
    /**
     * The ad and the share data are null when the response lacks "ad" or "share_info".
     */
    private AdBean ad;
    @JSONField(name = "share_info")
    private ShareInfoBean shareInfo;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getPicsContentId() {
        return picsContentId;
    }

    public void setPicsContentId(String picsContentId) {
        this.picsContentId = picsContentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getTryList() {
        return tryList;
    }

    public void setTryList(List<ListBean> tryList) {
        this.tryList = tryList;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * True only for "1" or for "true" in any letter case; null, "0", "false" or any other text
     * gives false.
     */
    public boolean getIsPraise() {
        return "1".equals(isPraise) || "true".equalsIgnoreCase(isPraise);
    }

    public static class ListBean {
        private String desc;
        private Pic pic;
        private int mediaTypeRecognition;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Pic getPic() {
            return pic;
        }

        public void setPic(Pic pic) {
            this.pic = pic;
        }

        public int getMediaTypeRecognition() {
            return mediaTypeRecognition;
        }

        public void setMediaTypeRecognition(int mediaTypeRecognition) {
            this.mediaTypeRecognition = mediaTypeRecognition;
        }
    }

    /**
     * The ad's picture arrives under the key "pic" as an object whose "url" fills AdUrlBean; link
     * is where the ad points.
     */
    public static class AdBean {
        private String link;
        @JSONField(name = "pic")
        private AdUrlBean adUrlBean;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public AdUrlBean getAdUrlBean() {
            return adUrlBean;
        }

        public void setAdUrlBean(AdUrlBean adUrlBean) {
            this.adUrlBean = adUrlBean;
        }
    }

    public static class AdUrlBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Share data: a title, a link and a list of thumbnail entries read from "pics_list".
     */
    public static class ShareInfoBean {
        private String title;
        private String link;
        @JSONField(name = "pics_list")
        private List<PicsListBean> picsList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<PicsListBean> getPicsList() {
            return picsList;
        }

        public void setPicsList(List<PicsListBean> picsList) {
            this.picsList = picsList;
        }

        /**
         * One thumbnail of the share data, holding only its "tburl" string.
         */
        public static class PicsListBean {
            private String tburl;

            public String getTburl() {
                return tburl;
            }

            public void setTburl(String tburl) {
                this.tburl = tburl;
            }
        }
    }
}
