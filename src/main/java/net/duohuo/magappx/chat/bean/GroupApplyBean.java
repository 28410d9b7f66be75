/*
 * Holds one join application to a group: the application's own id, the applicant's user id, name
 * and head picture, and the reason given, each with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An application to join a group chat that I manage.
 */
public class GroupApplyBean {
    /**
     * The id of the application itself, kept as a String apart from the applicant's int userId.
     */
    private String id;
    /**
     * Read from the JSON key "user_id".
     */
    @JSONField(name = "user_id")
    private int userId;
    private String name;
    private String head;
    /**
     * The text the applicant wrote when applying.
     */
    private String reason;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
