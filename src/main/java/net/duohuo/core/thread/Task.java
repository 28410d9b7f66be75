package net.duohuo.core.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A background job run by {@link ThreadWorker}: {@link #doInBackground()} runs on a worker thread,
 * {@link #transfer(Object, Integer)} hands intermediate values to {@link #doInUI(Object, Integer)} on the
 * main thread, and doInUI(null, {@link #DONE}) follows when the work ends. UI calls are skipped once the
 * activity behind the context is finishing or destroyed.
 */
public class Task<T> {

    /** The code doInUI gets when doInBackground has returned. */
    public static final int DONE = 0;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    public Task(Context context) {
        this.context = context;
    }

    public void doInBackground() {
    }

    public void doInUI(Object obj, Integer what) {
    }

    /** From doInBackground: calls doInUI(obj, what) on the main thread. */
    public void transfer(final Object obj, final Integer what) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    doInUI(obj, what);
                }
            }
        });
    }

    private boolean isAlive() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
