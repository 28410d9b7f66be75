/*
 * Stand-in for the Umeng push SDK's UmengNotifyClickActivity (the served push aar can't load on the JVM
 * here): an Activity that the SDK starts when a phone maker's push channel opens a notification, handing
 * the message (the intent's "body" extra) to onMessage as it is created.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("body") != null) {
            onMessage(getIntent());
        }
    }

    public void onMessage(Intent intent) {
        // hook for subclasses: the SDK has nothing of its own to do with an opened message
    }
}
