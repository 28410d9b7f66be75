/*
 * Tracks the app's activities through lifecycle callbacks. A created activity is pushed onto
 * stack, a destroyed one is removed, and the most recently resumed one is kept in current. Other
 * code can attach CallBack objects to a single activity; that activity's resume, stop and destroy
 * are forwarded to them, and they are dropped when it is destroyed. State is read and written
 * under the instance lock, but callbacks run on a copy of their list outside the lock, so they can
 * call back into this class.
 */
package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stack of the live activities, fed by the application's lifecycle callbacks (see Ioc.initApplication).
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /** Lifecycle events of one activity, see {@link #registerLifecycle}. */
    public static class CallBack {

        public void onResume(Context context) {
        }

        public void onStop(Context context) {
        }

        public void onDestroyed(Context context) {
        }
    }

    /**
     * Kept in creation order; the last element is the newest activity.
     */
    private final List<Activity> stack = new ArrayList<Activity>();
    /**
     * Keyed by identity, so an activity that overrides equals never shares an entry with another
     * activity.
     */
    private final Map<Activity, List<CallBack>> callBacks = new IdentityHashMap<Activity, List<CallBack>>();
    /**
     * Cleared only on destroy, so it stays set while that activity is paused or stopped.
     */
    private Activity current;

    public synchronized Activity getCurrentActivity() {
        if (current != null) {
            return current;
        }
        // Used before the first resume, or after the current activity is destroyed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Finishes every activity above the nearest instance of {@code clazz}; nothing when there is none. */
    public void popUntil(Class<? extends Activity> clazz) {
        // Collected from the top down and finished only once a match is found. With stack [Main,
        // List, Detail], popUntil(Main.class) finishes Detail and List, and Main stays.
        List<Activity> above = new ArrayList<Activity>();
        synchronized (this) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i);
                if (clazz.isInstance(a)) {
                    for (Activity f : above) {
                        // finish only requests the close; the entry leaves stack later, in
                        // onActivityDestroyed.
                        f.finish();
                    }
                    return;
                }
                above.add(a);
            }
        }
    }

    /** Forwards resume / stop / destroy of the activity behind {@code activityContext} to {@code callBack}. */
    public synchronized void registerLifecycle(Context activityContext, CallBack callBack) {
        Context c = activityContext;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        // A context with no activity behind it, such as the application, registers nothing.
        if (!(c instanceof Activity)) {
            return;
        }
        List<CallBack> list = callBacks.get(c);
        if (list == null) {
            list = new ArrayList<CallBack>();
            callBacks.put((Activity) c, list);
        }
        // Registering the same callback twice makes it run twice.
        list.add(callBack);
    }

    private synchronized List<CallBack> callBacksOf(Activity activity) {
        List<CallBack> list = callBacks.get(activity);
        // A copy, so callbacks can register more callbacks while the list is being iterated.
        return list == null ? new ArrayList<CallBack>() : new ArrayList<CallBack>(list);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            current = activity;
        }
        for (CallBack cb : callBacksOf(activity)) {
            cb.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (CallBack cb : callBacksOf(activity)) {
            cb.onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Taken before the entry is removed below, because after that callBacksOf would return an
        // empty list.
        List<CallBack> list = callBacksOf(activity);
        synchronized (this) {
            stack.remove(activity);
            callBacks.remove(activity);
            if (current == activity) {
                // Reset so that getCurrentActivity falls back to the stack top instead of
                // returning a destroyed activity.
                current = null;
            }
        }
        for (CallBack cb : list) {
            cb.onDestroyed(activity);
        }
    }
}
