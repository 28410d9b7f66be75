/*
 * Holds one lazily created object per requested class, behind the single shared instance. get
 * resolves a class in this order: cached instance, binding to an implementation class (resolved
 * recursively), Android system service, then reflective construction. The result is cached under
 * the requested class. IDialog starts out bound to DialogImpl. Constructors receive the
 * application once initApplication has run.
 */
package net.duohuo.core.ioc;

import android.app.Application;
import android.content.Context;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.util.Preference;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The object container: one instance per class, created on first request through the class's
 * (Context) or no-arg constructor; interfaces resolve through {@link #bind}. A Preference is loaded
 * from storage when created. Also holds the Application.
 */
public class IocContainer {

    private static final IocContainer share = new IocContainer();

    private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
    private final Map<Class<?>, Class<?>> bindings = new HashMap<Class<?>, Class<?>>();
    private Application application;

    private IocContainer() {
        bindings.put(IDialog.class, DialogImpl.class);
    }

    public static IocContainer getShare() {
        return share;
    }

    /** Keeps the application and starts tracking its activities; objects made for another application are dropped. */
    public synchronized void initApplication(Application app) {
        // Repeating the call with the same application does nothing, so the activity callbacks are
        // not registered twice.
        if (application == app) {
            return;
        }
        // Drops objects made with an earlier application's context, including the ActivityManager,
        // so a new one is created and registered; bindings are kept.
        instances.clear();
        this.application = app;
        app.registerActivityLifecycleCallbacks(get(ActivityManager.class));
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    /** Makes requests for {@code type} answer the instance of {@code impl}. */
    public synchronized void bind(Class<?> type, Class<?> impl) {
        bindings.put(type, impl);
        // Clears the cached object so the next request resolves through the new impl; any instance
        // already cached under impl's own key stays.
        instances.remove(type);
    }

    public <T> T get(Class<T> clazz) {
        // Before initApplication, application is null, so the context comes only from get's own
        // fallback.
        return get(application, clazz);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Context context, Class<T> clazz) {
        Object obj = instances.get(clazz);
        if (obj != null) {
            return (T) obj;
        }
        // The application is preferred; if both it and context are null, constructors receive
        // null.
        Context ctx = application != null ? application : context == null ? null : context.getApplicationContext();
        Class<?> impl = bindings.get(clazz);
        if (impl != null) {
            obj = get(ctx, impl);
        } else if (clazz.getName().startsWith("android.") && ctx != null && ctx.getSystemService(clazz) != null) {
            obj = ctx.getSystemService(clazz);
        } else if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) {
            // An interface or abstract class with no binding, and no system service behind it,
            // fails at once.
            throw new IllegalStateException("Ioc: no binding for " + clazz.getName());
        } else {
            obj = create(ctx, clazz);
            // A Preference is loaded once, at creation; later requests return the cached instance
            // without loading again.
            if (obj instanceof Preference) {
                ((Preference) obj).load();
            }
        }
        // Through a binding, the same object is also cached under impl, so get(type) and get(impl)
        // return one instance.
        instances.put(clazz, obj);
        return (T) obj;
    }

    private static Object create(Context ctx, Class<?> clazz) {
        try {
            try {
                // A (Context) constructor is preferred, even a private one; a no-arg constructor
                // is used only when none exists.
                Constructor<?> c = clazz.getDeclaredConstructor(Context.class);
                c.setAccessible(true);
                return c.newInstance(ctx);
            } catch (NoSuchMethodException e) {
                Constructor<?> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            }
        } catch (Exception e) {
            // Reflection failures, including an exception thrown inside the constructor, become an
            // unchecked exception that keeps the cause.
            throw new IllegalStateException("Ioc: cannot create " + clazz.getName(), e);
        }
    }
}
