package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Static facade over {@link IocContainer}: singletons by class, the application and the current activity.
 */
public class Ioc {

    /** Called once from Application.onCreate. */
    public static void initApplication(Application app) {
        IocContainer.getShare().initApplication(app);
    }

    public static void bind(Class<?> type, Class<?> impl) {
        IocContainer.getShare().bind(type, impl);
    }

    public static <T> T get(Class<T> clazz) {
        return IocContainer.getShare().get(clazz);
    }

    public static <T> T get(Context context, Class<T> clazz) {
        return IocContainer.getShare().get(context, clazz);
    }

    public static Context getApplicationContext() {
        return IocContainer.getShare().getApplicationContext();
    }

    public static Application getApplication() {
        return IocContainer.getShare().getApplication();
    }

    /** The activity in front (the last one resumed that is still alive). */
    public static Activity getCurrentActivity() {
        return get(ActivityManager.class).getCurrentActivity();
    }

    /** The current activity, or the application when none is alive. */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getApplicationContext();
    }
}
