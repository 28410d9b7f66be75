/*
 * Holds one notice entry, an id, a title and a link, on top of UmEventItem.
 */
package net.duohuo.magappx.common.dataview.model;

public class NoticeItem extends UmEventItem {
    private String id;
    private String title;
    /**
     * Bound from the key link.
     */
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
