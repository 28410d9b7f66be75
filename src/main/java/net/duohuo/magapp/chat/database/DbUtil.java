package net.duohuo.magapp.chat.database;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.bean.AtMessage;
import net.duohuo.magapp.chat.bean.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat database: conversations, messages and unread @-mentions in SQLite (through DhDB), each row kept
 * under the chat user it belongs to, so that accounts never see each other's chats.
 */
public class DbUtil {

    private static final DbUtil instance = new DbUtil();

    public static DbUtil getInstance() {
        return instance;
    }

    /** The database; the first call opens it and makes the chat tables. */
    public DhDB getDb() {
        DhDB db = Ioc.get(DhDB.class);
        db.queryFrist(ConversationBean.class, "id=0");
        db.queryFrist(MessageRow.class, "id=0");
        db.queryFrist(AtRow.class, "id=0");
        return db;
    }

    private static DhDB db() {
        return Ioc.get(DhDB.class);
    }

    /** The signed-in chat user ("" when nobody is). */
    public static String owner() {
        String id = MagappChatCore.getInstance().getUserid();
        return id == null ? "" : id;
    }

    public ConversationBean conversation(String conversationId) {
        return db().queryFrist(ConversationBean.class, "owner=? and conversationId=?", owner(), conversationId);
    }

    public List<ConversationBean> conversations() {
        return db().queryList(ConversationBean.class, "owner=? order by top desc, time_stamp desc", owner());
    }

    public void save(ConversationBean bean) {
        if (bean.id == 0) {
            db().save(bean);
        } else {
            db().update(bean);
        }
    }

    /** The row of a message bean: the bean itself when it is one, else a stored-form copy. */
    public static MessageRow row(MessageBean bean) {
        if (bean instanceof MessageRow) {
            return (MessageRow) bean;
        }
        MessageRow row = new MessageRow();
        row.pkId = bean.pkId;
        row.id = bean.pkId;
        row.msgId = bean.msgId;
        row.conversationId = bean.conversationId;
        row.fromUserId = bean.fromUserId;
        row.messageType = bean.messageType;
        row.content = bean.content;
        row.extra = bean.extra;
        row.time_stamp = bean.time_stamp;
        row.msgState = bean.msgState;
        return row;
    }

    /** Stores the message (a new row when its pkId is 0). */
    public void save(MessageRow row) {
        row.owner = owner();
        row.id = row.pkId;
        if (row.id == 0) {
            db().save(row);
        } else {
            db().update(row);
        }
        row.pkId = row.id;
    }

    public void delete(MessageBean bean) {
        db().delete(MessageRow.class, "owner=? and id=?", owner(), bean.pkId);
    }

    /** Up to count messages of the conversation stored before the row beforeId (0: the newest), oldest first. */
    public List<MessageRow> messages(String conversationId, long beforeId, int count) {
        List<MessageRow> rows = db().queryList(MessageRow.class, "owner=? and conversationId=?"
                + (beforeId > 0 ? " and id<" + beforeId : "") + " order by id desc limit " + count, owner(), conversationId);
        for (MessageRow row : rows) {
            row.pkId = row.id;
        }
        Collections.reverse(rows);
        return rows;
    }

    public List<MessageRow> messagesOfType(String conversationId, int type) {
        List<MessageRow> rows = db().queryList(MessageRow.class, "owner=? and conversationId=? and messageType=? order by id",
                owner(), conversationId, type);
        for (MessageRow row : rows) {
            row.pkId = row.id;
        }
        return rows;
    }

    public boolean hasMessage(String msgId) {
        return msgId != null && db().queryFrist(MessageRow.class, "owner=? and msgId=?", owner(), msgId) != null;
    }

    /** The server number of the last message received from others: new messages are pulled after it. */
    public long lastReceivedSeq() {
        MessageRow row = db().queryFrist(MessageRow.class, "owner=? and fromUserId<>? order by seq desc limit 1", owner(), owner());
        return row == null ? 0 : row.seq;
    }

    public void saveAt(String conversationId, String msgId) {
        AtRow at = new AtRow();
        at.owner = owner();
        at.conversationId = conversationId;
        at.msgId = msgId;
        db().save(at);
    }

    public List<AtMessage> unreadAts(String conversationId) {
        return new ArrayList<AtMessage>(db().queryList(AtRow.class, "owner=? and conversationId=? order by id", owner(), conversationId));
    }

    public void deleteAt(AtMessage at) {
        db().delete(AtRow.class, "owner=? and conversationId=? and msgId=?", owner(), at.conversationId, at.msgId);
    }

    /** Deletes every conversation, message and mention of the signed-in user. */
    public void deleteAll() {
        db().delete(ConversationBean.class, "owner=?", owner());
        db().delete(MessageRow.class, "owner=?", owner());
        db().delete(AtRow.class, "owner=?", owner());
    }
}
