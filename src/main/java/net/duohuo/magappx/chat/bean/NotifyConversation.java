package net.duohuo.magappx.chat.bean;

/**
 * A notification group kept in the local database (DhDB), cleared at logout.
 */
public class NotifyConversation {
    public int id;
}
