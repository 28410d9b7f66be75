/*
 * Models one post in a list, as fastjson maps it from server JSON, together with its comments,
 * praisers, vote, red-packet and share data. Two methods keep the local praiser list in step when
 * the viewer praises or un-praises: addMyApplaud first calls cancelMyApplaud, then puts a fresh
 * entry for the viewer at the front. getContentSpannable gathers content, topic, digest, top and
 * the red-packet flag, and hands them to TextFaceUtil to build the displayed text. WetherFallyItem
 * extends ShowItem, so every post in a waterfall row carries all of these fields and methods as
 * well.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * A post (show) in a list, with its latest comments and praisers; in waterfall rows, wetherFallyItems holds the row's posts.
 */
public class ShowItem {
    private int id;
    private User user;
    private String content;
    /**
     * May be null when the JSON has no pics key; nothing here fills in a default.
     */
    private List<Pic> pics;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    private String location;
    private String lat;
    private String lng;
    /**
     * Passed, together with content, to TextFaceUtil by getContentSpannable.
     */
    private List<Topic> topic;
    /**
     * Passed as-is to getContentSpannable together with top; neither value is checked here.
     */
    private int digest;
    private int top;
    /**
     * Kept as a raw JSONObject; this class reads only its has_red_packet key, in
     * getContentSpannable.
     */
    private JSONObject red_packet;
    /**
     * A plain String bound by name; its inner format is not parsed here.
     */
    private String goods_info;
    @JSONField(name = "vote_content")
    private VoteListItem voteContent;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "is_applaud")
    private boolean applaud;
    /**
     * Local edits change this list in place: addMyApplaud inserts at index 0 and cancelMyApplaud
     * removes entries.
     */
    private List<Applaud> applauds;
    /** "2" for a long post */
    private String type;
    @JSONField(name = "pintu_type")
    private String pintuType;
    /**
     * This field and the two below have no annotation; their snake_case names match the keys
     * directly.
     */
    private String topic_activity_cover;
    private String circle_name;
    private String circle_link;
    /**
     * Holds this file's own ShareInfo type, which is separate from ShowInfo.ShareInfo.
     */
    private List<ShareInfo> sharedata;
    /** the hot comment shown on top */
    private List<Comment> comment;
    /**
     * A different list from comment: it is read from the comment_list key.
     */
    @JSONField(name = "comment_list")
    private List<Comment> commentList;
    /**
     * A server-side total read separately, so it can exceed commentList.size(); hasMoreComment
     * tells whether more comments exist.
     */
    @JSONField(name = "comment_total_count")
    private int commentTotalCount;
    @JSONField(name = "has_more_comment")
    private boolean hasMoreComment;
    /** the whole text is unfolded (kept locally) */
    @JSONField(name = "read_all")
    private boolean readAll;
    /**
     * Read from show_item; each element is a full ShowItem subclass and may in turn carry its own
     * show_item list.
     */
    @JSONField(name = "show_item")
    private List<WetherFallyItem> wetherFallyItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public JSONObject getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(JSONObject red_packet) {
        this.red_packet = red_packet;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public VoteListItem getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(VoteListItem voteContent) {
        this.voteContent = voteContent;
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

    public List<Applaud> getApplauds() {
        return applauds;
    }

    public void setApplauds(List<Applaud> applauds) {
        this.applauds = applauds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPintuType() {
        return pintuType;
    }

    public void setPintuType(String pintuType) {
        this.pintuType = pintuType;
    }

    public String getTopic_activity_cover() {
        return topic_activity_cover;
    }

    public void setTopic_activity_cover(String topic_activity_cover) {
        this.topic_activity_cover = topic_activity_cover;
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

    public List<ShareInfo> getSharedata() {
        return sharedata;
    }

    public void setSharedata(List<ShareInfo> sharedata) {
        this.sharedata = sharedata;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getCommentTotalCount() {
        return commentTotalCount;
    }

    public void setCommentTotalCount(int commentTotalCount) {
        this.commentTotalCount = commentTotalCount;
    }

    public boolean isHasMoreComment() {
        return hasMoreComment;
    }

    public void setHasMoreComment(boolean hasMoreComment) {
        this.hasMoreComment = hasMoreComment;
    }

    public boolean isReadAll() {
        return readAll;
    }

    public void setReadAll(boolean readAll) {
        this.readAll = readAll;
    }

    public List<WetherFallyItem> getWetherFallyItems() {
        return wetherFallyItems;
    }

    public void setWetherFallyItems(List<WetherFallyItem> wetherFallyItems) {
        this.wetherFallyItems = wetherFallyItems;
    }

    /** puts me first among the praisers */
    public void addMyApplaud() {
        // Removes any entry of mine first, so calling this twice still leaves one entry for me,
        // not two.
        cancelMyApplaud();
        // Builds my entry from the id, name and head held by the UserPreference instance that Ioc
        // provides.
        UserPreference me = Ioc.get(UserPreference.class);
        Applaud applaud = new Applaud();
        applaud.setUserId(me.getUserId());
        applaud.setName(me.getName());
        applaud.setHead(me.getHead());
        // The list is null when the server sent no praisers, so it is created here on first use.
        if (applauds == null) {
            applauds = new ArrayList<>();
        }
        // Index 0 puts me in front; for example, [A, B] becomes [me, A, B].
        applauds.add(0, applaud);
    }

    /** takes me out of the praisers */
    public void cancelMyApplaud() {
        // With no list there is nothing to remove, and no list is created.
        if (applauds == null) {
            return;
        }
        // Ids are compared as ints, so entries match on value.
        int me = Ioc.get(UserPreference.class).getUserId();
        // Removing through the Iterator lets entries be dropped during the scan without a
        // ConcurrentModificationException; every entry with my id goes, not just the first.
        for (Iterator<Applaud> it = applauds.iterator(); it.hasNext(); ) {
            if (it.next().getUserId() == me) {
                it.remove();
            }
        }
    }

    /** the text with faces, topics and the top / essence / red-packet marks */
    @JSONField(serialize = false)
    public CharSequence getContentSpannable() {
        // Reduces red_packet to 0 or 1. It is 1 only when the object exists and has_red_packet
        // equals 1. Since fastjson's getIntValue gives 0 for a missing key, both null and {} give
        // 0, and a value of 2 also gives 0.
        int redPacket = red_packet != null && red_packet.getIntValue("has_red_packet") == 1 ? 1 : 0;
        // The marked-up text is built entirely inside TextFaceUtil; this method only gathers the
        // inputs, and serialize = false keeps the result out of any JSON written from this object.
        return TextFaceUtil.parseTopicDigestAndTop(content, topic, digest, top, redPacket);
    }

    /**
     * Share card fields bound by name; unlike ShowInfo.ShareInfo, it has no parent type and no
     * link field.
     */
    public static class ShareInfo {
        private String title;
        private String des;
        private String picurl;
        private String linkurl;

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

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }

    /**
     * A post of a waterfall row.
     */
    public static class WetherFallyItem extends ShowItem {
        /**
         * cover, hot and topic_number_show are added to the inherited ShowItem fields; a row post
         * also inherits addMyApplaud, cancelMyApplaud and getContentSpannable.
         */
        private String cover;
        private String hot;
        /**
         * Kept as a String, so the topic number text is not parsed.
         */
        @JSONField(name = "topic_number_show")
        private String topicNumberShow;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getTopicNumberShow() {
            return topicNumberShow;
        }

        public void setTopicNumberShow(String topicNumberShow) {
            this.topicNumberShow = topicNumberShow;
        }
    }
}
