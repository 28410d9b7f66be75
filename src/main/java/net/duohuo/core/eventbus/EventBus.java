package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * String-named event bus (an Ioc singleton). Listeners are kept per event name and tag: registering
 * the same (name, tag) again replaces the earlier listener. Listeners run on the main thread.
 * An event fired while nobody listens to it is kept and handed to the next listener registered for
 * that name (screens unregister while paused and register again on resume); clearEvents drops such
 * kept events.
 */
public class EventBus {

    private static final int MAX_KEPT = 16;

    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<String, Map<String, OnEventListener>>();
    private final Map<String, List<Event>> kept = new HashMap<String, List<Event>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void registerListener(String event, String tag, OnEventListener listener) {
        List<Event> waiting;
        synchronized (this) {
            Map<String, OnEventListener> byTag = listeners.get(event);
            if (byTag == null) {
                byTag = new LinkedHashMap<String, OnEventListener>();
                listeners.put(event, byTag);
            }
            byTag.put(tag, listener);
            waiting = kept.remove(event);
        }
        if (waiting != null) {
            for (Event e : waiting) {
                post(event, tag, listener, e);
            }
        }
    }

    public synchronized void unregisterListener(String event, String tag) {
        Map<String, OnEventListener> byTag = listeners.get(event);
        if (byTag != null) {
            byTag.remove(tag);
            if (byTag.isEmpty()) {
                listeners.remove(event);
            }
        }
    }

    public void fireEvent(String event, Object... params) {
        Event e = new Event(event, params);
        Map<String, OnEventListener> targets;
        synchronized (this) {
            Map<String, OnEventListener> byTag = listeners.get(event);
            if (byTag == null || byTag.isEmpty()) {
                List<Event> list = kept.get(event);
                if (list == null) {
                    list = new ArrayList<Event>();
                    kept.put(event, list);
                }
                if (list.size() >= MAX_KEPT) {
                    list.remove(0);
                }
                list.add(e);
                return;
            }
            targets = new LinkedHashMap<String, OnEventListener>(byTag);
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Map.Entry<String, OnEventListener> t : targets.entrySet()) {
            if (onMain) {
                deliver(event, t.getKey(), t.getValue(), e);
            } else {
                post(event, t.getKey(), t.getValue(), e);
            }
        }
    }

    /** Drops the events of this name that were fired while nobody listened. */
    public synchronized void clearEvents(String event) {
        kept.remove(event);
    }

    private void post(final String event, final String tag, final OnEventListener listener, final Event e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event, tag, listener, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(String event, String tag, OnEventListener listener, Event e) {
        synchronized (this) {
            Map<String, OnEventListener> byTag = listeners.get(event);
            if (byTag == null || byTag.get(tag) != listener) {
                return; // unregistered or replaced meanwhile
            }
        }
        listener.doInUI(e);
    }
}
