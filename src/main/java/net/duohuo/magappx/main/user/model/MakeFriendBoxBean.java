/*
 * Box entry with a title, a link and a list of strings named pics. It matches GiftBean without the
 * count, and pics stays null until set.
 */
package net.duohuo.magappx.main.user.model;

import java.util.List;

public class MakeFriendBoxBean {
    private String title;
    private String link;
    private List<String> pics;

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

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
