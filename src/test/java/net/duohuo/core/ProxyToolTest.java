/*
 * Robolectric tests of ProxyTool. inject fills @Inject fields from Ioc and @Extra fields from the
 * starting Intent, using the class's generated proxy where there is one. injectEvent subscribes an
 * activity's @OnEvent methods on the shared EventBus, and unInjectEvent drops them.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.user.LabelSearchUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProxyToolTest {

    /** Has no $$Proxy class, so ProxyTool injects it by reflection. */
    public static class SampleActivity extends Activity {
        @Inject
        EventBus bus;
        @Extra(name = "user_id")
        String userId;
        /**
         * The tests expect this def whenever the extra is missing or empty.
         */
        @Extra(def = "normal")
        String fromPage;
        /**
         * With no name given, the key comes from the field name; the first test supplies it as
         * to_url.
         */
        @Extra
        String toUrl;
        String lastEvent;

        /**
         * Listens to loginSuccess only while injectEvent is in force. It keeps the first parameter
         * so the test can tell which firing arrived.
         */
        @OnEvent(name = "loginSuccess")
        public boolean onLogin(Event event) {
            lastEvent = (String) event.getParams()[0];
            return true;
        }
    }

    private SampleActivity start(Intent intent) {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class, intent).create().get();
        ProxyTool.inject(activity);
        return activity;
    }

    @Test
    public void injectFillsIocFieldsAndExtras() {
        Intent intent = new Intent().putExtra("user_id", "42").putExtra("to_url", "http://x");
        SampleActivity activity = start(intent);
        assertSame(Ioc.get(EventBus.class), activity.bus);
        assertEquals("42", activity.userId);
        assertEquals("http://x", activity.toUrl);   // found under its underscore key
        assertEquals("normal", activity.fromPage);  // missing -> def
    }

    @Test
    public void injectRunsTheCommittedProxyWhereThereIsOne() throws Exception {
        Intent intent = new Intent().putExtra("tag_id", "7").putExtra("type", "2");
        // The activity is only built, not created, so tagId can come only from inject running the
        // class's proxy.
        Activity activity = Robolectric.buildActivity(LabelSearchUserActivity.class, intent).get();
        ProxyTool.inject(activity);
        Field tagId = LabelSearchUserActivity.class.getDeclaredField("tagId");
        tagId.setAccessible(true);
        assertEquals("7", tagId.get(activity));
    }

    @Test
    public void emptyExtraFallsBackToDefOnlyWhenThereIsOne() {
        // Here fromPage's key is its field name. The empty value gives way to def, while toUrl,
        // which has no def and no extra, stays null.
        SampleActivity activity = start(new Intent().putExtra("fromPage", ""));
        assertEquals("normal", activity.fromPage);
        assertNull(activity.toUrl);
    }

    @Test
    public void onEventMethodListensBetweenInjectEventAndUnInjectEvent() {
        SampleActivity activity = start(new Intent());
        ProxyTool.injectEvent(activity);
        Ioc.get(EventBus.class).fireEvent("loginSuccess", "first");
        ProxyTool.unInjectEvent(activity);
        // This firing comes after unInjectEvent, so lastEvent keeps "first".
        Ioc.get(EventBus.class).fireEvent("loginSuccess", "second");
        assertEquals("first", activity.lastEvent);
        // The second firing found no listener, and the bus holds such events for the next
        // listener. Clearing them keeps the held event from reaching later tests.
        Ioc.get(EventBus.class).clearEvents("loginSuccess");
    }
}
