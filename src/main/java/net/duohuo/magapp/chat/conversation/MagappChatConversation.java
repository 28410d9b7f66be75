/*
 * Holds one conversation's loaded message window and keeps it in step with the stored rows in
 * DbUtil and with the conversation bean. Loading either replaces the window or prepends a page
 * read from the database. Sending and receiving both save the row first, append it to the list,
 * move the bean's time stamp forward through touch, and then call changed so the single
 * OnMessageListener redraws. Sending then posts to the server and, when the answer comes, saves
 * the row again with its final state. New-message listeners hear only about messages from others,
 * and remarkAllRead resets the unread count.
 */
package net.duohuo.magapp.chat.conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.database.ConversationBean;
import net.duohuo.magapp.chat.database.DbUtil;
import net.duohuo.magapp.chat.database.MessageRow;
import net.duohuo.magapp.chat.message.MessageCreater;
import net.duohuo.magapp.chat.message.model.MagappMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One conversation: its stored messages (the loaded ones, oldest first, in getMessageList()), sending,
 * unread count, top/notice marks and the listeners of the screen that shows it (called on the main thread).
 */
public class MagappChatConversation {

    /**
     * These are the values stored in ConversationBean.type and returned by getConversationType.
     */
    public static final int TYPE_P2P = 1;
    public static final int TYPE_GROUP = 2;

    /** MessageBean.msgState values */
    public static final int STATE_NEW = 0;
    /**
     * sendMessage sets SENDING before posting, then SENT or FAIL from the server's answer;
     * MessageCreater starts new messages at STATE_NEW.
     */
    public static final int STATE_SENDING = 1;
    public static final int STATE_SENT = 2;
    public static final int STATE_RECEIVED = 3;
    public static final int STATE_FAIL = 4;

    public interface OnMessageListener {
        void onMessageChange();
    }

    public interface OnNewMessageListener {
        void onComing(MagappMessage message);
    }

    public interface OnSendCallback {
        void onSucess();

        void onFail();
    }

    public interface OnloadMoreMessageListener {
        void onLoadSuccess(int addSize);
    }

    protected final ConversationBean bean;
    /**
     * The newest message is last; the pkId of the first element is the paging cursor for
     * loadMoreMessage.
     */
    private final List<MagappMessage> messages = new ArrayList<>();
    private final List<OnNewMessageListener> newMessageListeners = new ArrayList<>();
    /**
     * Only one screen listener is held at a time, and setting a new one replaces the old;
     * new-message listeners are a list instead.
     */
    private OnMessageListener messageListener;

    protected MagappChatConversation(ConversationBean bean) {
        this.bean = bean;
    }

    public ConversationBean getConversation() {
        return bean;
    }

    public int getConversationType() {
        return bean.type;
    }

    public MessageCreater getMessageCreater() {
        return new MessageCreater(this);
    }

    /** The loaded messages, oldest first; the list the screen shows, kept up to date by this conversation. */
    public List<MagappMessage> getMessageList() {
        return messages;
    }

    public int getUnreadCount() {
        return bean.unreadCount;
    }

    /** The newest stored message, or null. */
    public MagappMessage getLastMessage() {
        // DbUtil.messages with beforeId 0 and count 1 returns the single newest row; reading the
        // database rather than the loaded list means this works before any loadMessage.
        List<MessageRow> rows = DbUtil.getInstance().messages(bean.conversationId, 0, 1);
        return rows.isEmpty() ? null : MagappMessage.from(rows.get(0));
    }

    public boolean isTop() {
        return bean.top;
    }

    public boolean isNotice() {
        return bean.notice;
    }

    /** Loads the newest count messages in place of the loaded ones. */
    public void loadMessage(int count, OnloadMoreMessageListener listener) {
        // Clearing first makes this a reload, so calling it twice with 20 leaves 20 messages, not
        // 40. The listener gets the number actually loaded, which is below count when fewer rows
        // are stored.
        messages.clear();
        for (MessageRow row : DbUtil.getInstance().messages(bean.conversationId, 0, count)) {
            messages.add(MagappMessage.from(row));
        }
        listener.onLoadSuccess(messages.size());
        changed();
    }

    /** Adds the count messages stored before the first loaded one to the front of the list. */
    public void loadMoreMessage(int count, OnloadMoreMessageListener listener) {
        // The oldest loaded row's pkId bounds the query; with nothing loaded, 0 makes DbUtil
        // return the newest page instead. Example: with ids 41..60 loaded and count 20, rows
        // 21..40 go in at index 0 and the listener gets 20; it gets 0 once nothing older is
        // stored.
        long before = messages.isEmpty() ? 0 : messages.get(0).getMessageBean().pkId;
        List<MagappMessage> older = new ArrayList<>();
        for (MessageRow row : DbUtil.getInstance().messages(bean.conversationId, before, count)) {
            older.add(MagappMessage.from(row));
        }
        messages.addAll(0, older);
        listener.onLoadSuccess(older.size());
        changed();
    }

