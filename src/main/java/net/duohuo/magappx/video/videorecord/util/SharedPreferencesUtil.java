package net.duohuo.magappx.video.videorecord.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

/**
 * Small device-local settings kept in SharedPreferences: the camera orientation of the recording
 * screen, the last request time of the system reminders (per user), the group announcements seen,
 * the red packets / tickets received, chat notification on/off and the known group names.
 */
public class SharedPreferencesUtil {

    private SharedPreferences prefs() {
        return Ioc.getApplicationContext().getSharedPreferences("magappx_local", Context.MODE_PRIVATE);
    }

    public void saveOrientation(int orientation) {
        prefs().edit().putInt("orientation", orientation).apply();
    }

    public int getOrientation() {
        return prefs().getInt("orientation", 0);
    }

    /** The time (seconds) of the last reminder request of the user, "0" before the first. */
    public String getSystemNotifyTime(int userId) {
        return String.valueOf(prefs().getLong("system_notify_time_" + userId, 0));
    }

    public void setSystemNotifyTime(int userId, long time) {
        prefs().edit().putLong("system_notify_time_" + userId, time).apply();
    }

    public void setAcLooked(String groupId, boolean looked) {
        prefs().edit().putBoolean("announcement_looked_" + groupId, looked).apply();
    }

    public void setAnnouncementContent(String groupId, String content) {
        prefs().edit().putString("announcement_content_" + groupId, content).apply();
    }

    /** When (ms) the group's announcement was last seen, 0 when never. */
    public long getAnnouncementTime(String groupId) {
        return prefs().getLong("announcement_time_" + groupId, 0);
    }

    public void setAnnouncementTime(String groupId, long time) {
        prefs().edit().putLong("announcement_time_" + groupId, time).apply();
    }

    public void setReceiveState(String msgId, boolean received) {
        prefs().edit().putBoolean("receive_" + msgId, received).apply();
    }

    /** Whether new chat messages notify (on unless turned off). */
    public boolean getChatNotify() {
        return prefs().getBoolean("chat_notify", true);
    }

    public void setChatNotify(boolean notify) {
        prefs().edit().putBoolean("chat_notify", notify).apply();
    }

    public void setGroupName(String groupId, String name) {
        prefs().edit().putString("group_name_" + groupId, name).apply();
    }
}
