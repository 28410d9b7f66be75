/*
 * Bean that holds a single place string with a plain getter and setter.
 */
package net.duohuo.magappx.info.model;

public class InfoHeadItem {
    private String place;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
