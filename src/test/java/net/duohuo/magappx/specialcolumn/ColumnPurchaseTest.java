/*
 * Checks that a paid column can't be had without paying. Each test runs on a fresh MagServer, with
 * a user logged in through UserApi in setUp. Buying at the shown price brings an AlertDialog about
 * an insufficient balance, and neither the button nor the column_buys table changes. The catalogue
 * has three lessons, read through the adapter of the column screen's ColumnCataLogFragment, and
 * exactly the two that need buying must not be viewable. The file's own waitFor and idle helpers
 * run the main looper while polling.
 */
package net.duohuo.magappx.specialcolumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.specialcolumn.bean.ColumnInfoItem;
import net.duohuo.magappx.specialcolumn.fragment.ColumnCataLogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.MagServer;

/** A paid column can't be had without payment: buying answers unpaid and the paid lessons stay locked. */
@RunWith(RobolectricTestRunner.class)
public class ColumnPurchaseTest {

    MagServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the port to the server, so its url is read back and set before the login
        // request goes out.
        server = MagServer.start(0);
        System.setProperty(Net.SERVER_PROPERTY, server.url());
        final List<String> outcome = new ArrayList<>();
        new UserApi(RuntimeEnvironment.getApplication()).login("小明", "xiaoming1", null, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                outcome.add("logged in");
            }
        });
        // Only onLogin adds to outcome, so a failed login leaves the list empty and setUp ends in
        // a timeout.
        waitFor(() -> !outcome.isEmpty());
    }

    @After
    public void tearDown() {
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void buyingTheColumnAnswersUnpaidAndOffersARecharge() {
        ColumnInfoActivity home = open(ColumnInfoActivity.class, "columnId", "1");
        final TextView buy = home.findViewById(R.id.buy);
        // Waiting for the price shows the column has loaded before the buy click.
        waitFor(() -> buy.getText().toString().startsWith("¥9.90"));
        buy.performClick();
        // The dialog is matched by its message, so an earlier dialog with other text does not end
        // the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("余额不足"));
        assertTrue(buy.getText().toString().startsWith("¥9.90"));
        // An empty column_buys table and the price still on the button show that nothing was
        // bought.
        assertTrue(server.store().table("column_buys").isEmpty());
    }

    @Test
    public void thePaidLessonsStayLockedInTheCatalogue() {
        ColumnInfoActivity home = open(ColumnInfoActivity.class, "columnId", "1");
        final DataPageAdapter catalogue = adapterOf(home, ColumnCataLogFragment.class);
        waitFor(() -> catalogue.getCount() == 3);
        int locked = 0;
        for (int i = 0; i < catalogue.getCount(); i++) {
            ColumnInfoItem lesson = (ColumnInfoItem) catalogue.getItem(i);
            // For each lesson, viewable must be the opposite of needs-buy. The title is the
            // assertion message, so a failure names the lesson.
            assertEquals(lesson.getTitle(), !lesson.getNeedBuy(), lesson.getCanView());
            locked += lesson.getCanView() ? 0 : 1;
        }
        assertEquals(2, locked);
    }

    /**
     * Builds the activity with one string extra and takes it through setup(), Robolectric's run of
     * the lifecycle up to resumed and visible.
     */
    private static <T extends FragmentActivity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list adapter of the screen's fragment of that class, once the fragment is there. */
    private static DataPageAdapter adapterOf(final FragmentActivity activity, final Class<? extends TabFragment> type) {
        // A one-element array lets the lambda keep the fragment it found, since a lambda can only
        // read effectively final locals.
        final TabFragment[] found = new TabFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its adapter exists. If several match, the last one
                // in the manager's list is kept.
                if (type.isInstance(f) && ((TabFragment) f).getAdapter() != null) {
                    found[0] = (TabFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0].getAdapter();
    }

    /**
     * While the condition is false, fails once 5 seconds have passed and otherwise idles 10 ms. An
     * exception from the condition is wrapped in an AssertionError; the timeout's AssertionError
     * is an Error, so it passes the catch unchanged.
     */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper both before and after the sleep, so work posted during the pause runs
     * before the next check.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
