package net.duohuo.magapp.chat.database;

import net.duohuo.magapp.chat.bean.MessageBean;

/**
 * A MessageBean as stored: numbered by id (mirrored in pkId), kept per owner; seq is the server's number.
 */
public class MessageRow extends MessageBean {
    public long id;
    public String owner;
    public long seq;
}
