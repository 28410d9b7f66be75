/*
 * Plain holder of four strings, each read and written through its own getter and setter with no
 * checking, so any field stays null until its setter is called.
 */
package net.duohuo.magappx.circle.circle.model;

/**
 * A sub-forum or sub-circle of a circle.
 */
public class CircleSortItem {
    private String name;
    private String des;
    private String icon;
    /**
     * Stored exactly as given; nothing here fills in a default or checks the link's form.
     */
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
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
