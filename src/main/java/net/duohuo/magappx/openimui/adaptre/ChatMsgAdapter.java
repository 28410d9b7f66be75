/*
 * Turns each message into one of three row kinds by view type: a centred tip for types outside
 * TYPE_TEXT..TYPE_WELCOME, or a left or right row whose bubble gets a layout per type, with
 * SIDE_RIGHT added for the user's own messages. onBindViewHolder then shows the time divider, the
 * head and name or the sending state, and fills the bubble from the message's JSON content. Every
 * tap handler except the state mark and the head long press comes from the one
 * ChatViewOnItemClickManager, and the row's position travels as the tag of the tapped view. The
 * list is the caller's and is read live on every bind; unknown senders are fetched once and redraw
 * all rows when they arrive.
 */
package net.duohuo.magappx.openimui.adaptre;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.ContactManager;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.message.model.MagImageMessage;
import net.duohuo.magapp.chat.message.model.MagVideoMessage;
import net.duohuo.magapp.chat.message.model.MagappMessage;
import net.duohuo.magappx.chat.util.ChatTimeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.openimui.chat.ChatView;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a chat's messages (the conversation's list, oldest first): the user's on the right with their
 * sending state (a spinner while sending, a mark to resend after a failure), the others' on the left with
 * head and (in groups) name; tips in the middle. Each message type has its bubble, and a tap on it goes to
 * the ChatViewOnItemClickManager (pictures, videos, voice, places, cards, red packets, gifts, links).
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.Holder> {

    /** A tap on a row's state mark: state is the message's state (MagappChatConversation.STATE_FAIL: resend). */
    public interface OnItemClickListener {
        void onItemClick(View view, ImageView headImg, View rootview, int position, int state);
    }

    /** A long press on a group member's head: the member's name and chat id, to mention the member. */
    public interface HeadLongClickListener {
        void onLongClick(String name, String chatId);
    }

    /**
     * The view type of tip rows; onCreateViewHolder gives them a holder with no bubble content.
     */
    private static final int TYPE_CENTER = 0;
    /**
     * Added to the message type for the user's own rows, so an own TYPE_IMAGE becomes 1000 +
     * TYPE_IMAGE. onCreateViewHolder undoes this with >= and %, which holds only while every type
     * in the range lies between 1 and 999.
     */
    private static final int SIDE_RIGHT = 1000;

    /**
     * Read on each bind to show names and allow head long presses; rows already bound keep the old
     * look until they are rebound.
     */
    public boolean isGroup;
    private final ChatView activity;
    private final List<MagappMessage> messages;
    private final String conversationId;
    private final ChatViewOnItemClickManager clickManager;
    /**
     * Chat ids already asked for. An id stays here after a failure too, so this adapter asks for
     * each sender at most once.
     */
    private final Set<String> fetching = new HashSet<>();
    private OnItemClickListener onItemClickListener;
    private HeadLongClickListener headLongClickListener;
    private View.OnLongClickListener itemLongClickDeleteListener;

    public ChatMsgAdapter(ChatView activity, List<MagappMessage> messages, String conversationId, boolean isGroup) {
        this.activity = activity;
        this.messages = messages;
        this.conversationId = conversationId;
        this.isGroup = isGroup;
        this.clickManager = new ChatViewOnItemClickManager(activity, this);
    }

    public List<MagappMessage> getMessageList() {
        return messages;
    }

    /** The user's rights in the group and the group's id, for the taps on members, red packets and cards. */
    public void setGroupInfor(Boolean isManager, String groupId) {
        // A null isManager counts as false, and an empty groupId falls back to the conversation
        // id.
        clickManager.setGroupInfor(Boolean.TRUE.equals(isManager), TextUtils.isEmpty(groupId) ? conversationId : groupId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setHeadLongClickListener(HeadLongClickListener listener) {
        headLongClickListener = listener;
    }

    /** Long presses on text bubbles. */
    public void setItemLongClickDeleteListener(View.OnLongClickListener listener) {
        itemLongClickDeleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private boolean isMine(MagappMessage message) {
        String me = MagappChatCore.getInstance().getUserid();
        // Welcome messages always sit on the left, even when sent from the user's id; when the
        // chat core has no user id, no message counts as the user's.
        return me != null && me.equals(message.getFromUserId()) && message.getMessageType() != MagappMessage.TYPE_WELCOME;
    }

    @Override
    public int getItemViewType(int position) {
        MagappMessage message = messages.get(position);
        int type = message.getMessageType();
        // Types outside TYPE_TEXT..TYPE_WELCOME become tips, so the order of the type constants
        // decides what shows as a bubble.
        if (type < MagappMessage.TYPE_TEXT || type > MagappMessage.TYPE_WELCOME) {
            return TYPE_CENTER;
        }
        return (isMine(message) ? SIDE_RIGHT : 0) + type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_CENTER) {
            // The null content marks the row as a tip in onBindViewHolder.
            return new Holder(inflater.inflate(R.layout.cu_chat_row_tip, parent, false), null);
        }
        boolean mine = viewType >= SIDE_RIGHT;
        View row = inflater.inflate(mine ? R.layout.cu_chat_row_right : R.layout.cu_chat_row_left, parent, false);
        ViewGroup bubble = row.findViewById(R.id.cu_chat_bubble);
        int type = viewType % SIDE_RIGHT;
        View content;
        if (type == MagappMessage.TYPE_AUDIO) {
            content = inflater.inflate(mine ? R.layout.cu_chat_voice_right : R.layout.cu_chat_voice_left, bubble, false);
        } else if (type == MagappMessage.TYPE_IMAGE || type == MagappMessage.TYPE_VIDEO) {
            content = inflater.inflate(R.layout.cu_chat_media, bubble, false);
        } else if (type == MagappMessage.TYPE_TEXT || type == MagappMessage.TYPE_WELCOME) {
            content = inflater.inflate(R.layout.cu_chat_text, bubble, false);
        } else {
            // Location, share, card, red packet, gift and any other type in the range share the
            // card layout.
            content = inflater.inflate(R.layout.cu_chat_card, bubble, false);
        }
        bubble.addView(content);
        return new Holder(row, content);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MagappMessage message = messages.get(position);
        JSONObject content = json(message.getContent());
        // time_stamp must be a decimal string; Long.parseLong throws NumberFormatException on null
        // or other text.
        long time = Long.parseLong(message.getMessageBean().time_stamp);
        // The time shows on the first row and whenever the gap to the row above exceeds 300 *
        // 1000, which is five minutes for millisecond stamps: 10:00:00 then 10:06:00 differ by
        // 360000, so the time shows.
        boolean showTime = position == 0 || Math.abs(time - Long.parseLong(messages.get(position - 1).getMessageBean().time_stamp)) > 300 * 1000;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.time.setText(ChatTimeUtil.format(time));
        if (holder.content == null) {
            holder.tip.setText(content.getString("text"));
            // clickManager's listeners are shared by all rows, so the position goes with the view
            // as its tag.
            holder.tip.setTag(position);
            // A tip is tappable only when its content has a non-empty link.
            holder.tip.setOnClickListener(TextUtils.isEmpty(content.getString("link")) ? null : clickManager.onTipClick);
            return;
        }
        boolean mine = isMine(message);
        bindHead(holder, message, mine, position);
        // Only right rows touch sending and fail; left rows are never asked for them.
        if (mine) {
            int state = message.getMessageBean().msgState;
            holder.sending.setVisibility(state == MagappChatConversation.STATE_SENDING ? View.VISIBLE : View.GONE);
            holder.fail.setVisibility(state == MagappChatConversation.STATE_FAIL ? View.VISIBLE : View.GONE);
            // StateClick keeps the state and position from this bind, so a message whose state
            // changes needs a rebind before taps see the new state.
            holder.fail.setOnClickListener(new StateClick(holder, position, state));
        }
        holder.content.setTag(position);
        bindContent(holder, message, content, mine);
    }

    private void bindHead(Holder holder, final MagappMessage message, boolean mine, int position) {
        holder.head.setTag(position);
        if (mine) {
            // The user's own head comes from UserPreference, not from the contact store.
            holder.head.loadView(Ioc.get(UserPreference.class).getHead(), R.drawable.default_avatar, true);
            holder.head.setOnClickListener(clickManager.myHeadClick);
            return;
        }
        final Contact contact = contact(message.getFromUserId());
        // Until the contact is fetched, the name falls back to the raw chat id and the head is
        // loaded from null with default_avatar as its placeholder.
        final String name = contact == null ? message.getFromUserId() : contact.showName;
        holder.head.loadView(contact == null ? null : contact.head, R.drawable.default_avatar, true);
        holder.head.setOnClickListener(clickManager.otherHeadClick);
        holder.name.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        holder.name.setText(name);
        // The long press is only set in groups; returning true consumes it, so it is not also
        // taken as a tap.
        holder.head.setOnLongClickListener(!isGroup ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (headLongClickListener != null) {
                    headLongClickListener.onLongClick(name, message.getFromUserId());
                }
                return true;
            }
        });
    }

    /** The sender's stored name and head; fetched (and the rows redrawn) when unknown. */
    private Contact contact(final String chatId) {
        ContactManager contacts = MagappChatCore.getInstance().getContactManager();
        Contact contact = contacts.getContact(chatId, 1);
        // Set.add returns false for an id already asked for, so many rows of one unknown sender
        // start only one fetch. A null id is never fetched.
        if (contact == null && chatId != null && fetching.add(chatId)) {
            contacts.fetchContact(chatId, 1, new ContactManager.FetchContactCallback() {
                @Override
                public void onSuccess() {
                    // Rebinds every row, so each row of that sender reads the stored contact
                    // again.
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                }
            });
        }
        return contact;
    }

    private void bindContent(Holder holder, MagappMessage message, JSONObject content, boolean mine) {
        View view = holder.content;
        switch (message.getMessageType()) {
            case MagappMessage.TYPE_TEXT:
            case MagappMessage.TYPE_WELCOME:
                ((TextView) view).setText(TextFaceUtil.chatParseFaceLink(content.getString("text")));
                // Only text and welcome bubbles get the long-press listener.
                view.setOnLongClickListener(itemLongClickDeleteListener);
                break;
            case MagappMessage.TYPE_AUDIO:
                int seconds = content.getIntValue("duration");
                ((TextView) view.findViewById(R.id.cu_chat_duration)).setText(seconds + "''");
                // The width grows 2dp per second up to 60 seconds: 10 s gives 80dp, and anything
                // over 60 s stops at 180dp.
                view.setMinimumWidth(IUtil.dip2px(activity, 60 + Math.min(seconds, 60) * 2));
                // Own and others' voice rows go to separate handlers.
                view.setOnClickListener(mine ? clickManager.myViceClick : clickManager.otherViceClick);
                break;
            case MagappMessage.TYPE_IMAGE:
                MagImageMessage image = (MagImageMessage) message;
                // The local copy is only tried for the user's own messages; others always load the
                // remote picture.
                showMedia(view, mine ? image.getLocalPicPath() : null, image.getRemotePicPath(), content, false);
                view.setOnClickListener(clickManager.imageClick);
                break;
            case MagappMessage.TYPE_VIDEO:
                MagVideoMessage video = (MagVideoMessage) message;
                showMedia(view, mine ? video.getLocalPicPath() : null, video.getRemotePicPath(), content, true);
                view.setOnClickListener(clickManager.videoClick);
                break;
            case MagappMessage.TYPE_LOCATION:
                card(view, null, content.getString("name"), content.getString("address"), "位置");
                view.setOnClickListener(clickManager.localClick);
                break;
            case MagappMessage.TYPE_SHARE:
                card(view, content.getString("pic"), content.getString("title"), content.getString("des"), content.getString("type_text"));
                view.setOnClickListener(clickManager.onTipClick);
                break;
            case MagappMessage.TYPE_CARD:
                // A card counts as claimed when its extra value hassee is the string 1.
                card(view, null, content.getString("des"), seen(message) ? "已领取" : "领取卡券", content.getString("type_text"));
                view.setOnClickListener(clickManager.cardClick);
                break;
            case MagappMessage.TYPE_RED_PACKET:
                card(view, null, content.getString("des"), seen(message) ? "已领取" : "领取红包", content.getString("type_text"));
                view.setOnClickListener(clickManager.redPackClick);
                break;
            case MagappMessage.TYPE_GIFT:
                card(view, content.getString("pic"), content.getString("name"), content.getString("des"), "礼物");
                view.setOnClickListener(clickManager.giftClick);
                break;
            default:
                break;
        }
    }

    private static boolean seen(MagappMessage message) {
        return "1".equals(message.getExtraValue("hassee"));
    }

    /** A picture or a video's cover, at most 150dp on its longer side; the local copy while it exists. */
    private void showMedia(View view, String localPath, String remoteUrl, JSONObject content, boolean video) {
        FrescoImageView pic = view.findViewById(R.id.cu_chat_pic);
        // The play mark shows only on videos.
        view.findViewById(R.id.cu_chat_play).setVisibility(video ? View.VISIBLE : View.GONE);
        int max = IUtil.dip2px(activity, 150);
        int w = content.getIntValue("width");
        int h = content.getIntValue("height");
        // Missing or zero sizes fall back to a square of the full 150dp.
        if (w <= 0 || h <= 0) {
            w = h = max;
        }
        // The longer side always becomes exactly max, even for smaller pictures: 1080 x 1920 with
        // max 450 px gives scale 0.234 and a size of 253 x 450.
        float scale = max / (float) Math.max(w, h);
        pic.setWidthAndHeight((int) (w * scale), (int) (h * scale));
        // Falls back to the remote url when no local path was given or its file is gone.
        if (localPath != null && new File(localPath).exists()) {
            pic.loadLocalImage(localPath, R.color.image_def);
        } else {
            pic.loadView(remoteUrl, R.color.image_def);
        }
    }

    private void card(View view, String pic, String title, String des, String type) {
        FrescoImageView picV = view.findViewById(R.id.cu_card_pic);
        // A null or empty pic hides the image.
        picV.setVisibility(TextUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        picV.loadView(pic, R.color.image_def);
        ((TextView) view.findViewById(R.id.cu_card_title)).setText(title);
        ((TextView) view.findViewById(R.id.cu_card_des)).setText(des);
        ((TextView) view.findViewById(R.id.cu_card_type)).setText(type);
    }

    private static JSONObject json(String text) {
        try {
            // A null or empty text, a body that parses to null, or any RuntimeException from
            // fastjson all give an empty object, so callers read null fields instead of failing.
            JSONObject o = TextUtils.isEmpty(text) ? null : JSON.parseObject(text);
            return o == null ? new JSONObject() : o;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    /**
     * Carries the position and state of the bind it was made in, plus the holder, so the listener
     * gets the head and the whole row.
     */
    private class StateClick implements View.OnClickListener {
        private final Holder holder;
        private final int position;
        private final int state;

        StateClick(Holder holder, int position, int state) {
            this.holder = holder;
            this.position = position;
            this.state = state;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.head, holder.itemView, position, state);
            }
        }
    }

    /**
     * Every field is looked up by id in whatever row was inflated, tip or message;
     * onBindViewHolder touches only the fields its row kind has.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView tip;
        final FrescoImageView head;
        final TextView name;
        final View sending;
        final View fail;
        final View content;

        Holder(View row, View content) {
            super(row);
            this.content = content;
            time = row.findViewById(R.id.cu_chat_time);
            tip = row.findViewById(R.id.cu_chat_tip);
            head = row.findViewById(R.id.cu_chat_head);
            name = row.findViewById(R.id.cu_chat_name);
            sending = row.findViewById(R.id.cu_chat_sending);
            fail = row.findViewById(R.id.cu_chat_fail);
        }
    }
}
