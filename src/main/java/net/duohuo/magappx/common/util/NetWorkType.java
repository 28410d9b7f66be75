/*
 * Maps the device's active network to NONE, WIFI, MOBILE or OTHER, using ConnectivityManager's
 * deprecated NetworkInfo.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class NetWorkType {

    public static final int NONE = -1;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    /** connected through something else (ethernet, vpn, ...) */
    public static final int OTHER = 0;

    @SuppressWarnings("deprecation")
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or one not yet connected all count as
        // NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            // Every connected type besides Wi-Fi and mobile lands here.
            default:
                return OTHER;
        }
    }
}
