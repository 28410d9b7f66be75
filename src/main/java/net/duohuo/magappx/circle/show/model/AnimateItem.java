/*
 * Extends User with what a ranking row needs: a follow flag and applaud and reply counts held as
 * strings. The "user_id" key is routed into User's own id through setUserId. getUserId is left out
 * of serialization, so writing the object out does not emit the id a second time.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A user in a topic's activity ranking.
 */
public class AnimateItem extends User {
    @JSONField(name = "is_fans")
    private boolean isFans;
    @JSONField(name = "applaud_count")
    private String applaudCount;
    @JSONField(name = "reply_count")
    private String replyCount;

    public String getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(String applaudCount) {
        this.applaudCount = applaudCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    /** the user's id under its "user_id" key: the same as User's id */
    @JSONField(name = "user_id")
    public void setUserId(int userId) {
        setId(userId);
    }

    /**
     * Read-only view of the inherited id; it is kept out of output so only User's own id property
     * is written.
     */
    @JSONField(serialize = false)
    public int getUserId() {
        return getId();
    }

    public boolean isIsFans() {
        return isFans;
    }

    public void setIsFans(boolean isFans) {
        this.isFans = isFans;
    }
}
