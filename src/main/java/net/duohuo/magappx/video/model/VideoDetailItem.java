/*
 * Holds the server's answer for one video's detail page as fastjson reads it. It carries the video
 * itself (Info), its uploader (User), and the album's other videos with the album's name and link;
 * the share card (ShareInfo) sits inside Info. The nested classes are plain field holders, and
 * fastjson fills each field through its setter. It uses the JSONField name where one is given and
 * the field name otherwise, so the snake_case fields keep keys such as is_free and order_link.
 * Nothing here checks the values, and a missing key leaves its field null, 0 or false.
 */
package net.duohuo.magappx.video.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

import java.util.List;

public class VideoDetailItem {
    /**
     * The video's own data; null if the answer has no info object.
     */
    private Info info;
    /**
     * The uploader shown with the video.
     */
    private User user;
    /** the other videos of the album, recommended under the video */
    private List<VideoListBean> list;
    /**
     * Name of the album the video belongs to, read from album_name.
     */
    @JSONField(name = "album_name")
    private String albumName;
    /**
     * Where the album opens, read from album_link.
     */
    @JSONField(name = "album_link")
    private String albumLink;

    public List<VideoListBean> getList() {
        return list;
    }

    public void setList(List<VideoListBean> list) {
        this.list = list;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumLink() {
        return albumLink;
    }

    public void setAlbumLink(String albumLink) {
        this.albumLink = albumLink;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The video's playable data, its access flags and its share card.
     */
    public static class Info {
        /**
         * The video's id from video_content_id, kept as a String.
         */
        @JSONField(name = "video_content_id")
        private String videoContentId;
        private String title;
        private String source;
        /**
         * A whole number from the answer; 0 when the key is absent.
         */
        private int duration;
        /**
         * Cover picture address from cover_pic_tburl.
         */
        @JSONField(name = "cover_pic_tburl")
        private String coverPicTburl;
        /**
         * The address to play, from video_url.
         */
        @JSONField(name = "video_url")
        private String videoUrl;
        /**
         * A second play address, read from try_see_video_url and kept apart from videoUrl.
         */
        private String try_see_video_url;
        /**
         * An int flag from is_iframe, whereas VideoListBean reads the same key as a boolean.
         */
        @JSONField(name = "is_iframe")
        private int isIframe;
        /**
         * Address read from iframe_url.
         */
        @JSONField(name = "iframe_url")
        private String iframeUrl;
        /**
         * Praise state as an int from is_praise, whereas VideoListBean keeps a String and treats
         * "1" or "true" as praised.
         */
        @JSONField(name = "is_praise")
        private int isPraise;
        /**
         * The nested share_info object, parsed into ShareInfo below.
         */
        @JSONField(name = "share_info")
        private ShareInfo shareInfo;
        /**
         * These booleans hold the server's access flags under the same names; they are only stored
         * here, never combined.
         */
        private boolean is_free;
        private boolean can_view;
        private boolean is_need_order;
        private boolean is_open_join;
        private boolean is_join;
        private boolean has_order;
        /**
         * Arrives as a String, not a boolean like the flags above, so it holds the server's text
         * as sent.
         */
        private String is_open_try_see;
        /**
         * Text and link values passed on as sent: order_str with order_link, then join_str and
         * order_join_link.
         */
        private String order_str;
        private String order_link;
        private String join_str;
        private String order_join_link;
        /**
         * Camel-cased unlike its neighbours, so its setter is named setHasTry.
         */
        private boolean hasTry;

        public String getVideoContentId() {
            return videoContentId;
        }

        public void setVideoContentId(String videoContentId) {
            this.videoContentId = videoContentId;
        }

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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getCoverPicTburl() {
            return coverPicTburl;
        }

        public void setCoverPicTburl(String coverPicTburl) {
            this.coverPicTburl = coverPicTburl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTry_see_video_url() {
            return try_see_video_url;
        }

        public void setTry_see_video_url(String try_see_video_url) {
            this.try_see_video_url = try_see_video_url;
        }

        public int getIsIframe() {
            return isIframe;
        }

        public void setIsIframe(int isIframe) {
            this.isIframe = isIframe;
        }

        public String getIframeUrl() {
            return iframeUrl;
        }

        public void setIframeUrl(String iframeUrl) {
            this.iframeUrl = iframeUrl;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
        }

        public boolean isCan_view() {
            return can_view;
        }

        public void setCan_view(boolean can_view) {
            this.can_view = can_view;
        }

        public boolean isIs_need_order() {
            return is_need_order;
        }

        public void setIs_need_order(boolean is_need_order) {
            this.is_need_order = is_need_order;
        }

        public boolean isIs_open_join() {
            return is_open_join;
        }

        public void setIs_open_join(boolean is_open_join) {
            this.is_open_join = is_open_join;
        }

        public boolean isIs_join() {
            return is_join;
        }

        public void setIs_join(boolean is_join) {
            this.is_join = is_join;
        }

        public boolean isHas_order() {
            return has_order;
        }

        public void setHas_order(boolean has_order) {
            this.has_order = has_order;
        }

        public String getIs_open_try_see() {
            return is_open_try_see;
        }

        public void setIs_open_try_see(String is_open_try_see) {
            this.is_open_try_see = is_open_try_see;
        }

        public String getOrder_str() {
            return order_str;
        }

        public void setOrder_str(String order_str) {
            this.order_str = order_str;
        }

        public String getOrder_link() {
            return order_link;
        }

        public void setOrder_link(String order_link) {
            this.order_link = order_link;
        }

        public String getJoin_str() {
            return join_str;
        }

        public void setJoin_str(String join_str) {
            this.join_str = join_str;
        }

        public String getOrder_join_link() {
            return order_join_link;
        }

        public void setOrder_join_link(String order_join_link) {
            this.order_join_link = order_join_link;
        }

        public boolean isHasTry() {
            return hasTry;
        }

        public void setHasTry(boolean hasTry) {
            this.hasTry = hasTry;
        }
    }

    /**
     * The video's share card: title, description, picture and address.
     */
    public static class ShareInfo {
        private String title;
        /**
         * Description text, from the key des.
         */
        private String des;
        /**
         * Picture address from share_pic.
         */
        @JSONField(name = "share_pic")
        private String sharePic;
        /**
         * The address to share, from share_url.
         */
        @JSONField(name = "share_url")
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
