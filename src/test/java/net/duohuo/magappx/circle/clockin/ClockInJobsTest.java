/*
 * Checks clock-in. RemindComp schedules a daily alarm from a saved reminder that is on, its
 * receiver posts a notification, and cancelAlarm removes the alarm. The choose action of
 * TaskDetailsActivity posts a clockInSuccess event with the task and circle ids and sets
 * RESULT_OK. The clock-in page opens the circle detail screen from its third navigation action
 * once its model has loaded.
 */
package net.duohuo.magappx.circle.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.clockin.comp.RemindComp;
import net.duohuo.magappx.circle.clockin.model.ClockRemindBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.ShowInfoActivity;

/** Clock-in: the daily reminders, and taking a task on. */
@RunWith(RobolectricTestRunner.class)
public class ClockInJobsTest extends ServerTestBase {

    @Test
    public void aReminderThatIsOnIsScheduledDailyAndTellsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        ClockRemindBean on = new ClockRemindBean();
        on.setCircleId("1");
        // remind 1 marks the reminder as on, and hour 8 sets its time of day.
        on.setRemind(1);
        on.setHour(8);
        Ioc.get(DhDB.class).save(on);
        // addAlarms is called only after the bean is saved, so the saved reminder is in the
        // database when it runs.
        RemindComp.addAlarms(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // A repeat interval of one day shows that the reminder recurs daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The receiver is called directly with the action and circle id, as the alarm would
        // deliver them.
        new RemindComp.Receiver().onReceive(app, new Intent(RemindComp.ACTION).putExtra("circleId", "1"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected for the one reminder.
        assertEquals(1, shown.size());

        // Cancelling by circle id 1 leaves no alarm scheduled.
        RemindComp.cancelAlarm(app, 1);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void takingATaskOnTellsTheClockInPage() {
        final List<Object[]> told = new ArrayList<>();
        // The listener records each event's params and returns true; "test" is the tag this
        // registration is made under.
        Ioc.get(EventBus.class).registerListener("clockInSuccess", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                told.add(event.getParams());
                return true;
            }
        });
        TaskDetailsActivity task = open(TaskDetailsActivity.class, "taskId", "3", "circleId", "1", "title", "连续打卡");
        task.chooseClick();
        waitFor(() -> !told.isEmpty());
        // The params carry the task id first and the circle id second.
        assertEquals("3", told.get(0)[0]);
        assertEquals("1", told.get(0)[1]);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(task).getResultCode());
    }

    @Test
    public void theClockInCirclesDetailOpens() {
        final ClockinActivity clockIn = open(ClockinActivity.class, "circleId", "1");
        // model is filled by the page's load, so the action is tapped only after it arrives.
        waitFor(() -> clockIn.model != null);
        clockIn.findViewById(R.id.navi_action_third).performClick();
        assertEquals(ShowInfoActivity.class.getName(), shadowOf(clockIn).getNextStartedActivity().getComponent().getClassName());
    }
}
