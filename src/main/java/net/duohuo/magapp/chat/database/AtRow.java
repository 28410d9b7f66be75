package net.duohuo.magapp.chat.database;

import net.duohuo.magapp.chat.bean.AtMessage;

/**
 * An unread @-mention as stored, until the group conversation is told it was seen.
 */
public class AtRow extends AtMessage {
    public long id;
    public String owner;
}
