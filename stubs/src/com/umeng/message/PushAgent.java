/*
 * Stand-in for the Umeng push SDK's PushAgent (the served push aar can't load on the JVM here). There is
 * no push channel: register, enable and disable report onFailure, and aliases report onMessage(false, ...),
 * each on the main thread; no device token is issued and no message is ever delivered.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    public static final String FAIL_CODE = "-1";
    public static final String FAIL_MESSAGE = "Umeng push is not available here";

    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> serviceClass) {
        this.serviceClass = serviceClass; // kept, but no message ever arrives to hand to it
    }

    public void register(final IUmengRegisterCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Always fails here; the SDK calls onSuccess with a device token when registration
                // succeeds.
                callback.onFailure(FAIL_CODE, FAIL_MESSAGE);
            }
        });
    }

    public void enable(IUmengCallback callback) {
        fail(callback);
    }

    public void disable(IUmengCallback callback) {
        fail(callback);
    }

    public TagManager getTagManager() {
        return TagManager.getInstance(context);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        fail(callback);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        fail(callback);
    }

    private void fail(final IUmengCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(FAIL_CODE, FAIL_MESSAGE);
            }
        });
    }

    private void fail(final UTrack.ICallBack callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, FAIL_MESSAGE);
            }
        });
    }
}
