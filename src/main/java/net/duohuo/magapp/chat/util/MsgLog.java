/*
 * Writes debug log lines under one fixed tag; String.valueOf turns a null message into "null".
 */
package net.duohuo.magapp.chat.util;

import android.util.Log;

/**
 * The chat library's log.
 */
public class MsgLog {

    public static final String TAG = "MagappChat";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
