package net.duohuo.magappx.circle.clockin.comp;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.circle.clockin.ClockinActivity;
import net.duohuo.magappx.circle.clockin.model.ClockRemindBean;

/**
 * The daily clock-in reminders: an alarm per circle (request code: the circle's id) that repeats every day at
 * the chosen time and shows a notification opening the circle's clock-in page. The reminders the user turned
 * on are kept in the local database (ClockRemindBean) and scheduled again at each start (addAlarms).
 */
public class RemindComp {

    public static final String ACTION = "net.duohuo.magappx.CLOCK_IN_REMIND";

    /** Schedules the daily alarm at the time of day of at (from tomorrow when that time is past today). */
    public static void addAlarm(Context context, Calendar at, int requestCode, Bundle extras) {
        Calendar when = (Calendar) at.clone();
        if (when.getTimeInMillis() <= System.currentTimeMillis()) {
            when.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pending(context, requestCode, extras));
    }

    public static void cancelAlarm(Context context, int requestCode) {
        alarms(context).cancel(pending(context, requestCode, null));
    }

    /** Schedules again every reminder that is on. */
    public static void addAlarms(Context context) {
        for (ClockRemindBean bean : Ioc.get(DhDB.class).queryList(ClockRemindBean.class, "remind=?", 1)) {
            if (bean.circleId == null || !bean.circleId.matches("\\d+")) {
                continue;
            }
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, bean.hour);
            at.set(Calendar.MINUTE, bean.minute);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            Bundle extras = new Bundle();
            extras.putString("circleId", bean.circleId);
            addAlarm(context, at, Integer.parseInt(bean.circleId), extras);
        }
    }

    static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    static PendingIntent pending(Context context, int requestCode, Bundle extras) {
        Intent intent = new Intent(context, Receiver.class).setAction(ACTION);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | flagImmutable());
    }

    static int flagImmutable() {
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /** A reminder is due: tells the user to clock in (declared in the manifest). */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String circleId = intent.getStringExtra("circleId");
            Intent open = new Intent(context, ClockinActivity.class).putExtra("circleId", circleId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int code = circleId != null && circleId.matches("\\d+") ? Integer.parseInt(circleId) : 0;
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_popup_reminder;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                    .setSmallIcon(icon)
                    .setContentTitle("打卡提醒")
                    .setContentText("今天还没有打卡哦，快去打卡吧")
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, code, open, PendingIntent.FLAG_UPDATE_CURRENT | flagImmutable()));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ACTION, code, builder.build());
        }
    }
}
