/*
 * Feed post bean filled by fastjson. JSONField maps snake_case keys onto camelCase fields, except
 * circle_name and circle_link, whose accessors keep the underscore so they bind by name. It holds
 * the author, pictures, counters, an optional vote and a nested ShareInfo; getTitleSpannable
 * passes the raw title through TextFaceUtil to get text with topic links.
 */
package net.duohuo.magappx.info.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class WeiBoInfoItem {
    private String id;
    private String type;
    @JSONField(name = "type_value")
    private String typeValue;
    /**
     * userId and the nested user object come from separate keys; this class does nothing to keep
     * them consistent.
     */
    @JSONField(name = "user_id")
    private String userId;
    private User user;
    private String title;
    private String des;
    private String link;
    @JSONField(name = "publish_time")
    private String publishTime;
    @JSONField(name = "pic_list")
    private List<Pic> picList;
    /**
     * pics_count is a String here, unlike the int counters below, so it must be parsed before any
     * arithmetic.
     */
    @JSONField(name = "pics_count")
    private String picsCount;
    /**
     * Primitive counters read as 0 when their key is missing from the JSON.
     */
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    /**
     * The annotation on the field ties is_applaud to this property, exposed as
     * isApplaud/setApplaud.
     */
    @JSONField(name = "is_applaud")
    private boolean applaud;
    /**
     * Unannotated: the JSON key is the field name itself, and getCircle_name/setCircle_name keep
     * the same spelling so the property name stays circle_name.
     */
    private String circle_name;
    private String circle_link;
    @JSONField(name = "goods_info")
    private String goodsInfo;
    @JSONField(name = "vote_content")
    private VoteListItem voteContent;
    @JSONField(name = "share_info")
    private ShareInfo shareInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    public String getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(String picsCount) {
        this.picsCount = picsCount;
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

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getCircle_link() {
        return circle_link;
    }

    public void setCircle_link(String circle_link) {
        this.circle_link = circle_link;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public VoteListItem getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(VoteListItem voteContent) {
        this.voteContent = voteContent;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Parses on every call and caches nothing, so each call builds a new CharSequence; a null
     * title is passed straight to parseTopicLink.
     */
    public CharSequence getTitleSpannable() {
        return TextFaceUtil.parseTopicLink(title);
    }

    /**
     * Share card data. Its snake_case fields bind by name through accessors spelled the same way
     * (getShare_pic, getShare_url), so no annotations are needed.
     */
    public static class ShareInfo {
        private String title;
        private String des;
        private String share_pic;
        private String share_url;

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

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
