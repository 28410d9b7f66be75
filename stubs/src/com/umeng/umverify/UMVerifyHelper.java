/*
 * Stand-in for Umeng one-key verify's UMVerifyHelper (com.umeng.umverify; the SDK is not served).
 * One-key sign-in is refused: checkEnvAvailable() answers false and reports onTokenFailed with the
 * SDK's "environment check failed" JSON (code 600024) on the main thread, so the app falls back to
 * its ordinary login.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;
    private String secret;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always false in this stub, on any device; the real SDK actually checks the device's network
     * environment.
     */
    public boolean checkEnvAvailable() {
        final UMTokenResultListener l = listener;
        if (l != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onTokenFailed("{\"code\":\"600024\",\"msg\":\"one-key sign-in is unsupported on this device\"}");
                }
            });
        }
        return false;
    }
}
