/*
 * Holds the state of a page's comment and applaud bar: whether the user applauds, the applaud and
 * comment endpoints, the counts, the red packet objects and the extra parameters sent with a new
 * comment. The two button checks derive visibility from whether an endpoint string is set, so a
 * page hides applaud or share just by leaving that address null or empty.
 */
package net.duohuo.magappx.common.comp.comment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.dataview.DataObservable;

public class CommentInfo extends DataObservable<CommentInfo> {
    public boolean isApplaud;
    public String commentText;
    public boolean showPage;
    public JSONObject redPacket;
    public JSONObject replyRedPacket;
    public String applaudAddUrl;
    public String applaudCancelUrl;
    public String applaudKey;
    public String applaudValue;
    /**
     * The counts are plain stored values; nothing in this class changes them when the applaud or
     * comment state changes, so the caller updates them together with isApplaud.
     */
    private int commentCount;
    private int applaudCount;
    private String commentUrl;
    private String commentApplaudAddUrl;
    private String commentApplaudCancelUrl;
    /**
     * Only read by isShowShare; it has a setter but no getter here.
     */
    private String shareUrl;
    private String deleteComment;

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

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getCommentApplaudAddUrl() {
        return commentApplaudAddUrl;
    }

    public void setCommentApplaudAddUrl(String commentApplaudAddUrl) {
        this.commentApplaudAddUrl = commentApplaudAddUrl;
    }

    public String getCommentApplaudCancelUrl() {
        return commentApplaudCancelUrl;
    }

    public void setCommentApplaudCancelUrl(String commentApplaudCancelUrl) {
        this.commentApplaudCancelUrl = commentApplaudCancelUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDeleteComment() {
        return deleteComment;
    }

    public void setDeleteComment(String deleteComment) {
        this.deleteComment = deleteComment;
    }

    /**
     * Starts empty and is never null; the getter returns this same map, so changes made through
     * the returned map change this object's extras.
     */
    private Map<String, String> commentExtra = new HashMap<>();

    public boolean isApplaud() {
        return isApplaud;
    }

    public void setApplaud(boolean applaud) {
        this.isApplaud = applaud;
    }

    public void setApplaudAddUrl(String applaudAddUrl) {
        this.applaudAddUrl = applaudAddUrl;
    }

    public void setApplaudCancelUrl(String applaudCancelUrl) {
        this.applaudCancelUrl = applaudCancelUrl;
    }

    public void setApplaudKey(String applaudKey) {
        this.applaudKey = applaudKey;
    }

    public void setApplaudValue(String applaudValue) {
        this.applaudValue = applaudValue;
    }

    public String getCommentText() {
        return commentText;
    }

    /** extra params posted with a new comment (e.g. content_id) */
    public void addCommentExtra(String key, String value) {
        // A repeated key replaces the earlier value.
        commentExtra.put(key, value);
    }

    public Map<String, String> getCommentExtra() {
        return commentExtra;
    }

    /** the applaud button shows only where the page has an applaud endpoint */
    public boolean isShowApplaud() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the button.
        return !TextUtils.isEmpty(applaudAddUrl);
    }

    public boolean isShowShare() {
        return !TextUtils.isEmpty(shareUrl);
    }
}
