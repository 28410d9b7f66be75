/*
 * Stand-in for the Umeng push SDK's UmengNotifyClickActivity (the served push aar can't load on the JVM
 * here): an Activity that the SDK starts when a phone maker's push channel opens a notification, handing
 * the message to onMessage. No such channel exists here, so onMessage is never called by it.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
        // hook for subclasses: the SDK has nothing of its own to do with an opened message
    }
}
