/*
 * Holds one letter conversation in a list: the other user's id, name and head picture, plus the
 * text and time of the entry. It has no @JSONField mappings, so the JSON keys must match the field
 * names.
 */
package net.duohuo.magappx.chat.bean;

/**
 * An on-site letter conversation with a user.
 */
public class OnSiteLetterBean {
    /**
     * A String id, unlike the int user ids in the other beans.
     */
    private String uid;
    private String name;
    private String head;
    private String content;
    /**
     * Kept as text, so it is shown as sent and not formatted here.
     */
    private String time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
