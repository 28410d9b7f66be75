/*
 * Stand-in for the Umeng push SDK's UTrack (the served push aar can't load on the JVM here). Click
 * tracking reports to Umeng's servers, which are out of reach here, so a click is not recorded.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        // no Umeng server to report the click to: nothing is sent and nothing is kept
    }
}
