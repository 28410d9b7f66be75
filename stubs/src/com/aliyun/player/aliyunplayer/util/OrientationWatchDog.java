/*
 * Stand-in for the Aliyun player demo module's OrientationWatchDog (vendored, not an artifact): while
 * started, watches the device's physical orientation (OrientationEventListener) and tells its
 * listener when the device turns to landscape or back to portrait.
 */
package com.aliyun.player.aliyunplayer.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationWatchDog {
    public interface OnOrientationListener {
        void onChangedToLandscape();

        void onChangedToPortrait();
    }

    private final OrientationEventListener eventListener;
    private Boolean landscape;

    public OrientationWatchDog(Context context, final OnOrientationListener listener) {
        eventListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean isPortrait = degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210);
                boolean isLandscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                if (isLandscape && !Boolean.TRUE.equals(landscape)) {
                    landscape = true;
                    listener.onChangedToLandscape();
                } else if (isPortrait && !Boolean.FALSE.equals(landscape)) {
                    landscape = false;
                    listener.onChangedToPortrait();
                }
            }
        };
    }

    public void startWatch() {
        if (eventListener.canDetectOrientation()) {
            eventListener.enable();
        }
    }

    public void stopWatch() {
        eventListener.disable();
        landscape = null;
    }
}
