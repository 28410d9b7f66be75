/*
 * Represents one comment parsed from JSON by fastjson. It holds the author, text, timestamps as
 * display text, applause and reply counts, attached pictures, nested replies and a raw red-packet
 * object. getContentForListSpannable turns the author, the optional reply target and the text into
 * a single coloured line. Most fields are bound through JSONField names; the public fields and
 * unannotated ones bind under their own names.
 */
package net.duohuo.magappx.common.dataview.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class Comment {
    private String id;
    @JSONField(name = "user_id")
    private int userId;
    private String name;
    private User user;
    private String content;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "is_divinity")
    private boolean divinity;
    @JSONField(name = "pic_count")
    private int picCount;
    /**
     * Unannotated, so fastjson fills it from the key pic_arr exactly as named.
     */
    private List<Pic> pic_arr;
    @JSONField(name = "reply_info")
    private String replyInfo;
    @JSONField(name = "reply_content")
    private String replyContent;
    @JSONField(name = "reply_count")
    private int replyCount;
    /**
     * Bound from the key reply_item by its field name; stays null when absent.
     */
    private List<ReplyItem> reply_item;
    @JSONField(name = "reply_redpacket")
    private JSONObject replyRedpacketJo;
    /**
     * Has no JSONField, so any JSON value arrives under the key click.
     */
    private boolean click;

    @JSONField(name = "content_id")
    public String contentId;
    public String video_url;
    @JSONField(name = "is_applaud")
    public boolean isApplaud;
    public String reply_user_name;
    public String to_user_id;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean isDivinity() {
        return divinity;
    }

    public void setDivinity(boolean divinity) {
        this.divinity = divinity;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public List<Pic> getPic_arr() {
        return pic_arr;
    }

    public void setPic_arr(List<Pic> pic_arr) {
        this.pic_arr = pic_arr;
    }

    public String getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<ReplyItem> getReply_item() {
        return reply_item;
    }

    public void setReply_item(List<ReplyItem> reply_item) {
        this.reply_item = reply_item;
    }

    public JSONObject getReplyRedpacketJo() {
        return replyRedpacketJo;
    }

    public void setReplyRedpacketJo(JSONObject replyRedpacketJo) {
        this.replyRedpacketJo = replyRedpacketJo;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * Excluded from serialization so this getter does not add a second applaud key beside
     * is_applaud.
     */
    @JSONField(serialize = false)
    public boolean isApplaud() {
        return isApplaud;
    }

    @JSONField(deserialize = false)
    public void setApplaud(boolean applaud) {
        this.isApplaud = applaud;
    }

    /** the user this comment answers (reply_user_name / to_user_id) */
    public void setReplyName(String replyName) {
        this.reply_user_name = replyName;
    }

    public void setReplyId(int userId) {
        // Stores the id as text, so 42 becomes "42".
        this.to_user_id = String.valueOf(userId);
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /** one line of a post's comment list: "name: content" or "name回复other: content", names in link colour */
    public CharSequence getContentForListSpannable(Context context) {
        // Null name or reply target becomes an empty string, so the join below never prints
        // "null".
        String who = name == null ? "" : name;
        String to = reply_user_name == null ? "" : reply_user_name;
        StringBuilder line = new StringBuilder(who);
        if (!TextUtils.isEmpty(to)) {
            // The reply marker is exactly two characters; the span offsets below depend on that
            // length.
            line.append("回复").append(to);
        }
        // A full-width colon separates the names from the content; null content becomes empty.
        line.append("：").append(content == null ? "" : content);
        // The joined line passes through TextFaceUtil.parseFaceLink before the colour spans are
        // laid on it.
        SpannableStringBuilder text = new SpannableStringBuilder(TextFaceUtil.parseFaceLink(line.toString(), false));
        int color = ContextCompat.getColor(context, R.color.link);
        // Colours the author name: for name "Tom", reply target "Ann" and content "hi", the line
        // is "Tom回复Ann：hi" and this span covers 0 to 3.
        text.setSpan(new ForegroundColorSpan(color), 0, who.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(to)) {
            // The offset skips the author and the two-character marker: in the example, start is 3
            // + 2 = 5 and the span covers 5 to 8, which is "Ann".
            int start = who.length() + 2;
            text.setSpan(new ForegroundColorSpan(color), start, start + to.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * One nested reply bound by its snake_case field names. Every id is a string, unlike the outer
     * int userId.
     */
    public static class ReplyItem {
        private String user_id;
        private String name;
        private String reply_id;
        private String reply_name;
        private String content;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getReply_name() {
            return reply_name;
        }

        public void setReply_name(String reply_name) {
            this.reply_name = reply_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
