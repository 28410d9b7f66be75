/*
 * Stand-in for Umeng's common SDK UMConfigure (com.umeng.umsdk:common:2.0.0 is served but its classes
 * carry no stack map frames and fail to load on the JVM here). There is no Umeng service to start, so
 * init leaves analytics and push off (see MobclickAgent and PushAgent).
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // nothing to start: no Umeng service here
    }
}
