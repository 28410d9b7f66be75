/*
 * Wires annotated objects: inject fills fields, injectEvent and unInjectEvent add and remove
 * EventBus listeners for annotated methods. All three walk one per-class list of IProxy instances
 * built by proxiesOf. The list is ordered from the topmost non-framework superclass down to the
 * runtime class. When the target is neither a Context, a View nor an Activity, the reflective
 * fallback finds its context and extras through public getActivity, getContext and getArguments
 * methods.
 */
package net.duohuo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the injection of @Inject / @Extra / @ClickAlpha fields and the registration of @OnEvent methods.
 * For each class of the target's hierarchy (up to the Android / Java classes) it uses the generated
 * {@code Class$$Proxy} when there is one, else a reflective proxy doing the same for that class's own
 * declarations. Proxies are made once per class.
 */
public class ProxyTool {

    /**
     * Keyed by the runtime class that was passed in, so two subclasses of one base each hold their
     * own proxy instances for that base. An empty list is cached too, so a class with nothing
     * annotated is scanned only once.
     */
    private static final Map<Class<?>, List<IProxy>> cache = new HashMap<Class<?>, List<IProxy>>();

    /** Field injection; the context is the target itself, or the activity/context behind a fragment or view. */
    @SuppressWarnings("unchecked")
    public static void inject(Object target) {
        // Resolved once per call and shared by the proxy of every hierarchy level.
        Context context = contextOf(target);
        for (IProxy proxy : proxiesOf(target.getClass())) {
            proxy.inject(context, target);
        }
    }

    /**
     * Reflective listeners keep a reference to the target until unInjectEvent removes them by the
     * same event name and id.
     */
    @SuppressWarnings("unchecked")
    public static void injectEvent(Object target) {
        for (IProxy proxy : proxiesOf(target.getClass())) {
            proxy.injectEvent(target);
        }
    }

    @SuppressWarnings("unchecked")
    public static void unInjectEvent(Object target) {
        for (IProxy proxy : proxiesOf(target.getClass())) {
            proxy.unInjectEvent(target);
        }
    }

    /**
     * Synchronized so that concurrent first calls for one class build and cache a single list;
     * later callers get that same list object.
     */
    private static synchronized List<IProxy> proxiesOf(Class<?> clazz) {
        List<IProxy> list = cache.get(clazz);
        if (list != null) {
            return list;
        }
        list = new ArrayList<IProxy>();
        // For B extends A extends Activity, the loop visits B, then A, and stops at Activity;
        // inserting at index 0 yields [A's proxy, B's proxy].
        for (Class<?> c = clazz; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            IProxy proxy = generatedProxy(c);
            if (proxy == null) {
                ReflectProxy reflect = new ReflectProxy(c);
                // A reflective proxy with nothing annotated is dropped; a generated proxy is kept
                // even when it does nothing.
                proxy = reflect.isEmpty() ? null : reflect;
            }
            if (proxy != null) {
                list.add(0, proxy); // superclass first, as a constructor chain would
            }
        }
        cache.put(clazz, list);
        return list;
    }

