/*
 * Model of a gift circle as fastjson parses it: an id, the share_info block, a card_share Share
 * object and the is_join flag. XygListHeadDataView reads share_info for its picture, title and
 * text, and uses joined to pick its label and to choose between the join and quit posts.
 */
package net.duohuo.magappx.circle.xinyuegou.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.comp.share.Share;

public class XygCircle {
    private String id;
    @JSONField(name = "share_info")
    private ShareInfo shareInfo;
    @JSONField(name = "card_share")
    private Share cardShare;
    /**
     * Maps is_join. Because the field is a primitive, a missing key leaves it false, so the circle
     * reads as not joined.
     */
    @JSONField(name = "is_join")
    private boolean joined;

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public Share getCardShare() {
        return cardShare;
    }

    public void setCardShare(Share cardShare) {
        this.cardShare = cardShare;
    }

    /**
     * This is a static nested class, so fastjson can build it without an outer instance. share_url
     * is parsed, but the header shows only share_pic, title and des.
     */
    public static class ShareInfo {
        private String title;
        private String des;
        @JSONField(name = "share_pic")
        private String sharePic;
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
