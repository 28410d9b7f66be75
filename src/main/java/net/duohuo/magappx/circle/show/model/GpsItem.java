/*
 * An immutable latitude and longitude pair, set once by the constructor and read only through
 * getters.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * A WGS-84 position.
 */
public class GpsItem {
    private double wgLat;
    private double wgLon;

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

    public GpsItem(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }
}
