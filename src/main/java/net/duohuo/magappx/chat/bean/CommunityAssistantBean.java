/*
 * Holds one assistant message as fastjson parses it from the server. It has text or card content,
 * send time, flags for the content kind, the sending assistant and a nested picture. The
 * snake_case JSON keys map to camelCase fields through @JSONField. CommunityDbBean keeps the same
 * data with snake_case field names and stores pic as a JSON string.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A message that a community assistant (official account) sent me.
 */
public class CommunityAssistantBean {
    private String id;
    private String content;
    /**
     * Read from "create_time" as a long. Its unit comes from the server.
     */
    @JSONField(name = "create_time")
    private long createTime;
    /**
     * Kept as int flags, not booleans. CommunityAdapter reads 1 in the matching CommunityDbBean
     * fields as a card or a picture.
     */
    @JSONField(name = "is_json")
    private int isJson;
    @JSONField(name = "is_pic")
    private int isPic;
    @JSONField(name = "assistant_id")
    private int assistantId;
    /**
     * Read from "assistant_head". The adapter shows it as the avatar of the assistant's own
     * messages.
     */
    @JSONField(name = "assistant_head")
    private String assistantHead;
    /**
     * Parsed from a nested JSON object, not from a string as in CommunityDbBean.
     */
    private Pic pic;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsJson() {
        return isJson;
    }

    public void setIsJson(int isJson) {
        this.isJson = isJson;
    }

    public int getIsPic() {
        return isPic;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }

    public int getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(int assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistantHead() {
        return assistantHead;
    }

    public void setAssistantHead(String assistantHead) {
        this.assistantHead = assistantHead;
    }

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }

    /**
     * The picture's size and address. CommunityAdapter takes only the url and draws every picture
     * as a 150 dp square.
     */
    public static class Pic {
        private int width;
        private int height;
        private String url;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
