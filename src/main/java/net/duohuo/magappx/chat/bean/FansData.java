package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A fan or a followed user.
 */
public class FansData extends User {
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
