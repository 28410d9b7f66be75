package net.duohuo.magappx;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.Map;

import net.duohuo.magapp.R;
import net.duohuo.magappx.main.WelcomeActivity;

/**
 * Receives the push messages (Umeng PushAgent, set up by UmengInitializer) and shows each as a
 * notification; tapping it starts the app with the message's link. Messages that need a newer
 * app version (extra "supportversion") are dropped.
 */
public class MyPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
            Map<String, String> extra = msg.extra;
            String supportVersion = extra == null ? null : extra.get("supportversion");
            if (!TextUtils.isEmpty(supportVersion)
                    && getBuildVersion(supportVersion) > getBuildVersion(context.getString(R.string.build_version))) {
                return;
            }
            Intent open = new Intent(context, WelcomeActivity.class);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open.putExtra("link", extra == null ? null : extra.get("link"));
            PendingIntent pending = PendingIntent.getActivity(context, msg.msg_id == null ? 0 : msg.msg_id.hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setAutoCancel(true)
                    .setContentIntent(pending);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), builder.build());
        } catch (Exception e) {
            // a message that can't be read is not shown
        }
    }

    /**
     * A dotted version ("3.2.1") as a comparable number: each part takes two digits (30201); parts that
     * are not numbers count as 0.
     */
    public static int getBuildVersion(String version) {
        int value = 0;
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Math.min(99, Integer.parseInt(parts[i].trim()));
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            value = value * 100 + part;
        }
        return value;
    }
}
