/*
 * Checks which screen the splash WelcomeActivity opens next: the guide on a first run, the main
 * tab screen after its countdown, or the main screen at the launch ad's link when the ad is
 * tapped. Before each test a stub server starts, Net is pointed at it through a system property,
 * and the privacy flag is cleared in AppPreference. After each test the property is cleared, the
 * server stops and the TabConfig welcome flag is reset. next() idles the main looper and returns
 * the next started intent, and waitForNext() polls next() in real time so background work can
 * finish.
 */
package net.duohuo.magappx.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.MagServer;

/** The start: the splash screen chooses between the first-run guide, the launch ad and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    MagServer server;
    AppPreference preference;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test, so ads and config always come from a known store.
        server = MagServer.start(0);
        // Net takes its server address from this property, so it must be set before any activity
        // makes a request.
        System.setProperty(Net.SERVER_PROPERTY, server.url());
        preference = Ioc.get(AppPreference.class);
        // Committed before any activity is built, so the splash reads the flag turned off.
        preference.needShowPrivacy = false;
        preference.commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
        // TabConfig is a shared instance that outlives each test, so the welcome flag set by one
        // test is turned back off here.
        TabConfig.getInstance().setShow_welcome(false);
    }

    @Test
    public void firstRunShowsTheGuideWhichLeadsToTheMainScreen() {
        TabConfig.getInstance().setShow_welcome(true);
        // The guide is shown only when welcome is on and the guide has not been seen, so both are
        // set and committed first.
        preference.hasShowGuide = false;
        preference.commit();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), next(welcome).getComponent().getClassName());
        // The splash must also finish itself once it opens the guide.
        assertTrue(welcome.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_skip).performClick();
        // Skipping the guide has to save hasShowGuide, read back through Ioc here.
        assertTrue(Ioc.get(AppPreference.class).hasShowGuide);
        assertEquals(IndexTabActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void withoutAnAdTheSplashTimesOutToTheMainScreen() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no ad to show, the splash's countdown ends in the main screen with no toUrl extra.
        Intent main = waitForNext(welcome);
        assertEquals(IndexTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(null, main.getStringExtra("toUrl"));
    }

    @Test
    public void tappingTheCachedLaunchAdOpensTheMainScreenAtItsLink() {
        // The first splash fetches and caches the launch ad; waiting for its next screen lets that
        // download finish.
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitForNext(first);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Lets the second splash run for one second so it shows the cached ad before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        welcome.findViewById(R.id.bg).performClick();
        Intent main = next(welcome);
        assertNotNull(main);
        assertEquals(IndexTabActivity.class.getName(), main.getComponent().getClassName());
        // The link passed on must be the same as the first ad row's link in the stub store.
        assertEquals(server.store().table("ads").getJSONObject(0).getString("link"), main.getStringExtra("toUrl"));
    }

    private static Intent next(Activity activity) {
        // Runs pending main-thread work first, so an intent posted from a callback is already
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing has been started yet.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the background work (config, ads, the countdown) run until the splash opens its next screen. */
    private static Intent waitForNext(Activity activity) {
        // Gives the splash up to ten seconds of real time, because its config, ad and countdown
        // work runs off the main looper.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            next = next(activity);
            try {
                // The short sleep lets background threads finish between idles of the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        assertNotNull("the splash screen opened nothing", next);
        return next;
    }
}
