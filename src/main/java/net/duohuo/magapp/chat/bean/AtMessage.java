package net.duohuo.magapp.chat.bean;

/**
 * An unread @-mention of the current user in a group conversation.
 */
public class AtMessage {
    public String msgId;
    public String conversationId;
}
