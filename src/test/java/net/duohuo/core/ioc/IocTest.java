/*
 * Robolectric tests of Ioc. An interface resolves to the singleton of its bound class, the same
 * one IocContainer.getShare() holds. The activity tracker follows set-up activities and can finish
 * back to a given class.
 */
package net.duohuo.core.ioc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IocTest {

    public static class HomeActivity extends Activity {
    }

    public static class PageActivity extends Activity {
    }

    @Test
    public void interfaceResolvesToTheSingletonOfItsBinding() {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        assertSame(Ioc.get(DialogImpl.class), Ioc.get(IDialog.class));
        assertSame(Ioc.get(IDialog.class), IocContainer.getShare().get(IDialog.class));
    }

    @Test
    public void tracksCurrentActivityAndPopsUntilAClass() {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        // setup() takes each activity through its start, so the tracker sees them in order and
        // page2 ends up current.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity page1 = Robolectric.buildActivity(PageActivity.class).setup().get();
        Activity page2 = Robolectric.buildActivity(PageActivity.class).setup().get();
        assertSame(page2, Ioc.getCurrentActivity());

        // Both PageActivity instances above home are finished, and home itself is left running.
        Ioc.get(ActivityManager.class).popUntil(HomeActivity.class);
        assertTrue(page1.isFinishing() && page2.isFinishing());
        assertFalse(home.isFinishing());
    }
}
