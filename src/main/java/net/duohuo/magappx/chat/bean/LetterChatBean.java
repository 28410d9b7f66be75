/*
 * Holds one letter message as parsed from the server: message id, writer id, writer's head
 * picture, text and send time, each with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One message of an on-site letter conversation.
 */
public class LetterChatBean {
    private String id;
    /** the writer */
    @JSONField(name = "from_user_id")
    private int userId;
    private String head;
    private String content;
    /**
     * Read from "create_time" as a long. Its unit comes from the server.
     */
    @JSONField(name = "create_time")
    private long createTime;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
