/*
 * Holds a place's name and address. fastjson maps "formatted_address" onto formattedAddress
 * explicitly, while name is matched by its field name.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A place found by the Google places text search.
 */
public class GooglePositionItem {
    private String name;
    @JSONField(name = "formatted_address")
    private String formattedAddress;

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
}
