package net.duohuo.magappx.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How chat screens show a time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
 */
public class ChatTimeUtil {

    /** The time in milliseconds: values below 10^11 are taken as seconds. */
    public static long millis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /** @param time milliseconds, or seconds (values below 10^11) */
    public static String format(long time) {
        if (time <= 0) {
            return "";
        }
        long millis = millis(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
