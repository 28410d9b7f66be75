/*
 * Holds one system reminder as parsed from the server: its text, a link and the send time, with
 * fields named after the JSON keys.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A system reminder as the server sends it.
 */
public class SystemRemindBean {
    private String content;
    /**
     * The address to open for this reminder.
     */
    private String link;
    /**
     * Send time as a long, with its unit set by the server.
     */
    private long create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
