/*
 * Stand-in for Qiniu PLDroidShortVideo's obfuscated logger class g.e (com.qiniu.pili.droid.shortvideo.g;
 * not served). The app calls e.w.d(tag, message): w is a logger instance whose d() writes a debug line
 * to Android's log.
 */
package com.qiniu.pili.droid.shortvideo.g;

import android.util.Log;

public final class e {
    public static final e w = new e("PLDroidShortVideo");

    private final String module;

    private e(String module) {
        this.module = module;
    }

    public void d(String tag, String message) {
        Log.d(module, tag + ": " + message);
    }
}
