package net.duohuo.magapp.chat.conversation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.database.DbUtil;
import net.duohuo.magapp.chat.database.MessageRow;
import net.duohuo.magapp.chat.message.model.MagappMessage;

/**
 * Puts messages from the server into their conversations: each is stored once (by its msg_id), its
 * conversation is made when missing, the unread count rises and the listeners are told. Runs on the main thread.
 * A server message: {"msg_id", "from", "to", "conversation_type" (1 person, 2 group), "type", "content", "ext", "time"}.
 */
public class MessageDispatcher {

    /** Adds a message the server already delivered on the user's behalf (e.g. a paid red packet) to the chat with conversationId. */
    public void addMessage(String conversationId, JSONObject data) {
        if (data == null || conversationId == null) {
            return;
        }
        // Copied so the puts below leave the caller's object unchanged.
        JSONObject m = data.clone();
        boolean group = m.containsKey("group_id");
        String prefix = MagappChatCore.user_prefix;
        m.put("conversation_type", group ? MagappChatConversation.TYPE_GROUP : MagappChatConversation.TYPE_P2P);
        // Person ids get the user prefix unless they carry it already; group ids are used as
        // given.
        m.put("to", group || conversationId.startsWith(prefix) ? conversationId : prefix + conversationId);
        m.put("from", MagappChatCore.getInstance().getUserid());
        if (!m.containsKey("msg_id")) {
            // Falls back to the "id" key when the data has no msg_id.
            m.put("msg_id", m.getString("id"));
        }
        if (!m.containsKey("type")) {
            m.put("type", MagappMessage.TYPE_RED_PACKET);
        }
        receive(m, true);
    }

    /** Stores one server message (mine: sent by the user) in its conversation. */
    public void receive(JSONObject m, boolean mine) {
        MagappChatCore core = MagappChatCore.getInstance();
        String msgId = m.getString("msg_id");
        // Ignored with no signed-in user, or when this msg_id is already stored, so a repeated
        // delivery adds nothing.
        if (core.getUserid() == null || DbUtil.getInstance().hasMessage(msgId)) {
            return;
        }
        boolean group = m.getIntValue("conversation_type") == MagappChatConversation.TYPE_GROUP;
        String from = m.getString("from");
        // Groups, own messages and messages sent by this user go to "to"; anyone else's person
        // message goes under the sender.
        String conversationId = group || mine || core.getUserid().equals(from) ? m.getString("to") : from;
        MagappChatConversation conversation = core.getConversationService()
                .createConversatinIfNotExist(conversationId, group ? MagappChatConversation.TYPE_GROUP : MagappChatConversation.TYPE_P2P);
        MessageRow row = new MessageRow();
        row.msgId = msgId;
        row.seq = m.getLongValue("msg_id");
        row.conversationId = conversationId;
        row.fromUserId = from;
        row.messageType = m.getIntValue("type");
        Object content = m.get("content");
        row.content = content instanceof String ? (String) content : JSON.toJSONString(content);
        // Without a "time" key the current time in milliseconds is used.
        row.time_stamp = String.valueOf(m.containsKey("time") ? m.getLongValue("time") : System.currentTimeMillis());
        row.msgState = mine ? MagappChatConversation.STATE_SENT : MagappChatConversation.STATE_RECEIVED;
        JSONObject ext = parse(m.getString("ext"));
        // The sender's name and head are refreshed from each incoming message that carries them.
        if (!mine && ext.containsKey("user_name")) {
            core.getContactManager().updateContact(from, 1, ext.getString("user_name"), ext.getString("user_head"));
        }
        // A mention is kept only for others' group messages with at_all set or this user in
        // at_ids.
        if (!mine && group && mentionsMe(parse(row.content), core.getUserid())) {
            DbUtil.getInstance().saveAt(conversationId, msgId);
        }
        // The second argument is true when this user sent the message.
        conversation.received(row, mine || core.getUserid().equals(from));
    }

    private static boolean mentionsMe(JSONObject content, String me) {
        JSONArray ids = content.getJSONArray("at_ids");
        return content.getBooleanValue("at_all") || ids != null && ids.contains(me);
    }

    /**
     * Never null: missing or unparsable JSON gives an empty object.
     */
    private static JSONObject parse(String text) {
        try {
            JSONObject o = text == null ? null : JSON.parseObject(text);
            return o == null ? new JSONObject() : o;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }
}
