/*
 * Parses a forum thread entry from JSON with fastjson: JSONField names map snake_case keys such as
 * user_id or flow_item onto camel-case fields, and the other fields bind by their own names.
 * FlowItemBean inherits every field of this class, so a waterfall row is itself an item whose
 * flowItem list holds more items of the same shape. PicsData and ShareInfo carry a thread's
 * pictures and share data. getTitleSpannable builds the displayed title from title on each call
 * and is kept out of serialization, so it never appears in written JSON.
 */
package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * A forum thread in a list; in waterfall rows, flowItem holds the row's threads.
 */
public class ForumDataItem {
    private String tid;
    private String title;
    private String des;
    private String link;
    private String lastpost;
    /**
     * Counts other than applaudCount are held as strings, so any arithmetic on click, replyCount
     * or picsCount needs parsing first; applaudCount is an int.
     */
    private String click;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "user_name")
    private String userName;
    @JSONField(name = "user_head")
    private String userHead;
    /**
     * No JSONField here, so this field binds by its own snake_case name, and its accessors carry
     * the same name (getGroup_ico_src).
     */
    private String group_ico_src;
    private User user;
    @JSONField(name = "reply_count")
    private String replyCount;
    @JSONField(name = "pics_count")
    private String picsCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "is_applaud")
    private boolean applaud;
    private List<PicsData> pics;
    @JSONField(name = "share_info")
    private List<ShareInfo> shareInfo;
    @JSONField(name = "flow_item")
    private List<FlowItemBean> flowItem;
    /** read by me already (kept locally) */
    @JSONField(name = "isReadContent")
    private boolean readContent;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getGroup_ico_src() {
        return group_ico_src;
    }

    public void setGroup_ico_src(String group_ico_src) {
        this.group_ico_src = group_ico_src;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(String picsCount) {
        this.picsCount = picsCount;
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

    public List<PicsData> getPics() {
        return pics;
    }

    public void setPics(List<PicsData> pics) {
        this.pics = pics;
    }

    public List<ShareInfo> getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(List<ShareInfo> shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<FlowItemBean> getFlowItem() {
        return flowItem;
    }

    public void setFlowItem(List<FlowItemBean> flowItem) {
        this.flowItem = flowItem;
    }

    public boolean isReadContent() {
        return readContent;
    }

    public void setReadContent(boolean readContent) {
        this.readContent = readContent;
    }

    /**
     * serialize = false keeps this derived value out of JSON output; TextFaceUtil.parseTopicLink
     * runs on every call, so nothing is cached and each bind parses the title again.
     */
    @JSONField(serialize = false)
    public CharSequence getTitleSpannable() {
        return TextFaceUtil.parseTopicLink(title);
    }

    /**
     * A thread of a waterfall row.
     */
    public static class FlowItemBean extends ForumDataItem {
    }

    /**
     * A picture (or video cover) of a thread.
     */
    public static class PicsData {
        private String tburl;
        private String url;
        @JSONField(name = "video_url")
        private String videoUrl;

        public String getTburl() {
            return tburl;
        }

        public void setTburl(String tburl) {
            this.tburl = tburl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /** the picture's address (thumbnail) */
        @Override
        public String toString() {
            // Turning a PicsData into text yields tburl rather than url, and null when tburl was
            // absent.
            return tburl;
        }
    }

    /**
     * Adds nothing to ThreadCircle.ShareInfo, so share_info entries parse with exactly that
     * class's fields.
     */
    public static class ShareInfo extends ThreadCircle.ShareInfo {
    }
}
