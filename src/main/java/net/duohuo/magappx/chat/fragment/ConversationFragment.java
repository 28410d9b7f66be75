/*
 * Shows the messages page: a header of notification entries, then the chat library's conversation
 * list. While the fragment is resumed, a Handler runs refresh every REFRESH_MILLIS. Each refresh
 * clears the adapter and refills it from the conversation service, so new messages and top changes
 * show up. A tap opens ChatView with the conversation id, a group flag and a name from the contact
 * manager, and a long press toggles the top status. ConversationDataView binds one conversation,
 * asks the contact manager for contacts it does not yet know, and redraws once one arrives.
 */
package net.duohuo.magappx.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import butterknife.BindView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.ContactManager;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.message.model.MagappMessage;
import net.duohuo.magappx.chat.util.ChatTimeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.openimui.chat.ChatView;

import java.util.HashSet;
import java.util.Set;

/**
 * The message tab's messages page: the notification entries, then the user's chats (the chat library's
 * conversations, the top ones first, then the latest) with the last message and the unread count. A tap
 * opens the chat, a long press puts it on top or takes it off; the list follows new messages.
 */
public class ConversationFragment extends TabFragment {

    /**
     * The polling period in milliseconds: 3000, that is every 3 seconds.
     */
    private static final long REFRESH_MILLIS = 3000;

    private BeanAdapter adapter;
    /**
     * Bound to the looper of the thread that creates the fragment, so the refresher runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * The refresher reposts itself after each run, so a single post in onResume keeps it going
     * until onPause removes it.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        // Inflated with listView as parent but left unattached, so its layout params suit the
        // list. addHeaderView adds it below.
        View header = inflater.inflate(R.layout.cu_conversation_header, listView, false);
        // These three entries open the notification page with a code and a title. System notices
        // and join requests have their own pages.
        entry(header, R.id.cu_entry_comment, "comment", "评论");
        entry(header, R.id.cu_entry_applaud, "applaud", "点赞");
        entry(header, R.id.cu_entry_at, "at", "@我的");
        header.findViewById(R.id.cu_entry_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.systemNotify(getActivity()).go();
            }
        });
        header.findViewById(R.id.cu_entry_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.chatApply(getActivity()).go();
            }
        });
        // The header takes the first positions, so item positions below are offset by
        // getHeaderViewsCount.
        listView.addHeaderView(header);
        // The adapter starts without data, and refresh fills it.
        adapter = new BeanAdapter(getActivity(), null, MagappChatConversation.class, ConversationDataView.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header are ignored. With one header view, position 3 maps to adapter
                // item 2.
                if (position >= listView.getHeaderViewsCount()) {
                    open((MagappChatConversation) adapter.getItem(position - listView.getHeaderViewsCount()));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < listView.getHeaderViewsCount()) {
                    // Returning false leaves a long press on the header unhandled. Returning true
                    // consumes a long press on a conversation, so no click follows it.
                    return false;
                }
                toggleTop((MagappChatConversation) adapter.getItem(position - listView.getHeaderViewsCount()));
                return true;
            }
        });
        return listView;
    }

    private void entry(View header, int id, final String code, final String title) {
        header.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NotifyActivity receives the code that picks the kind of notification and the
                // title to show.
                UrlSchemeProxy.NotifyActivity(getActivity()).code(code).title(title).go();
            }
        });
    }

    private void open(MagappChatConversation conversation) {
        String id = conversation.getConversation().conversationId;
        // Contacts are looked up with type 2 for groups and 1 otherwise, the same mapping
        // ConversationDataView uses.
        boolean group = conversation.getConversationType() == MagappChatConversation.TYPE_GROUP;
        Contact contact = MagappChatCore.getInstance().getContactManager().getContact(id, group ? 2 : 1);
        Intent intent = new Intent(getActivity(), ChatView.class);
        intent.putExtra("id", id);
        intent.putExtra("group", group);
        // An unknown contact falls back to the raw conversation id as the name.
        intent.putExtra("name", contact == null ? id : contact.showName);
        startActivity(intent);
    }

    private void toggleTop(final MagappChatConversation conversation) {
        // top is read when the dialog opens. It sets the single item's label and decides which
        // action that item performs.
        final boolean top = conversation.isTop();
        Ioc.get(IDialog.class).showItemDialog(getActivity(), null, new CharSequence[]{top ? "取消置顶" : "置顶聊天"}, new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // The dialog has one item, at index 0. Any other value does nothing.
                if (which == 0) {
                    if (top) {
                        MagappChatCore.getInstance().getConversationService().removeTop(conversation);
                    } else {
                        MagappChatCore.getInstance().getConversationService().addTop(conversation);
                    }
                    // Refreshing at once updates the order and the top label without waiting for
                    // the next poll.
                    refresh();
                }
            }
        });
    }

    /** Lists the user's conversations again (none without a login). */
    @Override
    public void refresh() {
        // Before onCreateView runs there is no adapter to fill.
        if (adapter == null) {
            return;
        }
        // Clearing first leaves the list empty when no user is logged in or the chat core has no
        // user id yet.
        adapter.clear();
        if (UserApi.checkLogin() && MagappChatCore.getInstance().getUserid() != null) {
            adapter.addAll(MagappChatCore.getInstance().getConversationService().getConversationList());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting runs the first refresh right away, and the refresher repeats after that.
        handler.post(refresher);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling while the fragment is paused. onResume starts it again.
        handler.removeCallbacks(refresher);
    }

    /** One conversation: its contact's head and name (fetched when unknown), last message, time, unread count. */
    public static class ConversationDataView extends DataView<MagappChatConversation> {

        /**
         * Static, so every row shares it. It holds the ids with a fetch in progress.
         */
        private static final Set<String> fetching = new HashSet<>();

        @BindView(R.id.cu_head)
        FrescoImageView headV;
        @BindView(R.id.cu_name)
        TextView nameV;
        @BindView(R.id.cu_content)
        TextView contentV;
        @BindView(R.id.cu_time)
        TextView timeV;
        @BindView(R.id.cu_unread)
        TextView unreadV;

        public ConversationDataView(Context context) {
            super(context);
            setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_conversation, null));
        }

