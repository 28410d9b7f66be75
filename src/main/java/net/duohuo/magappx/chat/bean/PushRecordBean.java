/*
 * Holds one push notification saved to the local database as history: a numeric id, title, text,
 * link and timestamp, each with a getter and setter.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A pushed message kept in the local database (DhDB) as push history.
 */
public class PushRecordBean {
    /**
     * The int key of the stored record.
     */
    private int id;
    private String title;
    private String text;
    private String link;
    /**
     * A long timestamp. Its unit is set by whoever stores the record.
     */
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
