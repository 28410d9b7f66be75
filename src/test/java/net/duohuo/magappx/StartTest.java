/*
 * Runs the app's cold start end to end under Robolectric against a local stub server. setUp starts
 * the server and points the networking layer at it through a system property. The test resolves
 * the launcher intent and drives the splash screen through its privacy dialog. It then polls until
 * the splash starts the next activity, builds that activity, and checks that it hosts fragments.
 * tearDown clears the property before stopping the server, so the address is never left pointing
 * at a stopped server.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import net.duohuo.core.net.Net;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.MagServer;

/**
 * The program's start, as the phone's launcher and a user would run it (the README's start command):
 * the launcher's intent opens the splash screen, the user agrees to the privacy terms, the splash opens
 * the main screen, which shows its bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    MagServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, so its real address is read back through url()
        // rather than assumed.
        server = MagServer.start(0);
        // Set before any activity is built, so every request the app makes during the test goes to
        // this server.
        System.setProperty(Net.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void launcherToMainScreen() {
        // Asks the package manager for the launcher intent as the home screen would, so the test
        // fails if the manifest's launcher entry changes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, after which its
        // privacy dialog is the latest dialog.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", privacy);
        // The button is found by its visible label "同意并继续" through the dialog's view tree. The
        // boolean result is not checked, so a missing label only shows up later, when the splash
        // opens nothing.
        click(privacy.getWindow().getDecorView(), "同意并继续");

        Intent next = waitForNext(welcome);
        assertEquals(IndexTabActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(IndexTabActivity.class, next).setup().get();
        // Drains posted main-looper tasks so that fragment transactions queued during setup commit
        // before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the main screen shows no tab", main.getSupportFragmentManager().getFragments().size() > 0);
        System.out.println("started: " + welcome.getClass().getSimpleName() + " -> " + main.getClass().getSimpleName()
                + " showing " + main.getSupportFragmentManager().getFragments());
    }

    /**
     * Depth-first search for a TextView, Button included, whose text equals the label exactly. It
     * returns performClick's result, so a match with no click listener yields false and the search
     * goes on to later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the background work (config, ads, the countdown) run until the splash opens its next screen. */
    private static Intent waitForNext(Activity activity) {
        // A fifteen-second wall-clock budget covers the splash's background work, which runs on
        // real threads rather than on the paused main looper.
        long end = System.currentTimeMillis() + 15000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // Each pass runs whatever the background threads have posted to the main looper, then
            // checks whether an activity was started; the 20 ms sleep gives those threads time to
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure instead of swallowing it and looping on.
                throw new AssertionError(e);
            }
        }
        assertNotNull("the splash screen opened nothing", next);
        return next;
    }
}
