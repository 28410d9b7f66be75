/*
 * Holds a box entry of a title, a link, an int count and a list of strings named pics. count is 0
 * and pics null until they are set, so callers must cope with a null list.
 */
package net.duohuo.magappx.main.user.model;

import java.util.List;

public class GiftBean {
    private String title;
    private String link;
    private int count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
