/*
 * Converts a Baidu BD-09 point to WGS-84 in two steps: the BD-09 shift is undone to give a GCJ-02
 * point, then the GCJ-02 offset computed at that point is subtracted. Points outside a rough
 * bounding box of China keep the GCJ-02 result.
 */
package net.duohuo.magappx.common.util;

import net.duohuo.magappx.circle.show.model.GpsItem;

/**
 * Coordinate conversion of the Baidu location fixes (BD-09).
 */
public class PositionUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** With toWgs (a Google map is used) the BD-09 point converted to WGS-84, else the point unchanged. */
    public static GpsItem convertLatLongFromBD(boolean toWgs, double lat, double lng) {
        if (!toWgs) {
            return new GpsItem(lat, lng);
        }
        // Undoing BD-09: shift back by the fixed offsets, then remove the small radius and angle
        // distortion in polar form.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta);
        double gcjLng = z * Math.cos(theta);
        // E.g. a point at longitude 2.35 is below 72.004, so its GCJ-02 coordinates are returned
        // as they are.
        if (outOfChina(gcjLat, gcjLng)) {
            return new GpsItem(gcjLat, gcjLng);
        }
        // The offset is computed at the GCJ-02 point rather than the unknown WGS-84 one, so the
        // result is an approximation.
        double[] d = offset(gcjLat, gcjLng);
        return new GpsItem(gcjLat - d[0], gcjLng - d[1]);
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** The GCJ-02 offset (lat, lng) at a point. */
    private static double[] offset(double lat, double lng) {
        double x = lng - 105.0;
        double y = lat - 35.0;
        double common = (20 * Math.sin(6 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI)) * 2 / 3;
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + common
                + (20 * Math.sin(y * Math.PI) + 40 * Math.sin(y / 3 * Math.PI)) * 2 / 3
                + (160 * Math.sin(y / 12 * Math.PI) + 320 * Math.sin(y * Math.PI / 30)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + common
                + (20 * Math.sin(x * Math.PI) + 40 * Math.sin(x / 3 * Math.PI)) * 2 / 3
                + (150 * Math.sin(x / 12 * Math.PI) + 300 * Math.sin(x / 30 * Math.PI)) * 2 / 3;
        double radLat = lat / 180 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Turns the offsets from metres into degrees, using the ellipsoid's curvature radii along
        // the meridian and along the parallel at this latitude.
        dLat = dLat * 180 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }
}
