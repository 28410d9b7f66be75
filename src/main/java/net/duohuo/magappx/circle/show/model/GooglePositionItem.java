/*
 * Maps one JSON result of a place search to fields, which fastjson fills from a parsed response.
 * geometry is kept as a raw JSONObject rather than typed fields.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A place found by the Google places text search.
 */
public class GooglePositionItem {
    private String name;
    /**
     * fastjson reads the snake_case key formatted_address into this camelCase field.
     */
    @JSONField(name = "formatted_address")
    private String formattedAddress;
    private JSONObject geometry;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public JSONObject getGeometry() {
        return geometry;
    }

    public void setGeometry(JSONObject geometry) {
        this.geometry = geometry;
    }
}
