/*
 * Stores, for each kind, the opened ids as one comma-joined string under that kind's key in the
 * "read_record" preferences, oldest first.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remembers which list items (by kind, e.g. "info_item", "forum_item") were opened, so lists can grey
 * their titles. The most recent 500 of each kind are kept.
 */
public class ReadRecordUtil {

    private static final int MAX = 500;

    public static boolean isReadRecord(String id, String type) {
        return !TextUtils.isEmpty(id) && read(type).contains(id);
    }

    public static void saveReadRecord(String id, String type) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<String> ids = read(type);
        // Removing before appending moves a re-read id to the end, so it counts as the newest and
        // is never stored twice.
        ids.remove(id);
        ids.add(id);
        // Past 500, the oldest ids at the front are dropped; e.g. with 500 stored, saving a new id
        // drops index 0.
        while (ids.size() > MAX) {
            ids.remove(0);
        }
        prefs().edit().putString(type, TextUtils.join(",", ids)).apply();
    }

    private static List<String> read(String type) {
        String stored = prefs().getString(type, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            // The ids are copied into an ArrayList because Arrays.asList is fixed-size, and
            // saveReadRecord removes and adds.
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        return ids;
    }

    private static SharedPreferences prefs() {
        return Ioc.getApplicationContext().getSharedPreferences("read_record", Context.MODE_PRIVATE);
    }
}
