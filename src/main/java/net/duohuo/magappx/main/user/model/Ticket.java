/*
 * Holds four strings, id, title, des and link, each with a plain getter and setter. The id is a
 * string too, so ids are compared as text.
 */
package net.duohuo.magappx.main.user.model;

public class Ticket {
    private String id;
    private String title;
    private String des;
    private String link;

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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
