/*
 * Plain holder for an advertisement's title, picture and link, read and written through its
 * getters and setters.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * An advertisement under a post.
 */
public class ShowDetailAdvertisementItem {
    private String title;
    private String pic;
    /**
     * Link target of the advertisement, kept as the raw string it was given.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
