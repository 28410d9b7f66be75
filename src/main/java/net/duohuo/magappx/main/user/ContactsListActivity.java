/*
 * Builds a contact picker for one shared item. The "shareInfo" JSON is parsed once into a Share
 * and also passed on, unparsed, to the mutual-follow and group pickers. The list holds the chat
 * service's conversations, filtered to one-to-one and group chats, and a tap opens
 * ShareToChatPopWindow for that conversation. The screen stays open until a "shareChat" event
 * arrives; that listener is registered under the class's simple name and removed in onDestroy.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareToChatPopWindow;
import net.duohuo.magappx.openimui.group.GroupListActivity;

/**
 * Picks whom to send a shared content to in chat ("shareInfo" extra, a Share): the recent chats, or
 * a mutual follow (mutualConcern) or a joined group. Sending ends with "shareChat", which closes it.
 */
@SchemeName("contactsList")
public class ContactsListActivity extends MagBaseActivity {

    @Extra
    String type;
    @Inject
    EventBus bus;

    Share share;
    String shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_contacts_list_activity);
        setTitle("选择联系人");
        // Kept as the raw string so the two sub-pickers receive exactly what this screen got.
        shareInfo = getIntent().getStringExtra("shareInfo");
        // When this yields null the list still shows, but taps send nothing (see the check in the
        // click listener).
        share = JSON.parseObject(shareInfo, Share.class);
        findViewById(R.id.mutual_concern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain activity start with no result expected back; the group picker below is
                // opened the same way.
                startActivity(new Intent(getActivity(), MutualConcernActivity.class).putExtra("shareInfo", shareInfo));
            }
        });
        findViewById(R.id.group_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GroupListActivity.class).putExtra("shareInfo", shareInfo));
            }
        });
        // Only P2P and group conversations are copied into this list; any other conversation type
        // from the service is left out.
        List<MagappChatConversation> chats = new ArrayList<>();
        for (MagappChatConversation conversation : MagappChatCore.getInstance().getConversationService().getConversationList()) {
            int kind = conversation.getConversationType();
            if (kind == MagappChatConversation.TYPE_P2P || kind == MagappChatConversation.TYPE_GROUP) {
                chats.add(conversation);
            }
        }
        // The adapter starts empty and takes the filtered list in one addAll, so rows keep the
        // service's order.
        BeanAdapter adapter = new BeanAdapter(this, null, MagappChatConversation.class, ChatDataView.class);
        adapter.addAll(chats);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Without a parsed Share a tap does nothing.
                if (share != null) {
                    new ShareToChatPopWindow(getActivity(), share, (MagappChatConversation) data).show(getActivity());
                }
            }
        });
        ListView listV = findViewById(R.id.listview);
        listV.setEmptyView(findViewById(R.id.list_empty_text));
        listV.setAdapter(adapter);
        // Any "shareChat" event closes this picker, whichever screen fired it.
        bus.registerListener("shareChat", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("shareChat", getClass().getSimpleName());
    }

    /** A recent chat: the other user's (or the group's) head and name. */
    public static class ChatDataView extends DataView<MagappChatConversation> {
        FrescoImageView headV;
        TextView nameV;

        public ChatDataView(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.main_account_item, null);
            setView(view);
            headV = view.findViewById(R.id.head);
            nameV = view.findViewById(R.id.name);
            // The shared row layout carries a current-account mark; chats never use it, so it is
            // hidden on every row.
            view.findViewById(R.id.current).setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getData(), getPosition());
                    }
                }
            });
        }

        @Override
        public void bindView(MagappChatConversation conversation) {
            String id = conversation.getConversation().conversationId;
            // The contact manager is queried by conversation id, with kind 2 for a group
            // conversation and 1 for all others.
            Contact contact = MagappChatCore.getInstance().getContactManager().getContact(id,
                    conversation.getConversationType() == MagappChatConversation.TYPE_GROUP ? 2 : 1);
            // If no contact is known, the raw conversation id is shown as the name and the head
            // falls back to the default avatar.
            nameV.setText(contact != null ? contact.showName : id);
            headV.loadCircleView(contact != null ? contact.head : null, R.drawable.default_avatar, true);
        }
    }
}
