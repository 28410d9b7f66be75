/*
 * Plain holder of one draft: an int id, a userid string, title, content and a long time value,
 * with a getter and a setter per field and no other logic.
 */
package net.duohuo.magappx.main.user.model;

public class DraftBean {
    /**
     * The id stays 0 until set.
     */
    private int id;
    private String userid;
    private String title;
    private String content;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
