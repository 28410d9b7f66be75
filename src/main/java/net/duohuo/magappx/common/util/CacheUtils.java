package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept on the device between screens and starts (a SharedPreferences file).
 */
public class CacheUtils {

    /** the comment being written (kept while the comment box is closed) */
    public static final String commentKey = "comment_key";
    /** the users @-ed in the comment being written (json array) */
    public static final String commentAtUsers = "comment_at_users";
    /** the users picked on the @ screen (json array) */
    public static final String addAtUsers = "add_at_users";
    /** the chosen font size step (0 = smallest) */
    public static final String fontCurrentIndex = "font_current_index";
    /** suffix (after the user id) of the time of the last community-assistant message seen */
    public static final String lastTime = "_last_time";

    private static final String FILE = "magappx_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }
}
