package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A user on a group chat's black list.
 */
public class GroupBlackBean extends User {
    /** the user's id under its "user_id" key: the same as User's id */
    @JSONField(name = "user_id")
    public void setUserId(int userId) {
        setId(userId);
    }

    @JSONField(serialize = false)
    public int getUserId() {
        return getId();
    }
}
