/*
 * Plain bean of a hot search entry, pairing a name with a link; both stay null until set.
 */
package net.duohuo.magappx.more.bean;

public class HotSearchItem {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
