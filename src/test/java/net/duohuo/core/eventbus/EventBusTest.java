/*
 * Robolectric tests of a fresh EventBus per test. Listeners are keyed by event name and tag, a
 * firing reaches each tag once, and an event fired with no listener is held until one registers
 * unless it is cleared. doInUI runs on the main thread. recorder logs each delivery as
 * who:name:parameter count into got.
 */
package net.duohuo.core.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {

    private final EventBus bus = new EventBus();
    private final List<String> got = new ArrayList<String>();

    private OnEventListener recorder(final String who) {
        return new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                got.add(who + ":" + event.getName() + ":" + event.getParams().length);
                // Keeps the base class's return value so that delivery goes on as it would without
                // the recording.
                return super.doInUI(event);
            }
        };
    }

    @Test
    public void fireReachesEachTagOnceAndSameTagReplaces() {
        bus.registerListener("loginSuccess", "A", recorder("old"));
        // Same tag "A" again: this listener replaces "old", which never shows up in got.
        bus.registerListener("loginSuccess", "A", recorder("a"));
        bus.registerListener("loginSuccess", "B", recorder("b"));
        // Two parameters, so each entry ends in ":2". The assert runs without idling the looper,
        // so a firing on the main thread reaches listeners at once.
        bus.fireEvent("loginSuccess", "uid", 3);
        assertEquals("[a:loginSuccess:2, b:loginSuccess:2]", got.toString());
    }

    @Test
    public void unregisteredTagGetsNothing() {
        bus.registerListener("loginOut", "A", recorder("a"));
        bus.unregisterListener("loginOut", "A");
        bus.fireEvent("loginOut");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got.size());
    }

    @Test
    public void eventFiredWithNoListenerWaitsForNextUnlessCleared() {
        // No listener exists yet, so the event is held and handed to A when it registers.
        bus.fireEvent("near_post");
        bus.registerListener("near_post", "A", recorder("a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a:near_post:0]", got.toString());

        bus.unregisterListener("near_post", "A");
        bus.fireEvent("near_post");
        // The firing just before found no listener and was held. Clearing drops it, so registering
        // again delivers nothing new.
        bus.clearEvents("near_post");
        bus.registerListener("near_post", "A", recorder("a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }

    @Test
    public void fireFromBackgroundThreadIsDeliveredOnMainThread() throws Exception {
        final Thread[] seen = new Thread[1];
        bus.registerListener("comment_delete", "A", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                seen[0] = Thread.currentThread();
                return super.doInUI(event);
            }
        });
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.fireEvent("comment_delete", "7");
            }
        });
        t.start();
        t.join();
        // join only ensures fireEvent has returned. The delivery was posted and runs when the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), seen[0]);
    }
}
