package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * The user who started a topic.
 */
public class InitiatorItem extends User {
    @JSONField(name = "is_fans")
    private boolean isFans;

    /** the user's id under its "user_id" key: the same as User's id */
    @JSONField(name = "user_id")
    public void setUserId(int userId) {
        setId(userId);
    }

    /**
     * Left out of output so the id is not written a second time under user_id.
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
