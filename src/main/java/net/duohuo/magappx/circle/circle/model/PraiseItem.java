/*
 * Holds one user who praised a content, read by fastjson as the numeric user_id and a nested User
 * object.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A user who praised a content.
 */
public class PraiseItem {
    /**
     * Filled from user_id and held as an int.
     */
    @JSONField(name = "user_id")
    private int userId;
    private User user;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
