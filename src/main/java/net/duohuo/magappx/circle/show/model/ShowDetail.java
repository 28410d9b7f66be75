/*
 * Data model of one post, filled by fastjson from the detail response. Several fields are named
 * through @JSONField, and some sub-structures are kept as raw JSONObject or JSONArray to be read
 * by key. addMyApplaud and cancelMyApplaud edit the applauds list in place for the logged-in user
 * from UserPreference, but never touch applaudCount or applaud, which callers must update
 * themselves. The two spannable getters rebuild display text on each call and are excluded from
 * serialization.
 */
package net.duohuo.magappx.circle.show.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * A post (show) with everything its detail screen shows; type 2 is a long post.
 */
public class ShowDetail {
    /**
     * Also passed as circle_id when ShowApplaudsDataView opens the full praiser list.
     */
    private int id;
    private User user;
    private String content;
    private List<Pic> pics;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    private String location;
    private String lat;
    private String lng;
    private List<Topic> topic;
    /**
     * digest and top are not read here; they are passed unchanged to
     * TextFaceUtil.parseTopicDigestAndTop by getContentSpannable.
     */
    private int digest;
    private int top;
    /**
     * Kept as a raw object; this class reads only its "has_red_packet" key.
     */
    private JSONObject red_packet;
    private String goods_info;
    @JSONField(name = "vote_content")
    private VoteListItem voteContent;
    /**
     * Counted separately from applauds: ShowApplaudsDataView shows this number and hides its box
     * when it is 0, whatever the list holds.
     */
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "is_applaud")
    private boolean applaud;
    /**
     * May be null when the key is absent; addMyApplaud creates it, and the other methods treat
     * null as empty.
     */
    private List<Applaud> applauds;
    private int type;
    private String title;
    private String click;
    @JSONField(name = "create_time_str_only")
    private String createTimeStrOnly;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "is_fans")
    private boolean isFans;
    @JSONField(name = "is_open_share")
    private boolean openShare;
    @JSONField(name = "is_circle_manage")
    private String circleManage;
    private CircleItem circle;
    private ShowItem.ShareInfo sharedata;
    @JSONField(name = "reply_red_packet")
    private JSONObject replyRedPacket;
    @JSONField(name = "reply_task_red_packet")
    private JSONObject replyTaskRedPacket;
    /**
     * Kept as a raw array; nothing in this class reads its entries.
     */
    @JSONField(name = "release_reward")
    private JSONArray releaseReward;
    @JSONField(name = "topic_assist_item")
    private JSONObject topicAssistItem;
    @JSONField(name = "topic_assistance_is_open")
    private int topicAssistanceIsOpen;
    /**
     * An int with no mapping, so a missing key leaves it 0.
     */
    private int reward_open_status;
    private String reason;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getCreateTimeStrOnly() {
        return createTimeStrOnly;
    }

    public void setCreateTimeStrOnly(String createTimeStrOnly) {
        this.createTimeStrOnly = createTimeStrOnly;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    public void setOpenShare(boolean openShare) {
        this.openShare = openShare;
    }

    public String getCircleManage() {
        return circleManage;
    }

    public void setCircleManage(String circleManage) {
        this.circleManage = circleManage;
    }

    public CircleItem getCircle() {
        return circle;
    }

    public void setCircle(CircleItem circle) {
        this.circle = circle;
    }

    public ShowItem.ShareInfo getSharedata() {
        return sharedata;
    }

    public void setSharedata(ShowItem.ShareInfo sharedata) {
        this.sharedata = sharedata;
    }

    public JSONObject getReplyRedPacket() {
        return replyRedPacket;
    }

    public void setReplyRedPacket(JSONObject replyRedPacket) {
        this.replyRedPacket = replyRedPacket;
    }

    public JSONObject getReplyTaskRedPacket() {
        return replyTaskRedPacket;
    }

    public void setReplyTaskRedPacket(JSONObject replyTaskRedPacket) {
        this.replyTaskRedPacket = replyTaskRedPacket;
    }

    public JSONArray getReleaseReward() {
        return releaseReward;
    }

    public void setReleaseReward(JSONArray releaseReward) {
        this.releaseReward = releaseReward;
    }

    public JSONObject getTopicAssistItem() {
        return topicAssistItem;
    }

    public void setTopicAssistItem(JSONObject topicAssistItem) {
        this.topicAssistItem = topicAssistItem;
    }

    public int getTopicAssistanceIsOpen() {
        return topicAssistanceIsOpen;
    }

    public void setTopicAssistanceIsOpen(int topicAssistanceIsOpen) {
        this.topicAssistanceIsOpen = topicAssistanceIsOpen;
    }

    public int getReward_open_status() {
        return reward_open_status;
    }

    public void setReward_open_status(int reward_open_status) {
        this.reward_open_status = reward_open_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean isFans) {
        this.isFans = isFans;
    }

    /** puts me first among the praisers */
    public void addMyApplaud() {
        // Removing first means repeated calls never leave two entries: [me, A] becomes [A] and
        // then [me, A].
        cancelMyApplaud();
        // The entry is built from the logged-in user's stored id, name and head, so a user must be
        // logged in for it to be meaningful.
        UserPreference me = Ioc.get(UserPreference.class);
        Applaud applaud = new Applaud();
        applaud.setUserId(me.getUserId());
        applaud.setName(me.getName());
        applaud.setHead(me.getHead());
        // Created lazily, so the first applause on a post with no praisers still works.
        if (applauds == null) {
            applauds = new ArrayList<>();
        }
        // Inserted at index 0, so it falls within ShowApplaudsDataView's eight-head limit and
        // shows first.
        applauds.add(0, applaud);
    }

    /** takes me out of the praisers */
    public void cancelMyApplaud() {
        // With no list there is nothing to remove, and no list is created.
        if (applauds == null) {
            return;
        }
        int me = Ioc.get(UserPreference.class).getUserId();
        // The explicit iterator allows removal while looping, which a for-each would reject. Every
        // matching entry is removed, not only the first.
        for (Iterator<Applaud> it = applauds.iterator(); it.hasNext(); ) {
            if (it.next().getUserId() == me) {
                it.remove();
            }
        }
    }

    /** the text with faces, topics and the top / essence / red-packet marks */
    @JSONField(serialize = false)
    public CharSequence getContentSpannable() {
        // The flag passed on is 1 only when the object exists and its has_red_packet is 1; a
        // missing object or key gives 0.
        int redPacket = red_packet != null && red_packet.getIntValue("has_red_packet") == 1 ? 1 : 0;
        // Parsed again on every call; nothing is cached, so changes to content or topic show on
        // the next call.
        return TextFaceUtil.parseTopicDigestAndTop(content, topic, digest, top, redPacket);
    }

    /** the praisers' names, each opening the praiser's home page */
    @JSONField(serialize = false)
    public CharSequence getApplaudSpannable() {
        // An empty builder is returned instead of null, so callers can always pass the result to
        // setText.
        SpannableStringBuilder names = new SpannableStringBuilder();
        if (applauds == null) {
            return names;
        }
        for (final Applaud applaud : applauds) {
            // The separator goes only between names: [A, B] gives "A、B", with spans over A at 0-1
            // and B at 2-3.
            if (names.length() > 0) {
                names.append("\u3001");
            }
            int start = names.length();
            // A null name adds nothing, which leaves a zero-length span that cannot be tapped.
            names.append(applaud.getName() == null ? "" : applaud.getName());
            // EXCLUSIVE_EXCLUSIVE keeps the separator appended later outside this name's span. The
            // TextView showing the text needs a movement method such as LinkMovementMethod for
            // taps to reach these spans.
            names.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The context is taken from the tapped widget, since the model holds none of
                    // its own.
                    UrlSchemeProxy.userHome(widget.getContext()).userId(applaud.getUserId()).go();
                }
            }, start, names.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return names;
    }
}
