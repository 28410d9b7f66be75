package net.duohuo.magappx.chat.bean;

/**
 * My last located position (0 until located; Double.MIN_VALUE when location failed).
 */
public class LocationBean {
    /**
     * Check for both 0 and Double.MIN_VALUE before use. Double.MIN_VALUE is the smallest positive
     * double, not a negative one.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
