package net.duohuo.magappx.common.util;

import java.util.Locale;

/**
 * Durations (in seconds) as text.
 */
public class TimerUtils {

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String getTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A recording's length: "s" under a minute, else "m'ss" (the caller appends the seconds mark ''). */
    public static String getTypeTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds < 60 ? String.valueOf(seconds) : String.format(Locale.US, "%d'%02d", seconds / 60, seconds % 60);
    }
}
