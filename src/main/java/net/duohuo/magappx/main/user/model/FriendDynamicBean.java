/*
 * JSON model of one feed entry: ids, type, title and link, counters, flags, tags, a preformatted
 * creation time, a video url, goods text, the posting User, a VoteListItem, share texts and a list
 * of Pic. fastjson fills it through the setters, using the @JSONField names where given and the
 * field names elsewhere. The class has no logic of its own.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;

public class FriendDynamicBean {
    private String id;
    private String tid;
    private String type;
    private String type_info;
    private String title;
    private String link;
    @JSONField(name = "forum_name")
    private String forumName;
    /**
     * click is kept as a String, unlike the numeric counters below, so it needs parsing before any
     * arithmetic.
     */
    private String click;
    @JSONField(name = "comment_count")
    private Integer commentCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    private boolean is_applaud;
    /**
     * is_top binds to top and is read through isTop().
     */
    @JSONField(name = "is_top")
    private boolean top;
    /**
     * digest is a plain int, so a missing key leaves it at 0.
     */
    private int digest;
    private List<String> tags;
    /**
     * The creation time arrives already formatted as text, and no timestamp is kept.
     */
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "goods_info")
    private String goodsInfo;
    /**
     * These are nested objects: user binds to User and vote_content to VoteListItem, each null
     * when its key is absent.
     */
    private User user;
    @JSONField(name = "vote_content")
    private VoteListItem voteContent;
    @JSONField(name = "share_title")
    private String shareTitle;
    @JSONField(name = "share_des")
    private String shareDes;
    @JSONField(name = "share_linkurl")
    private String shareLinkurl;
    private String sharepicurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_info() {
        return type_info;
    }

    public void setType_info(String type_info) {
        this.type_info = type_info;
    }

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

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    /**
     * This getter keeps the field's snake_case name instead of the isXxx form used by isTop.
     */
    public boolean is_applaud() {
        return is_applaud;
    }

    public void setIs_applaud(boolean is_applaud) {
        this.is_applaud = is_applaud;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public VoteListItem getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(VoteListItem voteContent) {
        this.voteContent = voteContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public String getShareLinkurl() {
        return shareLinkurl;
    }

    public void setShareLinkurl(String shareLinkurl) {
        this.shareLinkurl = shareLinkurl;
    }

    public String getSharepicurl() {
        return sharepicurl;
    }

    public void setSharepicurl(String sharepicurl) {
        this.sharepicurl = sharepicurl;
    }

    /**
     * pics is public and starts as an empty list, so an instance built without a pics key iterates
     * zero pictures. It sits outside the getter and setter pattern of the other fields.
     */
    public List<Pic> pics = new ArrayList<>();
}
