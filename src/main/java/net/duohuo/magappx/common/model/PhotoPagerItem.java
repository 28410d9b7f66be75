/*
 * One item of a photo pager as fastjson fills it: in data, the post behind the photo (id, author,
 * counts, the viewer's applaud state and its type), and in shareInfo, the title, des text, picture
 * and link used to share it. The JSONField names tie Java names to keys that differ; every other
 * field maps under its own name.
 */
package net.duohuo.magappx.common.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PhotoPagerItem {
    private DataBean data;
    private ShareInfoBean shareInfo;

    /**
     * Null when the payload has no data key.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null when the payload has no shareInfo key, so its fields cannot be read without a check.
     */
    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public static class DataBean {
        private String id;
        /**
         * No annotation, so the key is userId, unlike Applaud, whose id comes from user_id.
         */
        private int userId;
        private String userName;
        /**
         * Named heard, and read under the key heard, since no annotation renames it.
         */
        private String heard;
        /**
         * The annotation pins the key to isVip; with a boolean getter named isVip, bean naming
         * would otherwise call the property vip.
         */
        @JSONField(name = "isVip")
        private boolean vip;
        @JSONField(name = "cert_pic_url")
        private String certPicUrl;
        /**
         * Counts are ints: 0 when the key is missing.
         */
        @JSONField(name = "comment_count")
        private int commentCount;
        @JSONField(name = "applaud_count")
        private int applaudCount;
        /**
         * The viewer's applaud state, read from is_applaud into a field named applaud with the
         * getter isApplaud.
         */
        @JSONField(name = "is_applaud")
        private boolean applaud;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeard() {
            return heard;
        }

        public void setHeard(String heard) {
            this.heard = heard;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getCertPicUrl() {
            return certPicUrl;
        }

        public void setCertPicUrl(String certPicUrl) {
            this.certPicUrl = certPicUrl;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getApplaudCount() {
            return applaudCount;
        }

        public void setApplaudCount(int applaudCount) {
            this.applaudCount = applaudCount;
        }

        public boolean isApplaud() {
            return applaud;
        }

        public void setApplaud(boolean applaud) {
            this.applaud = applaud;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * What a share of this photo sends: title, des text, picture url and link, each null when its
     * key is missing.
     */
    public static class ShareInfoBean {
        private String title;
        private String des;
        private String pic;
        private String link;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
