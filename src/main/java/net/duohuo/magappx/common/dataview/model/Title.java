/*
 * Pairs a title string with an int modCount, both plain get/set properties; modCount starts at 0.
 */
package net.duohuo.magappx.common.dataview.model;

public class Title {
    private String title;
    private int modCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getModCount() {
        return modCount;
    }

    public void setModCount(int modCount) {
        this.modCount = modCount;
    }
}
