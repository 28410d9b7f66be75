/*
 * Holds one message of the service chat: id, text, whether you sent it, and its send time, each
 * with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One message of the customer-service chat.
 */
public class ServiceChatBean {
    private String id;
    private String content;
    /**
     * Read from the JSON boolean "is_own". CommunityDbBean keeps the same idea as an int.
     */
    @JSONField(name = "is_own")
    private boolean own;
    private long create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
