package net.duohuo.magappx.circle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.UserApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.MagServer;

/** Starts the server stand-in for a test, logs 小明 in, and opens screens. */
public abstract class CircleTestBase {

    protected MagServer server;

    @Before
    public void startServer() throws Exception {
        server = MagServer.start(0);
        System.setProperty("magappx.server", server.url());
        final List<String> done = new ArrayList<>();
        new UserApi(RuntimeEnvironment.getApplication()).login("小明", "xiaoming1", null, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                done.add("in");
            }
        });
        waitFor(() -> !done.isEmpty());
    }

    @After
    public void stopServer() {
        idle(); // what a last click queued (ButterKnife takes clicks again only once it has run)
        System.clearProperty("magappx.server");
        server.stop();
    }

    /** The screen, resumed (not laid out: the tests look at what it loads, not at how it is drawn). */
    protected static <T extends FragmentActivity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).create().start().resume().get();
    }

    /** Follows an app link as the app does (UrlScheme.toUrl) and opens the screen it starts. */
    protected static <T extends Activity> T route(String link) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlScheme.toUrl(from, link);
        return started(from);
    }

    /** Opens the screen that from started last (a link followed, a tap). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog shown with that message. */
    protected static AlertDialog dialog(String message) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                return (AlertDialog) shown;
            }
        }
        throw new AssertionError("no dialog: " + message);
    }

    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A second passes (the app refuses a tap that follows the last one too closely: OnClickUtil). */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs what the main looper has queued (a ButterKnife click is taken again only once it has run). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
