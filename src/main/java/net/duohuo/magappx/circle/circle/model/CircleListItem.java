/*
 * Holds one category tab: a name, and a category id read from the JSON key cat_id.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A category tab of the circle list.
 */
public class CircleListItem {
    /**
     * Filled from cat_id.
     */
    @JSONField(name = "cat_id")
    private String catId;
    private String name;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
