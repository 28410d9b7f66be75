package net.duohuo.magapp.chat.database;

/**
 * A stored conversation of the signed-in user (owner): with a person ("user" + id, type 1) or a group (type 2).
 */
public class ConversationBean {
    public long id;
    public String owner;
    public String conversationId;
    public int type;
    /** milliseconds of the last message (or of the creation) */
    public long time_stamp;
    public int unreadCount;
    public boolean top;
    public boolean notice;
}
