/*
 * Builds one text line per conversation from the chat core's conversation service each time the
 * screen resumes, and shows the lines in a plain ListView through the ArrayAdapter set up in
 * onCreate. The name comes from the contact manager, falling back to the conversation id when no
 * contact is found.
 */
package net.duohuo.magapp.chat.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.message.model.MagappMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat library's test screen: a plain list of the signed-in user's conversations (name, last message,
 * unread count), refreshed whenever it comes to the front.
 */
public class ConversationListActivity extends Activity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MagappChatCore core = MagappChatCore.getInstance();
        List<String> lines = new ArrayList<>();
        for (MagappChatConversation conversation : core.getConversationService().getConversationList()) {
            String id = conversation.getConversation().conversationId;
            Contact contact = core.getContactManager().getContact(id, conversation.getConversationType());
            MagappMessage last = conversation.getLastMessage();
            // A missing last message or missing content becomes an empty object, so parseObject is
            // never handed null.
            JSONObject content = last == null || last.getContent() == null ? new JSONObject() : JSON.parseObject(last.getContent());
            // Only content with a "text" key is shown as text; any other last message shows the
            // placeholder, and no last message shows nothing.
            String text = last == null ? "" : content.containsKey("text") ? content.getString("text") : "[消息]";
            // The unread suffix is added only when the count is above zero, so a read conversation
            // shows just name and text.
            lines.add((contact != null ? contact.showName : id) + "：" + text
                    + (conversation.getUnreadCount() > 0 ? "（" + conversation.getUnreadCount() + "条未读）" : ""));
        }
        // The lines are rebuilt in full on every resume, so clearing first keeps old lines from
        // being repeated.
        adapter.clear();
        adapter.addAll(lines);
    }
}
