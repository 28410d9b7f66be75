package net.duohuo.magappx.chat.util;

import android.os.SystemClock;

/**
 * Guards taps against repeats: a tap within the interval of the last accepted one is a double click.
 */
public class OnClickUtil {

    private static long lastClick;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(800);
    }

    /** true when the last accepted tap was less than interval ms ago; otherwise this tap is accepted. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < interval) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
