/*
 * One shortcut tool: IndexSearchDataView shows its icon and title in a grid cell and opens its
 * link through UrlScheme.toUrl when tapped.
 */
package net.duohuo.magappx.more.bean;

public class IndexSearchBean {
    private String title;
    private String icon;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