        @Override
        public void bindView(MagappChatConversation conversation) {
            final String id = conversation.getConversation().conversationId;
            final int type = conversation.getConversationType() == MagappChatConversation.TYPE_GROUP ? 2 : 1;
            ContactManager contacts = MagappChatCore.getInstance().getContactManager();
            Contact contact = contacts.getContact(id, type);
            // add returns false for an id that is already being fetched, so no second request
            // starts. The 3-second refresh rebinds the same row repeatedly, but only the binding
            // that first misses the contact starts a fetch.
            if (contact == null && fetching.add(id)) {
                contacts.fetchContact(id, type, new ContactManager.FetchContactCallback() {
                    @Override
                    public void onSuccess() {
                        fetching.remove(id);
                        // On success the id is freed and notifyChange redraws, so the next binding
                        // finds the contact. On failure only the id is freed, so a later binding
                        // tries again.
                        notifyChange();
                    }

                    @Override
                    public void onFailure() {
                        fetching.remove(id);
                    }
                });
            }
            headV.loadView(contact == null ? null : contact.head, R.drawable.default_avatar, true);
            // A top conversation gets a prefix, and an unknown contact shows the raw id.
            nameV.setText((conversation.isTop() ? "[置顶] " : "") + (contact == null ? id : contact.showName));
            MagappMessage last = conversation.getLastMessage();
            contentV.setText(last == null ? "" : summary(last));
            // time_stamp is a string and is parsed as a long before ChatTimeUtil formats it.
            timeV.setText(last == null ? "" : ChatTimeUtil.format(Long.parseLong(last.getMessageBean().time_stamp)));
            int unread = conversation.getUnreadCount();
            unreadV.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show as "99+": 120 gives "99+" and 7 gives "7". A count of 0 hides
            // the badge.
            unreadV.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }

        /** A message as one line of the list. */
        public static CharSequence summary(MagappMessage message) {
            JSONObject content;
            try {
                // Null or unparsable content becomes an empty object, so the field reads below
                // return null instead of throwing.
                content = message.getContent() == null ? new JSONObject() : JSON.parseObject(message.getContent());
            } catch (RuntimeException e) {
                content = new JSONObject();
            }
            // Audio, image, video, card and red packet messages show a fixed tag. Location and
            // gift messages add the content's "name", and share messages add its "title".
            switch (message.getMessageType()) {
                case MagappMessage.TYPE_AUDIO:
                    return "[语音]";
                case MagappMessage.TYPE_IMAGE:
                    return "[图片]";
                case MagappMessage.TYPE_VIDEO:
                    return "[视频]";
                case MagappMessage.TYPE_LOCATION:
                    return "[位置] " + content.getString("name");
                case MagappMessage.TYPE_SHARE:
                    return "[分享] " + content.getString("title");
                case MagappMessage.TYPE_CARD:
                    return "[卡券]";
                case MagappMessage.TYPE_RED_PACKET:
                    return "[红包]";
                case MagappMessage.TYPE_GIFT:
                    return "[礼物] " + content.getString("name");
                default:
                    // Every other type is treated as text: the content's "text" field, with faces
                    // rendered.
                    return TextFaceUtil.chatParseFaceLink(content.getString("text"));
            }
        }
    }
}
