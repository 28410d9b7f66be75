/*
 * Holds one class of the circle tree's left column: its id, its name and the circles under it. The
 * circles are read from the JSON key circle_list as CircleListRightItem objects.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A circle class in the left column of the circle tree, with its circles.
 */
public class CircleListLeftItem {
    private String id;
    private String name;
    /**
     * Filled from circle_list; stays null when the key is absent.
     */
    @JSONField(name = "circle_list")
    private List<CircleListRightItem> circleList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CircleListRightItem> getCircleList() {
        return circleList;
    }

    public void setCircleList(List<CircleListRightItem> circleList) {
        this.circleList = circleList;
    }
}
