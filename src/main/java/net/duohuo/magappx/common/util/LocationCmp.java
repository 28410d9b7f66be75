package net.duohuo.magappx.common.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.duohuo.core.ioc.Ioc;

/**
 * The device's position (Ioc singleton): getLocation() is the last fix (null before the first),
 * getLocation(listener) asks for a new one (bd09ll, with the address) and tells the listener.
 */
public class LocationCmp {

    private BDLocation last;
    private boolean requesting;

    /** The last fix obtained, or null; asks for one for the next caller when there is none. */
    public BDLocation getLocation() {
        if (last == null && !requesting) {
            getLocation(null);
        }
        return last;
    }

    public void getLocation(final BDLocationListener listener) {
        final LocationClient client = new LocationClient(Ioc.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        requesting = true;
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                requesting = false;
                boolean fixed = location != null && location.getLatitude() != Double.MIN_VALUE
                        && location.getLongitude() != Double.MIN_VALUE;
                if (fixed) {
                    last = location;
                }
                if (listener != null) {
                    listener.onReceiveLocation(fixed ? location : null);
                }
            }
        });
        client.start();
    }
}