    /**
     * The hierarchy walk stops at the first class matching these names, so annotations declared
     * there or higher up are never read.
     */
    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return c == Object.class || n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.");
    }

    /**
     * A missing proxy class means fall back to reflection. A proxy class that exists but can't be
     * instantiated throws before proxiesOf caches anything, so the next call tries again.
     */
    private static IProxy generatedProxy(Class<?> c) {
        Class<?> proxyClass;
        try {
            proxyClass = Class.forName(c.getName() + "$$Proxy", true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = proxyClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (IProxy) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + proxyClass.getName(), e);
        }
    }

    /**
     * Lookup order: the target as a Context, a View's context, getActivity(), getContext(), then
     * the application context from Ioc.
     */
    private static Context contextOf(Object target) {
        if (target instanceof Context) {
            return (Context) target;
        }
        if (target instanceof View) {
            return ((View) target).getContext();
        }
        // getActivity is tried first; a null or non-Context result moves on to getContext.
        for (String name : new String[]{"getActivity", "getContext"}) {
            Object value = call(target, name);
            if (value instanceof Context) {
                return (Context) value;
            }
        }
        return Ioc.getApplicationContext();
    }

    /** Calls a public no-argument method if the target has one, else null. */
    private static Object call(Object target, String method) {
        try {
            Method m = target.getClass().getMethod(method);
            return m.getParameterTypes().length == 0 ? m.invoke(target) : null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    /** The extras a target is started with: an activity's intent extras, a fragment's arguments. */
    private static Bundle extrasOf(Object target) {
        // An Activity with no intent, or a target whose getArguments is missing or returns a
        // non-Bundle, gets null.
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            return intent == null ? null : intent.getExtras();
        }
        Object args = call(target, "getArguments");
        return args instanceof Bundle ? (Bundle) args : null;
    }

    /** Does for one class what its generated proxy would do, by reflection. */
    static class ReflectProxy implements IProxy<Object> {

        /**
         * Only this class's own non-static fields; one field can sit in several lists.
         */
        private final List<Field> injects = new ArrayList<Field>();
        private final List<Field> extras = new ArrayList<Field>();
        private final List<Field> alphas = new ArrayList<Field>();
        private final List<Method> events = new ArrayList<Method>();
        /**
         * Combined with the method name, it forms the listener id; registration and removal must
         * build it the same way.
         */
        private final String simpleName;

        ReflectProxy(Class<?> clazz) {
            simpleName = clazz.getSimpleName();
            for (Field f : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                if (f.isAnnotationPresent(Inject.class)) {
                    injects.add(f);
                }
                if (f.isAnnotationPresent(Extra.class)) {
                    extras.add(f);
                }
                if (f.isAnnotationPresent(ClickAlpha.class)) {
                    alphas.add(f);
                }
                // Applied to every non-static field, annotated or not.
                f.setAccessible(true);
            }
            for (Method m : clazz.getDeclaredMethods()) {
                if (m.isAnnotationPresent(OnEvent.class)) {
                    m.setAccessible(true);
                    events.add(m);
                }
            }
        }

        boolean isEmpty() {
            return injects.isEmpty() && extras.isEmpty() && alphas.isEmpty() && events.isEmpty();
        }

        @Override
        public void inject(Context context, Object target) {
            // Order: @Inject, then @ClickAlpha, then @Extra. ClickAlpha reads the field's current
            // value, so a view still null at this point is skipped.
            try {
                for (Field f : injects) {
                    f.set(target, Ioc.get(context, f.getType()));
                }
                for (Field f : alphas) {
                    Object view = f.get(target);
                    if (view instanceof View) {
                        IUtil.touchAlpha((View) view);
                    }
                }
                if (extras.isEmpty()) {
                    return;
                }
                Bundle bundle = extrasOf(target);
                for (Field f : extras) {
                    Extra extra = f.getAnnotation(Extra.class);
                    // A field userId with no name uses key "userId"; if the bundle lacks it, the
                    // key's camel2Underline form is read instead.
                    String key = extra.name().length() > 0 ? extra.name() : f.getName();
                    String value = null;
                    if (bundle != null) {
                        // Non-String extras, such as an int, become null.
                        value = bundle.containsKey(key) ? stringOf(bundle.get(key))
                                : stringOf(bundle.get(StrUtil.camel2Underline(key)));
                    }
                    // Example: the value is "" and def is "0", so the field gets "0". With no def,
                    // the field is set to null or "", overwriting any initial value.
                    if ((value == null || value.length() == 0) && extra.def().length() > 0) {
                        value = extra.def();
                    }
                    f.set(target, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String stringOf(Object value) {
            return value instanceof String ? (String) value : null;
        }

        @Override
        public void injectEvent(final Object target) {
            for (final Method m : events) {
                Ioc.get(EventBus.class).registerListener(m.getAnnotation(OnEvent.class).name(),
                        simpleName + "." + m.getName(), new OnEventListener() {
                            @Override
                            public boolean doInUI(Event event) {
                                try {
                                    // The Event is the only argument; a void or non-Boolean return
                                    // counts as not handled.
                                    Object handled = m.invoke(target, event);
                                    return handled instanceof Boolean && (Boolean) handled;
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                } catch (InvocationTargetException e) {
                                    // The handler's own RuntimeException surfaces unchanged; any
                                    // other cause is wrapped.
                                    Throwable cause = e.getCause();
                                    throw cause instanceof RuntimeException ? (RuntimeException) cause
                                            : new IllegalStateException(cause);
                                }
                            }
                        });
            }
        }

        @Override
        public void unInjectEvent(Object target) {
            // Listeners are found by name and id alone; the target isn't consulted.
            for (Method m : events) {
                Ioc.get(EventBus.class).unregisterListener(m.getAnnotation(OnEvent.class).name(),
                        simpleName + "." + m.getName());
            }
        }
    }
}
