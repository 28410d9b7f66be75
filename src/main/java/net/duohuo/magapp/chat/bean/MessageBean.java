package net.duohuo.magapp.chat.bean;

/**
 * The stored form of one chat message (a row of the chat database); wrapped by MagappMessage.
 * content and extra are JSON object texts.
 */
public class MessageBean {
    /** local primary key; 0 until stored */
    public long pkId;
    public String msgId;
    public String conversationId;
    public String fromUserId;
    public int messageType;
    public String content;
    /** local marks (e.g. "hassee"), never sent */
    public String extra;
    /** milliseconds, as text */
    public String time_stamp;
    /** 0 new/sending; set by the conversation as it sends */
    public int msgState;
}
