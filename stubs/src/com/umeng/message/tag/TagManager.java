/*
 * Stand-in for the Umeng push SDK's TagManager (the served push aar can't load on the JVM here). With no
 * push channel no tag can be set: addTags and deleteTags report onMessage(false, result with status
 * "fail") on the main thread.
 */
package com.umeng.message.tag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {
    private static TagManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public void addTags(TCallBack callBack, String... tags) {
        fail(callBack);
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        fail(callBack);
    }

    private void fail(final TCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, new ITagManager.Result("fail", "Umeng push is not available here"));
            }
        });
    }
}
