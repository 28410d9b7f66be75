/*
 * Holds a user-tool module: the top_blank key mapped onto topBlank with @JSONField, and a name
 * bound by its own key.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UserToolItem {
    @JSONField(name = "top_blank")
    private String topBlank;
    private String name;

    public String getTopBlank() {
        return topBlank;
    }

    public void setTopBlank(String topBlank) {
        this.topBlank = topBlank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
