/*
 * Parses a forum member record from JSON: user_id goes to an int userId, and name, head and sex
 * bind by their own keys.
 */
package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A moderator or member of a forum.
 */
public class ForumMemberItem {
    /**
     * Held as an int, while ForumDataItem keeps user ids as strings, so comparing the two needs a
     * conversion.
     */
    @JSONField(name = "user_id")
    private int userId;
    private String name;
    private String head;
    /**
     * Stored as the raw string received; no value is interpreted here.
     */
    private String sex;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
