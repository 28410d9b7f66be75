package net.duohuo.magapp.chat.conversation;

import net.duohuo.magapp.chat.database.ConversationBean;
import net.duohuo.magapp.chat.database.DbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's conversations: one object per conversation id, so that the screen's listeners
 * and the incoming messages meet on the same one.
 */
public class ConversationService {

    private final Map<String, MagappChatConversation> conversations = new HashMap<>();

    /** The conversation with id (a person: type 1, a group: type 2), stored first when it is new. */
    public synchronized MagappChatConversation createConversatinIfNotExist(String id, int type) {
        MagappChatConversation conversation = conversations.get(id);
        if (conversation != null) {
            return conversation;
        }
        ConversationBean bean = DbUtil.getInstance().conversation(id);
        if (bean == null) {
            bean = new ConversationBean();
            bean.owner = DbUtil.owner();
            bean.conversationId = id;
            bean.type = type == MagappChatConversation.TYPE_GROUP ? type : MagappChatConversation.TYPE_P2P;
            bean.time_stamp = System.currentTimeMillis();
            DbUtil.getInstance().save(bean);
        }
        return wrap(bean);
    }

    private MagappChatConversation wrap(ConversationBean bean) {
        MagappChatConversation conversation = bean.type == MagappChatConversation.TYPE_GROUP
                ? new MagappGroupConversation(bean) : new MagappP2PConversation(bean);
        conversations.put(bean.conversationId, conversation);
        return conversation;
    }

    /** Every conversation, the top ones first, then the latest first. */
    public synchronized List<MagappChatConversation> getConversationList() {
        List<MagappChatConversation> list = new ArrayList<>();
        for (ConversationBean bean : DbUtil.getInstance().conversations()) {
            MagappChatConversation known = conversations.get(bean.conversationId);
            list.add(known != null ? known : wrap(bean));
        }
        return list;
    }

    /** Deletes every conversation of the user with its messages. */
    public synchronized void deleteAllConversation() {
        DbUtil.getInstance().deleteAll();
        for (MagappChatConversation conversation : conversations.values()) {
            conversation.getMessageList().clear();
            conversation.changed();
        }
        conversations.clear();
    }

    public void addTop(MagappChatConversation conversation) {
        conversation.bean.top = true;
        DbUtil.getInstance().save(conversation.bean);
    }

    public void removeTop(MagappChatConversation conversation) {
        conversation.bean.top = false;
        DbUtil.getInstance().save(conversation.bean);
    }

    public void setNotice(MagappChatConversation conversation) {
        conversation.bean.notice = true;
        DbUtil.getInstance().save(conversation.bean);
    }

    public void clearNotice(MagappChatConversation conversation) {
        conversation.bean.notice = false;
        DbUtil.getInstance().save(conversation.bean);
    }

    /** Forgets the conversation objects (another user signs in). */
    public synchronized void clear() {
        conversations.clear();
    }
}
