/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize; not served). Third-party sign-in never
 * succeeds here: doOauthVerify and getPlatformInfo report onStart then onCancel on the main thread;
 * no platform is ever authorised (isAuthorize is false), so deleteOauth completes with nothing to
 * remove. An activity result delivers at once any cancellation still waiting.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMShareAPI {
    public static final int ACTION_AUTH = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        cancelled(platform, ACTION_AUTH, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        cancelled(platform, ACTION_GET_PROFILE, listener);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false; // sign-in never succeeds here, so no platform is authorised
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments are ignored and waiting cancellations are delivered now; the SDK hands the
        // result to the platform's sign-in handler.
        for (Runnable r : new ArrayList<>(pending)) {
            main.removeCallbacks(r);
            r.run();
        }
    }

    private void cancelled(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (pending.remove(this)) {
                    listener.onStart(platform);
                    listener.onCancel(platform, action);
                }
            }
        };
        pending.add(report);
        main.post(report);
    }
}
