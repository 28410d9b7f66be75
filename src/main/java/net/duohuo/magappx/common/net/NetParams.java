package net.duohuo.magappx.common.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDLocation;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.util.NetWorkType;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device facts sent with posts and comments (the site's anti-spam checks): position, a device
 * number and the network kind. Asks for a position fix when made, so one is at hand when posting.
 */
public class NetParams {

    private final Context context;

    public NetParams(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        location();
    }

    /** Adds lng, lat, mac_address and network_state to the request. */
    public void setNetParams(Net net) {
        net.param("lng", getLongitude());
        net.param("lat", getLatitude());
        net.param("mac_address", getMacAddress());
        net.param("network_state", getNetworkState());
    }

    public double getLatitude() {
        BDLocation location = location();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        BDLocation location = location();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * A number standing for this device: the hash of the Wi-Fi hardware address when the system tells it,
     * else of the Android id.
     */
    public int getMacAddress() {
        String id = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(String.format("%02X:", b));
                    }
                    id = sb.toString();
                }
            }
        } catch (Exception e) {
            // no interface list: fall back to the Android id
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? 0 : id.hashCode();
    }

    /** NetWorkType's kind of the current network (-1 none, 1 Wi-Fi, 2 mobile, 0 other). */
    public int getNetworkState() {
        return NetWorkType.getNetWorkType(context);
    }

    private BDLocation location() {
        return Ioc.get(LocationCmp.class).getLocation();
    }
}
