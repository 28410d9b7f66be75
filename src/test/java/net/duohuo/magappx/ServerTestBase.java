package net.duohuo.magappx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.UserApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.MagServer;

/** Starts the server stand-in for a test, logs 小明 in, and opens screens. */
public abstract class ServerTestBase {

    protected MagServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; url() carries it.
        server = MagServer.start(0);
        System.setProperty(Net.SERVER_PROPERTY, server.url());
        final List<String> done = new ArrayList<>();
        // Every test starts signed in. A failed login never calls onLogin, so setup times out
        // after five seconds.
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
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    /** The screen, resumed (not laid out: the tests look at what it loads, not at how it is drawn). */
    protected static <T extends FragmentActivity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).create().start().resume().get();
    }

    /** The screen a link of the app opens, as UrlScheme.toUrl starts it. */
    protected static <T extends Activity> T route(String link) {
        // A plain activity to start from, so the only intent it starts is the link's.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, link);
        return next(from);
    }

    /** The screen that activity started last (by a link or a tap), opened from its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        idle();
        // Each call takes the intent off the queue; null if nothing was started since.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        try {
            // The cast to T is unchecked, so a caller expecting the wrong screen gets a
            // ClassCastException where it assigns the result.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen with its bottom tab of that title tapped. */
    protected static IndexTabActivity mainAt(String tab) {
        IndexTabActivity main = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        // Clicks every tab whose title matches. An unknown title clicks none and leaves the screen
        // as setup left it.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (tab.equals(((TextView) bar.getChildAt(i).findViewById(R.id.tab_title)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        return main;
    }

    /** The first view under that one showing the label. */
    protected static View find(View view, String label) {
        // Depth first: a label on a parent wins over one on its children.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All the texts shown under that view. */
    protected static String text(View view) {
        // Each child's text follows a '|'. Example: a group whose children show "a", "" and "b"
        // gives "|a||b".
        StringBuilder b = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append('|').append(text(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rows a list shows (its adapter without the header and footer views). */
    protected static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter once headers or footers are added; counts and rows come from
        // the wrapped one.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    protected static void waitFor(Callable<Boolean> condition) {
        // AssertionError is not an Exception, so a timeout passes the catch unchanged; only a
        // throwing condition is wrapped.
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

    /** Runs what the main looper has queued (a ButterKnife click is taken again only once it has run). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // A short real sleep lets background threads post their results before the next idle.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A second passes (the app refuses a tap that follows the last one too closely: OnClickUtil). */
    protected static void later() {
        // Advances the paused looper's clock, not wall time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The dialog shown with that message. */
    protected static android.app.AlertDialog dialog(String message) {
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.app.AlertDialog && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) shown).getMessage()))) {
                return (android.app.AlertDialog) shown;
            }
        }
        throw new AssertionError("no dialog: " + message);
    }
}
