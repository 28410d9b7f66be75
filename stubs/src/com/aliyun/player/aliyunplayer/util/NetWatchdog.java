/*
 * Stand-in for the Aliyun player demo module's NetWatchdog (vendored, not an artifact): while started,
 * listens to connectivity broadcasts and reports Wi-Fi -> mobile, mobile -> Wi-Fi, loss of network
 * and reconnection to its listeners.
 */
package com.aliyun.player.aliyunplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {
    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener changeListener;
    private NetConnectedListener connectedListener;
    private int lastType = -1;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int type = currentType();
            if (lastType != -1 && type != lastType) {
                if (lastType == WIFI && type == MOBILE && changeListener != null) {
                    changeListener.onWifiTo4G();
                } else if (lastType == MOBILE && type == WIFI && changeListener != null) {
                    changeListener.on4GToWifi();
                } else if (type == NONE && changeListener != null) {
                    changeListener.onNetDisconnected();
                }
                if (connectedListener != null) {
                    if (type == NONE) {
                        connectedListener.onNetUnConnected();
                    } else if (lastType == NONE) {
                        connectedListener.onReNetConnected(true);
                    }
                }
            }
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.changeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.connectedListener = listener;
    }

    @SuppressWarnings("deprecation")
    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    @SuppressWarnings("deprecation")
    public void startWatch() {
        if (!watching) {
            watching = true;
            lastType = currentType();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopWatch() {
        if (watching) {
            watching = false;
            context.unregisterReceiver(receiver);
        }
    }
}
