/*
 * Holds one system notification as parsed from the server: ids, text, pictures, a quote, a link, a
 * video address, a sender text and a send time, each with a getter and setter. The fields use the
 * JSON keys' own snake_case names, so there are no @JSONField mappings. SystemNotifyDbBean keeps
 * these fields for local storage, along with a group code, user id, type, formatted time and read
 * flag.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A system notification as the server sends it.
 */
public class SystemNotifyBean {
    private String id;
    private String title;
    private String content;
    /**
     * Head picture address of the sender.
     */
    private String head;
    /**
     * Picture address, separate from the head picture.
     */
    private String pic;
    /**
     * Quoted text carried with the notification.
     */
    private String quote;
    private String link;
    /**
     * Video address. Its name matches the JSON key, hence getVideo_url.
     */
    private String video_url;
    /**
     * Kept as text exactly as the server sends it.
     */
    private String from_num_str;
    /**
     * Send time as a long, with its unit set by the server. The stored copy also keeps a
     * "yyyy-MM-dd HH:mm" string for sorting.
     */
    private long create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getFrom_num_str() {
        return from_num_str;
    }

    public void setFrom_num_str(String from_num_str) {
        this.from_num_str = from_num_str;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
