/*
 * Stand-in for Baidu location SDK's LocationClientOption (com.baidu.location, not served here): which
 * providers LocationClient may use (GPS, network), the coordinate type of the result ("bd09ll",
 * "gcj02" - the SDK's default - or "wgs84") and whether an address is wanted.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    boolean openGps;
    String coorType = "gcj02";
    boolean needAddress;
    LocationMode mode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress |= needAddress;
    }

    /** The stand-in describes a location by its address, so this also asks for the address. */
    public void setIsNeedLocationDescribe(boolean needDescribe) {
        this.needAddress |= needDescribe;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }
}
