package net.duohuo.magappx.circle.circle.model;

import java.util.List;

/**
 * A row of the circle classification list: up to two circles, the first row of a class carrying its title.
 */
public class CircleGroupItem {
    private String title;
    private List<CircleItem> item;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CircleItem> getItem() {
        return item;
    }

    public void setItem(List<CircleItem> item) {
        this.item = item;
    }
}
