/*
 * Carries one topic's header data as Fastjson maps it: display strings, cover size, activity
 * countdown, initiator, participant avatars, counts, sponsor and winner objects, and the viewer's
 * follow flag. Most keys arrive in snake_case and are renamed through @JSONField. Fields declared
 * in snake_case (is_new_activity_topic, topic_style, sponsor_merchant, win_user) bind through
 * their own accessor names instead. The nested CallTime and UserListBean types are filled from the
 * same JSON object during the same parse.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A topic: cover, initiator, counts, activity rules and my follow state.
 */
public class TopicInfo {
    private String id;
    private String name;
    private String link;
    @JSONField(name = "circle_id")
    private String circleId;
    @JSONField(name = "circle_name")
    private String circleName;
    @JSONField(name = "cover_pic_tburl")
    private String coverPicTburl;
    /**
     * Cover width and height are ints, so a missing key leaves 0. Any aspect ratio derived from
     * them (for example height 400 over width 0) has to handle a zero divisor.
     */
    @JSONField(name = "cover_pic_width")
    private int coverPicWidth;
    @JSONField(name = "cover_pic_height")
    private int coverPicHeight;
    @JSONField(name = "icon_tburl")
    private String iconTburl;
    /**
     * Kept as raw strings, so callers compare them as text rather than as numbers or booleans.
     */
    private String is_new_activity_topic;
    private String topic_style;
    @JSONField(name = "activity_rules")
    private String activityRules;
    /**
     * Mapped from the nested "call_time" object into CallTime. It is null when the key is absent.
     */
    @JSONField(name = "call_time")
    private CallTime callTime;
    @JSONField(name = "initiator_user")
    private InitiatorItem initiatorUser;
    /**
     * Each entry only carries an avatar. The list is null rather than empty when the server omits
     * it.
     */
    @JSONField(name = "user_list")
    private List<UserListBean> userList;
    /**
     * The counts arrive as strings and nothing here parses them, so they are shown as sent.
     */
    @JSONField(name = "watch_count")
    private String watchCount;
    @JSONField(name = "participation_count")
    private String participationCount;
    @JSONField(name = "dynamic_count")
    private String dynamicCount;
    /**
     * Left as untyped JSONObjects. Readers pick keys out by name, and the whole object is null
     * when the key is missing.
     */
    private JSONObject sponsor_merchant;
    private JSONObject win_user;
    /**
     * The JSON key is "is_attention" while the Java property is attention, which is why the getter
     * is isAttention. A missing key reads as false.
     */
    @JSONField(name = "is_attention")
    private boolean attention;
    /**
     * An int flag that is 0 when the key is absent.
     */
    @JSONField(name = "open_content_text")
    private int openContentText;
    /**
     * Unlike the int and boolean flags beside it, this flag stays a string, so checks against it
     * must be string comparisons.
     */
    @JSONField(name = "is_open_custom_poster")
    private String isOpenCustomPoster;
    @JSONField(name = "custom_poster")
    private String customPoster;
    /**
     * Maps "my_help_link". The accessors keep the trailing V of the field name.
     */
    @JSONField(name = "my_help_link")
    private String myHelpLinkV;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCoverPicTburl() {
        return coverPicTburl;
    }

    public void setCoverPicTburl(String coverPicTburl) {
        this.coverPicTburl = coverPicTburl;
    }

    public int getCoverPicWidth() {
        return coverPicWidth;
    }

    public void setCoverPicWidth(int coverPicWidth) {
        this.coverPicWidth = coverPicWidth;
    }

    public int getCoverPicHeight() {
        return coverPicHeight;
    }

    public void setCoverPicHeight(int coverPicHeight) {
        this.coverPicHeight = coverPicHeight;
    }

    public String getIconTburl() {
        return iconTburl;
    }

    public void setIconTburl(String iconTburl) {
        this.iconTburl = iconTburl;
    }

    public String getIs_new_activity_topic() {
        return is_new_activity_topic;
    }

    public void setIs_new_activity_topic(String is_new_activity_topic) {
        this.is_new_activity_topic = is_new_activity_topic;
    }

    public String getTopic_style() {
        return topic_style;
    }

    public void setTopic_style(String topic_style) {
        this.topic_style = topic_style;
    }

    public String getActivityRules() {
        return activityRules;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }

    public CallTime getCallTime() {
        return callTime;
    }

    public void setCallTime(CallTime callTime) {
        this.callTime = callTime;
    }

    public InitiatorItem getInitiatorUser() {
        return initiatorUser;
    }

    public void setInitiatorUser(InitiatorItem initiatorUser) {
        this.initiatorUser = initiatorUser;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getParticipationCount() {
        return participationCount;
    }

    public void setParticipationCount(String participationCount) {
        this.participationCount = participationCount;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public JSONObject getSponsor_merchant() {
        return sponsor_merchant;
    }

    public void setSponsor_merchant(JSONObject sponsor_merchant) {
        this.sponsor_merchant = sponsor_merchant;
    }

    public JSONObject getWin_user() {
        return win_user;
    }

    public void setWin_user(JSONObject win_user) {
        this.win_user = win_user;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getOpenContentText() {
        return openContentText;
    }

    public void setOpenContentText(int openContentText) {
        this.openContentText = openContentText;
    }

    public String getIsOpenCustomPoster() {
        return isOpenCustomPoster;
    }

    public void setIsOpenCustomPoster(String isOpenCustomPoster) {
        this.isOpenCustomPoster = isOpenCustomPoster;
    }

    public String getCustomPoster() {
        return customPoster;
    }

    public void setCustomPoster(String customPoster) {
        this.customPoster = customPoster;
    }

    public String getMyHelpLinkV() {
        return myHelpLinkV;
    }

    public void setMyHelpLinkV(String myHelpLinkV) {
        this.myHelpLinkV = myHelpLinkV;
    }

    /**
     * The activity's countdown; status "1" while it counts.
     */
    public static class CallTime {
        /**
         * Status stays a string, so checking for the counting state "1" needs equals on text, not
         * ==.
         */
        private String status;
        private String desc;
        /**
         * A long, so values beyond the int range fit without overflow. No unit is fixed by this
         * class.
         */
        private long time;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * A participant.
     */
    public static class UserListBean {
        /**
         * Only the avatar of each participant is mapped; any other keys in a list entry are
         * dropped.
         */
        private String head;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
    }
}
