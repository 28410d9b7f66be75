/*
 * Checks UserApi login against a stub server: a right password stores the user and a wrong one
 * does not, and logging out in the settings clears the user and fires one loginOut event. Each
 * test starts its own stub server and points Net at it through a system property. The login()
 * helper calls UserApi.login and idles the main looper until one of the callbacks runs or five
 * seconds pass. The logout test registers an EventBus listener, confirms the logout dialog, then
 * polls until the stored name is gone.
 */
package net.duohuo.magappx.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.MagServer;

/** Login keeps the user in UserPreference; logging out from the settings clears it and fires "loginOut". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    MagServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps login state on the server from leaking between tests.
        server = MagServer.start(0);
        System.setProperty(Net.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void loginStoresTheUser() {
        // The seeded account 小明 with this password logs in as user id 2.
        assertEquals("logged in", login("小明", "xiaoming1"));
        UserPreference preference = Ioc.get(UserPreference.class);
        assertEquals(2, preference.getUserId());
        assertEquals("小明", preference.getName());
        assertTrue(UserApi.checkLogin());
        // A fresh UserPreference loaded from storage must hold the same token, which shows the
        // login was written out and not only kept in memory.
        UserPreference stored = new UserPreference();
        stored.load();
        assertEquals(preference.token, stored.token);
    }

    @Test
    public void aWrongPasswordLogsNobodyIn() {
        // A failed login must end in onLoginFail, and checkLogin must stay false afterwards.
        assertEquals("failed", login("小明", "wrong-password"));
        assertFalse(UserApi.checkLogin());
    }

    @Test
    public void logoutClearsTheUserAndFiresLoginOut() {
        login("小明", "xiaoming1");
        final List<String> fired = new ArrayList<>();
        // The listener is keyed by event name and a tag, and the same pair removes it at the end
        // of the test.
        Ioc.get(EventBus.class).registerListener("loginOut", "LoginTest", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                fired.add("loginOut");
                return false;
            }
        });
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // logoutClick only opens a confirm dialog, so the positive button is pressed to log out.
        setting.logoutClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 5000;
        // Logout finishes in the background, so the test polls for up to five seconds until the
        // name is cleared.
        while (Ioc.get(UserPreference.class).getName() != null && System.currentTimeMillis() < end) {
            idle();
        }
        assertFalse(UserApi.checkLogin());
        assertNull(Ioc.get(UserPreference.class).getName());
        // The event must fire exactly once for one logout.
        assertEquals(1, fired.size());
        Ioc.get(EventBus.class).unregisterListener("loginOut", "LoginTest");
    }

    /** Logs in through UserApi and waits for its callback: "logged in" or "failed". */
    private static String login(String account, String password) {
        final List<String> outcome = new ArrayList<>();
        // The third argument is passed as null; only the account, the password and the callback
        // matter here.
        new UserApi(RuntimeEnvironment.getApplication()).login(account, password, null, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                outcome.add("logged in");
            }

            @Override
            public void onLoginFail() {
                outcome.add("failed");
            }
        });
        long end = System.currentTimeMillis() + 5000;
        // Each idle runs posted callbacks and sleeps 10 ms, so a network answer that comes back on
        // the main thread can arrive.
        while (outcome.isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        // Gives "no answer" on timeout, so the assertions show a timeout apart from a failed
        // login.
        return outcome.isEmpty() ? "no answer" : outcome.get(0);
    }

    /**
     * Runs pending main-looper work, then sleeps 10 ms so background work can progress.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