    /** Stores the message in this conversation, lists it and posts it to the server; the callback tells how that went. */
    public void sendMessage(MagappMessage message, final OnSendCallback callback) {
        // A MessageRow bean is used as is, so the message the caller holds is the one listed; any
        // other bean is copied and msg wraps the copy.
        final MessageRow row = DbUtil.row(message.getMessageBean());
        final MagappMessage msg = row == message.getMessageBean() ? message : MagappMessage.from(row);
        MagappChatCore core = MagappChatCore.getInstance();
        // The conversation id, sender and time are fixed here at send time, overriding whatever
        // the creator set.
        row.conversationId = bean.conversationId;
        row.fromUserId = core.getUserid();
        row.time_stamp = String.valueOf(System.currentTimeMillis());
        row.msgState = STATE_SENDING;
        // Saving before the list add gives the row its pkId, which loadMoreMessage later uses as
        // its cursor.
        DbUtil.getInstance().save(row);
        messages.add(msg);
        // Moves the conversation up in DbUtil.conversations, which sorts by time_stamp; touch also
        // saves the bean.
        touch(Long.parseLong(row.time_stamp));
        changed();
        // content is read only to find local file paths; null content becomes an empty object, so
        // both paths come out null.
        JSONObject content = JSON.parseObject(row.content == null ? "{}" : row.content);
        Net net = Net.url(MagappChatCore.SEND_URL).param("chat_token", core.getToken())
                .param("to", bean.conversationId).param("conversation_type", bean.type)
                .param("type", row.messageType).param("content", row.content).param("ext", core.getExtra());
        // The local files named by MessageCreater ("local_path", plus "local_pic_path" for video)
        // are sent as uploads; a path that does not name an existing file gives null.
        net.param("file", localFile(content.getString("local_path")));
        net.param("pic_file", localFile(content.getString("local_pic_path")));
        net.showProgress(false).showToast(false).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The server's answer supplies the message id, which is also stored as the seq
                    // number, and may replace content, for example with the uploaded file urls.
                    JSONObject sent = result.getData();
                    row.msgId = sent.getString("msg_id");
                    row.seq = sent.getLongValue("msg_id");
                    if (sent.getString("content") != null) {
                        row.content = sent.getString("content");
                    }
                }
                done(result.success());
            }

            @Override
            public void onError() {
                done(false);
            }

            // Both outcomes end here: the row is saved with SENT or FAIL, the screen listener is
            // told, and then the optional callback runs.
            void done(boolean ok) {
                row.msgState = ok ? STATE_SENT : STATE_FAIL;
                DbUtil.getInstance().save(row);
                changed();
                if (callback != null) {
                    if (ok) {
                        callback.onSucess();
                    } else {
                        callback.onFail();
                    }
                }
            }
        });
    }

    private static File localFile(String path) {
        // A null path, a missing file and a directory all give null.
        return path != null && new File(path).isFile() ? new File(path) : null;
    }

    public void deleteMessage(MagappMessage message) {
        // Deletes by owner and pkId; a message never saved (pkId 0) matches no row but is still
        // removed from the list.
        DbUtil.getInstance().delete(message.getMessageBean());
        messages.remove(message);
        changed();
    }

    /** Marks every message read: the unread count drops to 0. */
    public void remarkAllRead() {
        // Skips the database write when the count is already zero.
        if (bean.unreadCount != 0) {
            bean.unreadCount = 0;
            DbUtil.getInstance().save(bean);
        }
    }

    public void addOnNewMessageListener(OnNewMessageListener listener) {
        // Adding the same listener twice is ignored, so it is told once per message.
        if (!newMessageListeners.contains(listener)) {
            newMessageListeners.add(listener);
        }
    }

    public void removeOnNewMessageListener(OnNewMessageListener listener) {
        newMessageListeners.remove(listener);
    }

    public void setOnMessageListener(OnMessageListener listener) {
        messageListener = listener;
    }

    public void clearOnMessageListener() {
        messageListener = null;
    }

    /** Stores a message that came from the server (or was sent on the user's behalf) and tells the listeners. */
    void received(MessageRow row, boolean mine) {
        // The row is saved first so it has its pkId before it is wrapped and listed.
        DbUtil.getInstance().save(row);
        if (!mine) {
            // The save inside touch below is what stores this increment.
            bean.unreadCount++;
        }
        touch(Long.parseLong(row.time_stamp));
        MagappMessage message = MagappMessage.from(row);
        messages.add(message);
        if (!mine) {
            // Iterating over a copy lets a listener remove itself inside onComing without breaking
            // the loop.
            for (OnNewMessageListener listener : new ArrayList<>(newMessageListeners)) {
                listener.onComing(message);
            }
        }
        changed();
    }

    void touch(long time) {
        // Taking the max stops a late-arriving older message from moving the conversation back in
        // time: with time_stamp 2000, touch(1500) leaves 2000.
        bean.time_stamp = Math.max(bean.time_stamp, time);
        DbUtil.getInstance().save(bean);
    }

    protected void changed() {
        // Without a listener the list still updates, but nobody is told.
        if (messageListener != null) {
            messageListener.onMessageChange();
        }
    }
}
