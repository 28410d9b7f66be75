package net.duohuo.magappx.chat.bean;

import java.util.Comparator;

/**
 * A community-assistant message kept in the local database (DhDB); sorts oldest first.
 */
public class CommunityDbBean implements Comparator<CommunityDbBean> {
    /** local key */
    public int id;
    /** the server id of the message */
    public String item_id;
    public String content;
    public long create_time;
    public int is_json;
    public int is_pic;
    public int is_read;
    /** 1 when I sent it */
    public int is_own;
    public int assistant_id;
    public String assistant_head;
    /** my head picture, for my own messages */
    public String head;
    /** JSON {"width", "height", "url"} of a picture message */
    public String pic;

    @Override
    public int compare(CommunityDbBean a, CommunityDbBean b) {
        return a.create_time < b.create_time ? -1 : (a.create_time == b.create_time ? 0 : 1);
    }
}
