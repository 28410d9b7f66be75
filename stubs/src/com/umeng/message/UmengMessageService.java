/*
 * Stand-in for the Umeng push SDK's UmengMessageService (the served push aar can't load on the JVM here).
 * The push channel never starts it; an intent it is started with is handed to onMessage on its worker
 * thread, as the SDK does.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    public abstract void onMessage(Context context, Intent intent);
}
