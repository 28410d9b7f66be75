/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics:8.0.0 with common:2.0.0 is served
 * but its classes carry no stack map frames and fail to load on the JVM here). Statistics go to Umeng's
 * servers, which are out of reach here: page visits, events and errors are neither sent nor kept.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
        // page visit not counted: no Umeng server here
    }

    public static void onPause(Context context) {
        // page visit not counted: no Umeng server here
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        // event not sent: no Umeng server here
    }

    public static void reportError(Context context, Throwable error) {
        // error not sent: no Umeng server here
    }
}
