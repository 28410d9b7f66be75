/*
 * Static helpers that check whether a package is installed, launch a named activity of another
 * app, and register the app's notification channel.
 */
package net.duohuo.core.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import net.duohuo.core.ioc.Ioc;

public class AppUtil {

    /**
     * Despite the name: true when the app packageName IS installed.
     */
    public static boolean uninstallSoftware(Context ctx, String packageName) {
        if (ctx == null || packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which
            // becomes false below.
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens activity className of app packageName; a toast says so when it can't be opened.
     */
    public static void openStartActivity(String packageName, String className, Context ctx) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(ctx, "未安装该应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the app's notification channel (Android 8+): id = package name, name = app label.
     */
    public static void createNotificationChannel() {
        // NotificationChannel and createNotificationChannel exist only from API 26, so older
        // systems skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context ctx = Ioc.getApplicationContext();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        CharSequence name = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        // The channel id is the package name, so later calls address the same channel rather than
        // adding new ones.
        nm.createNotificationChannel(new NotificationChannel(ctx.getPackageName(), name, NotificationManager.IMPORTANCE_DEFAULT));
    }
}
