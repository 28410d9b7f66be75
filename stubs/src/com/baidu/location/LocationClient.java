/*
 * Stand-in for Baidu location SDK's LocationClient (com.baidu.location, not served here). start() looks
 * up the device's last known position through Android's LocationManager (the GPS provider only when the
 * option opens GPS and the mode allows it; network and passive unless the mode is Device_Sensors),
 * converts it from WGS-84 to the option's coordinate type (bd09ll / gcj02, for points in China),
 * adds the Geocoder's address when asked, and reports it once to the listeners on the main thread.
 * Without a known position (or permission) it reports no fix: latitude/longitude Double.MIN_VALUE.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int request;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final int id = ++request;
        final LocationClientOption opt = option;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(opt);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && id == request) {
                            for (BDLocationListener l : new ArrayList<>(listeners)) {
                                l.onReceiveLocation(location);
                            }
                            for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
                                l.onReceiveLocation(location);
                            }
                        }
                    }
                });
            }
        }, "location").start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate(LocationClientOption opt) {
        BDLocation result = new BDLocation();
        Location best = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (opt.openGps && opt.mode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (opt.mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        for (String provider : providers) {
            try {
                // Only the last cached fix of each provider is read here and no new position is
                // requested, whereas Baidu's SDK actively locates the device once started.
                Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        if (best == null) {
            return result;
        }
        double[] p = {best.getLatitude(), best.getLongitude()};
        if (!"wgs84".equalsIgnoreCase(opt.coorType)) {
            p = wgsToGcj(p[0], p[1]);
            if ("bd09ll".equalsIgnoreCase(opt.coorType)) {
                p = gcjToBd(p[0], p[1]);
            }
        }
        result.setLatitude(p[0]);
        result.setLongitude(p[1]);
        if (opt.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    result.setAddrStr(found.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                // geocoder unavailable: the fix comes without an address
            }
        }
        return result;
    }

    private static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double common = (20 * Math.sin(6 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI)) * 2 / 3 + 0.2 * Math.sqrt(Math.abs(x));
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + common
                + (20 * Math.sin(y * Math.PI) + 40 * Math.sin(y / 3 * Math.PI)) * 2 / 3
                + (160 * Math.sin(y / 12 * Math.PI) + 320 * Math.sin(y * Math.PI / 30)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + common - 0.1 * Math.sqrt(Math.abs(x))
                + (20 * Math.sin(x * Math.PI) + 40 * Math.sin(x / 3 * Math.PI)) * 2 / 3
                + (150 * Math.sin(x / 12 * Math.PI) + 300 * Math.sin(x / 30 * Math.PI)) * 2 / 3;
        double radLat = lat / 180 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180 / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180 / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double[] gcjToBd(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
