/*
 * Holds a pinned thread's id, title and link as plain strings bound by their JSON key names, with
 * no derived values or checks.
 */
package net.duohuo.magappx.circle.forum.model;

/**
 * A pinned thread at the top of a forum.
 */
public class ThreadContent {
    private String tid;
    private String title;
    private String link;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
