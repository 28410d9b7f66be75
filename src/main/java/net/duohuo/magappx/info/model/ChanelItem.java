/*
 * Channel bean filled by fastjson: the JSON key cat_id maps onto catId, and name binds by its own
 * name.
 */
package net.duohuo.magappx.info.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ChanelItem {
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
