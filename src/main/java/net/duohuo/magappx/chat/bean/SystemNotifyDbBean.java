package net.duohuo.magappx.chat.bean;

import java.util.Comparator;

/**
 * A system notification kept in the local database (DhDB); sorts newest first.
 */
public class SystemNotifyDbBean implements Comparator<SystemNotifyDbBean> {
    /** local key */
    public int id;
    /** the server id */
    public String notifyId;
    /** the notification group */
    public String code;
    public int userId;
    public String title;
    public String content;
    public String head;
    public String pic;
    public String type;
    public String link;
    public String video_url;
    public String from_num_str;
    public long create_time;
    /** "yyyy-MM-dd HH:mm" */
    public String time;
    public int isRead;

    @Override
    public int compare(SystemNotifyDbBean a, SystemNotifyDbBean b) {
        int byTime = String.valueOf(b.time).compareTo(String.valueOf(a.time));
        return byTime != 0 ? byTime : b.id - a.id;
    }
}
