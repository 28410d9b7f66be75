package net.duohuo.magappx.chat.bean;

/**
 * A system reminder kept in the local database (DhDB).
 */
public class SystemRemindDbBean {
    public int id;
    public String content;
    public String link;
    /** "yyyy-MM-dd HH:mm" */
    public String time;
    public int isRead;
}
