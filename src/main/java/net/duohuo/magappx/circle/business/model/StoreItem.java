/*
 * One store of a merchant as parsed by fastjson: a title, a place description and coordinates.
 */
package net.duohuo.magappx.circle.business.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A shop address of a merchant.
 */
public class StoreItem {
    private String title;
    @JSONField(name = "place_des")
    private String placeDes;
    /**
     * Coordinates are doubles, so a missing key leaves 0.0 instead of null.
     */
    private double lat;
    private double lng;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaceDes() {
        return placeDes;
    }

    public void setPlaceDes(String placeDes) {
        this.placeDes = placeDes;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
