/*
 * Drives one chat screen for either a one-to-one chat or a group chat. It resolves the peer or
 * group from the launching intent, attaches to that conversation's shared message list and
 * listeners, and renders the list in a RecyclerView through ChatMsgAdapter. Every outgoing item
 * (text, @-mention, voice, photo, video, location, red packet, card, gift, shared goods) is built
 * by the conversation's MessageCreater and passed to sendMessage. In onCreate the setup runs
 * inside the UserApi.afterLogin callback, and initview must run before initAdapter because the
 * adapter is built from the msgList and id that initview fills. Group announcement replies from
 * the server reshape the bottom menu list and can close the screen, and the static current_chat_id
 * tracks the open chat until finish resets it.
 */
package net.duohuo.magappx.openimui.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.bean.AtMessage;
import net.duohuo.magapp.chat.contact.ContactManager;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.conversation.MagappGroupConversation;
import net.duohuo.magapp.chat.conversation.MagappP2PConversation;
import net.duohuo.magapp.chat.message.MessageCreater;
import net.duohuo.magapp.chat.message.model.MagAtMessage;
import net.duohuo.magapp.chat.message.model.MagAudioMessage;
import net.duohuo.magapp.chat.message.model.MagGiftMessage;
import net.duohuo.magapp.chat.message.model.MagImageMessage;
import net.duohuo.magapp.chat.message.model.MagVideoMessage;
import net.duohuo.magapp.chat.message.model.MagWelcomeMessage;
import net.duohuo.magapp.chat.message.model.MagappCardMessage;
import net.duohuo.magapp.chat.message.model.MagappLocationMessage;
import net.duohuo.magapp.chat.message.model.MagappMessage;
import net.duohuo.magapp.chat.message.model.MagappRedPacketMessage;
import net.duohuo.magapp.chat.message.model.MagappShareMessage;
import net.duohuo.magappx.RemarkNameBox;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.chat.util.audio.AudioManager;
import net.duohuo.magappx.chat.util.audio.AudioRecorderButton;
import net.duohuo.magappx.chat.util.audio.MediaPlayerManager;
import net.duohuo.magappx.chat.view.MsgEditText;
import net.duohuo.magappx.chat.view.dialog.ChatBottomDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.GiftPopWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.CardPackageActivity;
import net.duohuo.magappx.main.user.tool.RedPackSendActivity;
import net.duohuo.magappx.openimui.adaptre.ChatMsgAdapter;
import net.duohuo.magappx.openimui.group.GroupDetailActivity;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * 聊天界面
 */
@SchemeName("chat")
public class ChatView extends MagBaseActivity {
    private static final int GROUP_LIST_CODE = 10086;
    /**
     * In a group chat, typing this character opens the member picker. It is also the prefix given
     * to the at-span added when a member's avatar is long-pressed.
     */
    private static final String MASK_STR = "@";
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.chat_main_recyclerView)
    RecyclerView chatMainRecyclerView;
    @BindView(R.id.chat_main_refresh)
    SwipeRefreshLayout chatMainRefresh;
    @BindView(R.id.chat_bottom_voice)
    ImageView chatBottomVoice;
    @BindView(R.id.chat_bottom_type)
    ImageView chatBottomType;
    /**
     * Hold-to-record voice button. It takes the text input's place in the bottom bar when voice
     * mode is active, and its finish callback sends the audio.
     */
    @BindView(R.id.chat_btn_recorder)
    AudioRecorderButton chatBtnRecorder;
    @BindView(R.id.chat_input_frame)
    MsgEditText chatInputFrame;
    @BindView(R.id.chat_face)
    ImageView chatFace;
    @BindView(R.id.chat_more)
    ImageView chatMore;
    @BindView(R.id.chat_bottom_send)
    TextView chatBottomSend;
    /**
     * Label inside the new-message badge. judgeOnBottom writes the count of unseen messages into
     * it.
     */
    @BindView(R.id.chat_message_tv)
    TextView chatMessageTv;
    /**
     * New-message badge. It is shown when messages arrive while the list is scrolled away from the
     * bottom, and hidden once the bottom is reached or the badge is tapped.
     */
    @BindView(R.id.chat_message)
    LinearLayout chatMessage;
    @BindView(R.id.chat_ll_bottom)
    LinearLayout chatLlBottom;
    @BindView(R.id.activity_chat)
    LinearLayout activityChat;
    /**
     * Floating tip that points at the latest unread @-message. Tapping it starts seekAtMsgAndLoad,
     * and it hides itself when that message scrolls into view.
     */
    @BindView(R.id.at_msg)
    View atMsgView;
    @BindView(R.id.at_user)
    TextView atUser;
    /**
     * Request codes for startActivityForResult and goForResult. onActivityResult dispatches on
     * these values, so they must stay distinct. Camera and album results share one branch.
     */
    public static final int REQUEST_CODE_PHOTO_ALBUM = 1;
    public static final int REQUEST_CODE_RED_PACKET_GET = 4;
    public static final int REQUEST_CODE_CARD_GET = 6;
    private static final int PERMISSION_REQUEST_CODE = 8;
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_MAP = 2;
    private static final int REQUEST_CODE_RED_PACKET = 3;
    private static final int REQUEST_CODE_CARD = 5;
    private static final int REQUEST_CODE_ANNOUNCEMENT = 7;
    /**
     * Set in initview from the "group" extra and fixed for the life of the current intent. It
     * decides the conversation kind (2 for group, 1 for one-to-one) and which menu, dialog and @
     * logic apply.
     */
    private boolean isGroup;
    /**
     * Conversation id from the intent. For one-to-one chats initview strips the app_code string
     * and makes sure it starts with MagappChatCore.user_prefix before any lookup uses it.
     */
    private String id;
    String myname;
    String myId;
    String head;
    String group_id;
    private String name;
    /**
     * Goods card parsed from the "goods" extra in one-to-one chats. sendGoods turns it into a
     * share message.
     */
    JSONObject goodsJo;

    @BindView(R.id.send_goods)
    @ClickAlpha
    TextView sendGoodsV;
    @BindView(R.id.send_goods_layout)
    View sendGoodsLayut;

    /**
     * Factory for outgoing messages, taken from the conversation in initview. It stays null until
     * a conversation exists, which is why sendGoods checks it.
     */
    MessageCreater messageCreater;

    private NotificationManager notificationManager;
    private ChatMsgAdapter adapter;
    private AnimationDrawable animation;
    private LinearLayoutManager moveManager;
    private boolean isLoading;
    /**
     * Refreshed on every global layout pass. It is the threshold that tells a raised keyboard
     * apart from the bottom bar's own height.
     */
    private int chatllBottomHeight;
    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @BindView(R.id.menu_gv)
    GridView menuGv;
    /**
     * Container of the attachment menu grid. Showing it hides the keyboard and face panel, and
     * most other panel toggles hide it.
     */
    @BindView(R.id.gv_ll)
    View gvLl;
    @Extra(def = "")
    public String type;

    @BindView(R.id.navi_action_second)
    View titleMore;

    @BindView(R.id.remark_name)
    TextView remarkNameV;

    @Inject
    EventBus bus;

    /**
     * Parallel to iconName, entry for entry. The order matters because initBottomLayout leaves out
     * the last (gift) entry, setSimpleAdapter removes items counted from the end, and onItemClick
     * dispatches on iconName by index.
     */
    private int[] icon = {R.drawable.icon_takephotos_press, R.drawable.icon_photos_press, R.drawable.icon_location_press, R.drawable.icon_redpacket_press,
            R.drawable.icon_ticket_press, R.drawable.gift_icon_givegift};
    private String[] iconName = {"拍照", "相册", "位置", "红包", "卡券", "礼物"};
    /**
     * Backing list of the menu's SimpleAdapter. Each map uses the keys "image" and "text", which
     * must match the from array in initAdapter, and it is rebuilt or trimmed by initBottomLayout,
     * judeSilence, setSimpleAdapter and removeMenuItem.
     */
    private List<Map<String, Object>> moreView = new ArrayList<>();
    private boolean haveMoreData = true;
    private Boolean isManager = false;          //判断是否是管理员

    MediaPlayerManager playerManager = new MediaPlayerManager();

    /**
     * Replaced in initview by the conversation's own list. The adapter, this activity and the
     * conversation therefore work on one list object, and new or loaded messages appear once the
     * adapter is notified.
     */
    List<MagappMessage> msgList = new ArrayList<>();
    /**
     * Messages received since the user was last at the bottom. It is reset when the list settles
     * at the bottom or judgeOnBottom scrolls there.
     */
    private int msgCount = 0;             //未读消息数量
    private boolean hasRed = true;
    private boolean hasTicket = true;

    private String mCurrentPhotoPath;

    MagappChatConversation conversation;

    /**
     * Called by the conversation for each incoming message. It is registered in mesgListen and
     * removed in onDestroy.
     */
    MagappChatConversation.OnNewMessageListener onNewMessageListener = new MagappChatConversation.OnNewMessageListener() {
        @Override
        public void onComing(MagappMessage message) {
            // The counter is bumped before judgeOnBottom runs. That way the badge shows the new
            // total, or the scroll target msgList.size() - msgCount lands on the first unseen
            // message.
            msgCount++;
            judgeOnBottom();
            if (conversation != null) {
                // The screen is open, so each arrival is marked read at once.
                conversation.remarkAllRead();
            }
            // A message of type -7 makes the screen fetch the group announcement again, so the
            // banner, menu and silence state follow the server.
            if (message.getMessageType() == -7) {//提示通知
                getAnnouncement();
            }
        }
    };

    MagappChatConversation.OnMessageListener messageListener = new MagappChatConversation.OnMessageListener() {
        @Override
        public void onMessageChange() {
            // The conversation can report changes from any thread. Posting to the UI thread keeps
            // adapter notifications on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    };

    /**
     * Passed to every sendMessage call in this class. Neither outcome does anything here.
     */
    MagappChatConversation.OnSendCallback onSendCallback = new MagappChatConversation.OnSendCallback() {
        @Override
        public void onSucess() {

        }

        @Override
        public void onFail() {

        }
    };

    private int msgPosition = 0;

    /**
     * Shared contact cache from the chat core singleton, used to look up the title shown for this
     * chat.
     */
    ContactManager contactManager = MagappChatCore.getInstance().getContactManager();

    /**
     * Static marker of the chat currently on screen. initview sets it to id, and finish sets it
     * back to "nobody".
     */
    public static String current_chat_id = "nobody";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Setup waits for a login. initview must come first because initAdapter,
        // setItemClickListener and checkAtMsg all need the conversation, msgList and id that it
        // fills.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                initview(getIntent());
                mesgListen();
                initAdapter();
                setTextWatcher();
                setRecorderListener();
                loadMoreMessage();
                setItemClickListener();//item点击事件的处理
                // The current user's name, avatar and id are read from UserPreference after the
                // conversation is set up.
                myname = Ioc.get(UserPreference.class).getName();
                head = Ioc.get(UserPreference.class).getHead();
                myId = Ioc.get(UserPreference.class).getUserId() + "";

                // Runs after initview, because the unread @-messages come from the group
                // conversation that initview creates.
                checkAtMsg();//检查自己@消息
                reMarkMeetTipMessage();
            }
        });
    }

    /**
     * Only one-to-one chats are handled. The cast relies on non-group conversations being
     * MagappP2PConversation.
     */
    public void reMarkMeetTipMessage() {
        if (!isGroup && conversation != null) {
            ((MagappP2PConversation) conversation).reMarkMeetTipMessage();
        }
    }

    //进入聊天界面的时候
    //获取所有未读的@消息
    public void checkAtMsg() {
        // Copies every unread @-message into unReadAtMsgList and marks each one through
        // reMarkAtMessage. The list is kept so the floating tip and seekAtMsgAndLoad can find the
        // last entry later.
        if (isGroup && conversation != null) {
            unReadAtMsgList.addAll(((MagappGroupConversation) conversation).getUnreadAtMessage());
            for (AtMessage atMsg : unReadAtMsgList) {
                ((MagappGroupConversation) conversation).reMarkAtMessage(atMsg);
            }
        }

    }


    /**
     * Finds the index in msgList of the last unread @-message by comparing msgId on MagAtMessage
     * items only. The whole list is scanned, so the last match wins. If the message is not loaded
     * yet, lastUnReadAtMsgPosition keeps its old value. Example: unread [A, B] with B at index 12
     * gives 12.
     */
    private void judeLastUnReadAtMsgPosition() {
        if (unReadAtMsgList != null && unReadAtMsgList.size() > 0) {
            for (int i = 0; i < msgList.size(); i++) {
                if (msgList.get(i) instanceof MagAtMessage) {
                    if (msgList.get(i).getMessageBean().msgId.equals(unReadAtMsgList.get(unReadAtMsgList.size() - 1).msgId)) {
                        lastUnReadAtMsgPosition = i;//最后一条未读的悬浮球@的位置
                    }
                }
            }
        }
    }

    /**
     * Index of the message the @ tip points at. The value -1 means no tip position is pending, and
     * the scroll listener skips the check.
     */
    public int lastUnReadAtMsgPosition = -1;
    List<AtMessage> unReadAtMsgList = new ArrayList<>();

    /**
     * Hides the @ tip once the first visible row is at or above the target row. Example: target 12
     * and first visible 10 hides the tip and resets the target to -1, while first visible 15 keeps
     * it. A first-visible value of -1 (no rows laid out) is ignored.
     */
    private void accordingPositionShowAtTips() {
        RecyclerView.LayoutManager manager = chatMainRecyclerView.getLayoutManager();


        if (manager instanceof LinearLayoutManager) {
            int itemFinds = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            if (itemFinds > -1 && itemFinds <= lastUnReadAtMsgPosition) {
                atMsgView.setVisibility(View.GONE);
                lastUnReadAtMsgPosition = -1;
            }

        }
    }


    private void smoothToBottom() {
        // setOnScrollListener replaces the single legacy listener, while addOnScrollListener below
        // appends. Every call to this method adds one more appended listener.
        chatMainRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        chatMainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The bottom check runs only when scrolling stops. Example: 30 items with last
                // visible position 29 counts as the bottom, so the badge hides and msgCount
                // resets.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int lastTotalPosition = recyclerView.getLayoutManager().getItemCount() - 1;
                    isOnBottom = lastItemPosition == lastTotalPosition;
                    if (isOnBottom) {
                        chatMessage.setVisibility(View.GONE);
                        msgCount = 0;
                    }
                }

                // The @ tip check runs on every scroll state change in group chats, while a target
                // position is pending.
                if (isGroup && lastUnReadAtMsgPosition >= 0) {
                    accordingPositionShowAtTips();//滚动时处理悬浮球提醒显示与消失
                }
            }
        });
    }

    /**
     * Registers the new-message listener, then cancels the system notification posted for this
     * chat. Group ids are parsed as a number and truncated to int. One-to-one ids drop user_prefix
     * and are parsed as int. A parse failure is swallowed, so the notification is simply left in
     * place.
     */
    public void mesgListen() {
        if (conversation != null) {
            conversation.addOnNewMessageListener(onNewMessageListener);
        }
        try {
            if (isGroup) {
                Ioc.get(NotificationManager.class).cancel(new Long(id).intValue());
            } else {
                //把小红点消除
                Ioc.get(NotificationManager.class).cancel(Integer.parseInt(id.replace(MagappChatCore.user_prefix, "")));
            }
        } catch (Exception e) {

        }
    }


    /**
     * Reopening the screen with a new chat repeats the setup without the login wrapper. The text
     * watcher and recorder callback set in onCreate stay attached to their views and are not added
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initview(intent);
        mesgListen();
        initAdapter();
        loadMoreMessage();
        setItemClickListener();//item点击事件的处理
        smoothToBottom();
    }

    private void initview(Intent intent) {
        // Resets the bottom bar to text-input mode before the new chat is loaded.
        chatMessage.setVisibility(View.GONE);
        chatBtnRecorder.setVisibility(View.GONE);
        chatInputFrame.setVisibility(View.VISIBLE);
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        String isGroupStr = intent.getStringExtra("group");
        // The "group" extra can be a string or a boolean. If the string form is present it wins,
        // and only the exact text "true" counts as a group.
        isGroup = isGroupStr == null ? intent.getBooleanExtra("group", false) : isGroupStr.equals("true");

        if (!isGroup) {//如果聊的是朋友
            // Strips the app_code string, looks up a remark name by the bare id, then adds
            // user_prefix if it is missing. Example: "123" becomes user_prefix + "123" before the
            // conversation is created.
            id = id.replace(this.getString(R.string.app_code), "");
            String remarkName = Ioc.get(RemarkNameBox.class).get(id.replace(MagappChatCore.user_prefix, ""));
            if (!TextUtils.isEmpty(remarkName)) {
                remarkNameV.setVisibility(View.VISIBLE);
                remarkNameV.setText(remarkName);
            }

            if (!id.startsWith(MagappChatCore.user_prefix)) {
                id = MagappChatCore.user_prefix + id;
            }

            // Conversation kind 1 is used for one-to-one chats and 2 for groups. The same pairing
            // is used in the contact lookups below.
            conversation = MagappChatCore.getInstance().getConversationService().
                    createConversatinIfNotExist(id, 1);
        } else {
            conversation = MagappChatCore.getInstance().getConversationService().
                    createConversatinIfNotExist(id, 2);
        }

        // msgList now points at the conversation's list, so messages the conversation loads land
        // directly in what the adapter shows.
        if (conversation != null) {
            conversation.remarkAllRead();
            messageCreater = conversation.getMessageCreater();
            msgList = conversation.getMessageList();
            if (conversation != null) {
                // Loads the latest 20 messages. After success and a 400 ms delay (so the rows can
                // lay out), it shows or hides the @ tip, installs the scroll listeners and adds
                // the consultation welcome message.
                conversation.loadMessage(20, new MagappChatConversation.OnloadMoreMessageListener() {
                    @Override
                    public void onLoadSuccess(int addSize) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (unReadAtMsgList.size() > 0) {
                                    atMsgView.setVisibility(View.VISIBLE);
                                    judeLastUnReadAtMsgPosition();
                                    accordingPositionShowAtTips();
                                } else {
                                    atMsgView.setVisibility(View.GONE);
                                }
                                smoothToBottom();
                                if (!TextUtils.isEmpty(type) && type.equals("consultation")) {
                                    // The welcome message is built from the intent's msgtpl, id,
                                    // name and faceurl, and the contact is updated as kind 1. It
                                    // is only added to msgList and shown, not passed to
                                    // sendMessage.
                                    MagWelcomeMessage welcomeMessage = messageCreater.createWelcomeMessage(getIntent().getStringExtra("msgtpl"),
                                            getIntent().getStringExtra("id"), getIntent().getStringExtra("name"), getIntent().getStringExtra("faceurl"));
                                    MagappChatCore.getInstance().getContactManager()
                                            .updateContact(getIntent().getStringExtra("id"), 1,
                                                    getIntent().getStringExtra("name"), getIntent().getStringExtra("faceurl"));
                                    msgList.add(welcomeMessage);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, 400);
                    }
                });
            }
        }
        // Group chats get a navigation action that opens the group details page for result, and
        // the announcement is fetched right away.
        if (isGroup) {
            current_chat_id = id;
            getAnnouncement();//提示通知
            //获取公告
            getNavigator().setAction(R.drawable.navi_icon_group_n, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatView.this, GroupDetailActivity.class);
                    intent.putExtra("chatterid", id);
                    startActivityForResult(intent, REQUEST_CODE_ANNOUNCEMENT);
                }
            });
        } else {
            current_chat_id = id;
            // One-to-one chats get a "more" action that opens ChatBottomDialog with this id and
            // the adapter.
            getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(id)) return;
                    new ChatBottomDialog(ChatView.this, id, adapter);
                }
            });
            judeSilence();//判断是否全体禁言

            // Shows the goods card only when the "goods" JSON has a non-empty title. The button
            // text falls back to "发送" when send_title is empty.
            if (!TextUtils.isEmpty(intent.getStringExtra("goods"))) {
                goodsJo = JSON.parseObject(intent.getStringExtra("goods"));
                if (!TextUtils.isEmpty(SafeJsonUtil.getString(goodsJo, "title"))) {
                    sendGoodsLayut.setVisibility(View.VISIBLE);
                    FrescoImageView imageView = (FrescoImageView) sendGoodsLayut.findViewById(R.id.good_pic);
                    imageView.setWidthAndHeight(IUtil.dip2px(getActivity(), 60), IUtil.dip2px(getActivity(), 60));
                    imageView.loadView(goodsJo.getString("pic"), R.color.grey_bg);
                    ((TextView) sendGoodsLayut.findViewById(R.id.good_title)).setText(goodsJo.getString("title"));
                    ((TextView) sendGoodsLayut.findViewById(R.id.good_des)).setText(goodsJo.getString("des"));
                    String send_title = SafeJsonUtil.getString(goodsJo, "send_title");
                    sendGoodsV.setText(TextUtils.isEmpty(send_title) ? "发送" : send_title);
                }
            }
        }
        // Uses the cached contact's showName as the title when one exists. Otherwise it shows the
        // raw id and fetches the contact, replacing the title if the fetch finds it.
        Contact contact = contactManager.getContact(id, isGroup ? 2 : 1);
        if (contact != null) {
            setTitle(contact.showName);
        } else {
            setTitle(id);
            MagappChatCore.getInstance().getContactManager().fetchContact(conversation.getConversation().conversationId, isGroup ? 2 : 1, new ContactManager.FetchContactCallback() {
                @Override
                public void onSuccess() {
                    Contact contact = contactManager.getContact(id, isGroup ? 2 : 1);
                    if (contact != null) {
                        setTitle(contact.showName);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
        //信息监听
        conversation.setOnMessageListener(messageListener);
        // The panels are reset and the menu is rebuilt without the gift entry. judeSilence may add
        // the gift entry back later.
        initViews();
        initBottomLayout();
        chatMore.setVisibility(View.VISIBLE);
        chatBottomSend.setVisibility(View.GONE);
        groupAnnouncementLayout.setVisibility(View.GONE);//公告
        atMsgView.setVisibility(View.GONE);
        // Adds a global layout listener to the root on every initview call, so onNewIntent adds
        // another one.
        controlKeyboardLayout(rootLayout, chatMainRecyclerView);
        // Links the emoji panel to the input field so picked faces are inserted there.
        facelayout.bindContentView(chatInputFrame);//表情栏与输入框绑定
    }

    /**
     * Collapses the menu grid and emoji panel and shows the text field in place of the recorder
     * button.
     */
    private void initViews() {
        if (gvLl.getVisibility() == View.VISIBLE) {
            gvLl.setVisibility(View.GONE);
        }
        facelayout.hide();
        chatInputFrame.setVisibility(View.VISIBLE);
        chatBtnRecorder.setVisibility(View.GONE);
    }

    /**
     * Rebuilds moreView from the parallel arrays, leaving out the final gift entry (icon.length -
     * 1 = 5 items). Gift is only added when the server reports gifts as open.
     */
    public void initBottomLayout() {
        initViews();
        moreView.clear();
        // 礼物项先不加入，请求服务器后再决定是否出现
        for (int i = 0; i < icon.length - 1; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            moreView.add(map);
        }
    }

    /**
     * 聊天界面的每条信息的点击事件处理
     */
    private void setItemClickListener() {
        // state 4 is the value on which a resend is offered. On confirm, the message is deleted
        // from the conversation and its pkId and msgState are reset to 0 before it is sent again,
        // so it goes out as a new message. Then the adapter is refreshed.
        adapter.setOnItemClickListener(new ChatMsgAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, ImageView headImg,View rootview, final int position, int state) {
                MagappMessage msg = msgList.get(position);

                if (state == 4) {//重新发送

                    Ioc.get(IDialog.class).showDialog(ChatView.this, "提示", "确认要重新发送吗？", new DialogCallBack() {
                        @Override
                        public void onClick(int eventType) {
                            if (eventType == DialogInterface.BUTTON_POSITIVE) {
                                // The message is read again by position inside the dialog
                                // callback.
                                MagappMessage msg = msgList.get(position);
                                conversation.deleteMessage(msg);
                                msg.getMessageBean().pkId = 0;
                                msg.getMessageBean().msgState = 0;
                                conversation.sendMessage(msg, onSendCallback);
                                adapter.notifyItemRemoved(position);
                                refreshAdapter();
                            }
                        }
                    }).show();
                }
            }
        });



        if (isGroup) {//长按头像@该成员
            // Long-pressing an avatar in a group chat stores the member in atUserMap (id to name),
            // inserts an at-span for the id, puts the caret at the end and raises the soft
            // keyboard.
            adapter.setHeadLongClickListener(new ChatMsgAdapter.HeadLongClickListener() {
                @Override
                public void onLongClick(String id, String name) {
                    atUserMap.put(id, name);
                    chatInputFrame.requestFocus();
                    chatInputFrame.setFocusable(true);
                    chatInputFrame.addAtSpan(MASK_STR, id, 100000l);
                    chatInputFrame.setSelection(chatInputFrame.getText().length());
                    InputMethodManager inputManager =//弹出软键盘的代码
                            (InputMethodManager) chatInputFrame.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(chatInputFrame, 0);
                }
            });
        }

        //监听内容区域的长按事件
        adapter.setItemLongClickDeleteListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * The bottom bar has mutually exclusive panels: keyboard text input, voice recorder, emoji
     * panel and menu grid. Each case shows one panel and hides the others.
     */
    @OnClick({R.id.chat_more, R.id.chat_bottom_type, R.id.chat_bottom_send, R.id.chat_bottom_voice, R.id.chat_face})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the emoji panel against the keyboard. The face icon then shows the keyboard
            // glyph while the panel is open and the face glyph otherwise.
            case R.id.chat_face://表情
                if (facelayout.isShow()) {
                    facelayout.hide();
                    IUtil.showSoftInput(chatInputFrame);
                } else {
                    IUtil.hideSoftInput(chatInputFrame);
                    facelayout.show();
                    chatBottomVoice.setVisibility(View.VISIBLE);
                    chatBottomType.setVisibility(View.GONE);
                    chatBtnRecorder.setVisibility(View.GONE);
                    chatInputFrame.setVisibility(View.VISIBLE);
                    gvLl.setVisibility(View.GONE);
                }
                chatFace.setImageResource(facelayout.isShow() ? R.drawable.toolbar_icon_type : R.drawable.toolbar_icon_face);
                break;
            // Toggles the menu grid. Opening it from voice mode also switches the bar back to the
            // text field.
            case R.id.chat_more:
                if (gvLl.getVisibility() == View.GONE) {
                    gvLl.setVisibility(View.VISIBLE);
                    IUtil.hideSoftInput(chatInputFrame);
                    facelayout.hide();
                    if (chatBtnRecorder.getVisibility() == View.VISIBLE) {
                        chatBtnRecorder.setVisibility(View.GONE);
                        chatInputFrame.setVisibility(View.VISIBLE);
                        chatBottomVoice.setVisibility(View.VISIBLE);
                        chatBottomType.setVisibility(View.GONE);
                    }
                } else {
                    gvLl.setVisibility(View.GONE);
                    IUtil.showSoftInput(chatInputFrame);
                    facelayout.hide();
                }

                break;
            case R.id.chat_bottom_type:
                chatInputFrame.setVisibility(View.VISIBLE);
                IUtil.showSoftInput(chatInputFrame);//弹出键盘
                facelayout.hide();
                chatBottomVoice.setVisibility(View.VISIBLE);
                chatBottomType.setVisibility(View.GONE);
                chatBtnRecorder.setVisibility(View.GONE);
                gvLl.setVisibility(View.GONE);
                break;
            case R.id.chat_bottom_voice:
                // Without audio permission, voice mode does not open. onRequestPermissionsResult
                // with request code 100 opens it once every permission is granted.
                if (!new PermissionChecker(this).hasAudioPermission(this)) {
                    return;
                }
                showAudioView();
                break;
            // Empty input shows a toast and sends nothing. Otherwise group text is scanned for
            // @-mentions, and one-to-one text goes out as a plain text message.
            case R.id.chat_bottom_send:
                String msgContent = chatInputFrame.getText().toString();
                if (TextUtils.isEmpty(msgContent)) {
                    showToast("请先输入文字！");
                    return;
                } else {
                    if (isGroup) {
                        List<String> atSet = new ArrayList<>();
                        List<String> atStr = new ArrayList<>();
                        // Captures the text after "@" up to the next whitespace, stopping at line
                        // breaks and full-width colons. Example: "@Tom hi" yields "Tom", and a
                        // trailing "@Tom" with no space after it is not captured.
                        Pattern p = Pattern.compile("@([^：\\n\\s]+)\\s");
                        Matcher m = p.matcher(msgContent);
                        while (m.find()) {
                            atSet.add(m.group(1).replace(" ", ""));
                        }
                        if (atSet.size() > 0) {


                            // Only a manager whose text contains "@全体成员 " sends a mention-all
                            // message. Its id list stays empty, and the list is marked as at the
                            // bottom.
                            if (isManager && msgContent.contains("@全体成员 ")) {
                                MagAtMessage magAtMessage = messageCreater.createAtMessage(msgContent, true, atStr);

                                conversation.sendMessage(magAtMessage, onSendCallback);
                                isOnBottom = true;
                            } else {

                                // Each captured name is looked up in atUserMap, and only non-empty
                                // ids are kept. Names that are not in the map are sent as plain
                                // text inside the @ message.
                                for (int i = 0; i < atSet.size(); i++) {
                                    String at_user_id = atUserMap.get(atSet.get(i));
                                    if (!TextUtils.isEmpty(at_user_id)) {
                                        atStr.add(at_user_id);
                                    }
                                }
                                MagAtMessage magAtMessage = messageCreater.createAtMessage(msgContent, false, atStr);
                                conversation.sendMessage(magAtMessage, onSendCallback);

                            }
                        } else {
                            conversation.sendMessage(conversation.getMessageCreater().createTextMessage(msgContent), onSendCallback);
                        }
                    } else {
                        conversation.sendMessage(conversation.getMessageCreater().createTextMessage(msgContent), onSendCallback);
                    }

                    // Clearing the field makes the text watcher swap the send button back to the
                    // more button.
                    chatInputFrame.setText("");//消息发出去后输入框为空
                    moveToLast();//滑动到最底部信息
                }
                break;
        }
    }

    /**
     * Switches the bar to voice mode: the recorder replaces the text field, and the keyboard,
     * emoji panel and menu are closed.
     */
    public void showAudioView() {
        chatBottomType.setVisibility(View.VISIBLE);
        chatBottomVoice.setVisibility(View.GONE);
        chatBtnRecorder.setVisibility(View.VISIBLE);
        chatInputFrame.setVisibility(View.GONE);
        IUtil.hideSoftInput(chatInputFrame);
        facelayout.hide();
        gvLl.setVisibility(View.GONE);
    }

    /**
     * 回话界面加载更多的信息
     */
    private void loadMoreMessage() {

        // Pull-to-refresh loads older history. After a 600 ms delay, 10 older messages are loaded.
        chatMainRefresh.setColorSchemeResources(R.color.link, R.color.blue, R.color.yellow, R.color.red);
        chatMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conversation.loadMoreMessage(10, new MagappChatConversation.OnloadMoreMessageListener() {
                            @Override
                            public void onLoadSuccess(int addSize) {
                                refreshAdapter();
                                if (addSize > 0) {
                                    // Older messages go in at the front, so the previously first
                                    // row is now at index addSize. Example: 10 added means
                                    // scrolling to index 10, which keeps the reader in place. If
                                    // none were added, a toast reports that there are no more
                                    // messages.
                                    moveToPosition(addSize);
                                } else {
                                    showToast("没有更多消息了");
                                }
                                // The @ tip is re-evaluated 200 ms later, after the inserted rows
                                // have laid out, because the target index has shifted.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (unReadAtMsgList.size() > 0) {
                                            atMsgView.setVisibility(View.VISIBLE);
                                            judeLastUnReadAtMsgPosition();
                                            accordingPositionShowAtTips();
                                        } else {
                                            atMsgView.setVisibility(View.GONE);
                                        }
                                    }
                                }, 200);

                                chatMainRefresh.setRefreshing(false);
                            }
                        });
                    }
                }, 600);
            }
        });
    }

    /**
     * 判断是否全体禁言
     */

    private void judeSilence() {
        // Used for one-to-one chats. On success it can show a blocking dialog that closes the
        // screen, adds the gift entry when gifts are open, then trims the menu through
        // setSimpleAdapter.
        Net net = Net.url("http://api.example/mag/easemob/ChatGroups/getChatGroupAnnouncement");
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();

            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {

                    // getIntValue returns 0 for a missing key, so an absent flag counts as off.
                    if (result.getData().getIntValue("is_all_silence") == 1) {
                        Ioc.get(IDialog.class).showDialog(getActivity(), "", result.getData().getString("msg"), null, "确定", false, new DialogCallBack() {
                            @Override
                            public void onClick(int eventType) {
                                if (eventType == DialogInterface.BUTTON_POSITIVE) {
                                    finish();
                                }
                            }
                        });
                    }
                    if (result.getData().getIntValue("is_open_gift") == 1) {
                        moreView.clear();
                        // Rebuilds all six entries, including gift, as the last item, which
                        // setSimpleAdapter's end-relative removals depend on.
                        for (int i = 0; i < icon.length; i++) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("image", icon[i]);
                            map.put("text", iconName[i]);
                            moreView.add(map);
                        }
                        simpleAdapter.notifyDataSetChanged();
                        is_open_gift = 1;
                    } else {
                        is_open_gift = -1;
                    }
                    setSimpleAdapter();
                }
            }
        });
    }

    /**
     * 1 when the server reported gifts open, -1 otherwise. setGiftAction requires 1, and
     * setSimpleAdapter uses it to know whether gift sits at the end.
     */
    int is_open_gift = -1;
    /**
     * Makes setSimpleAdapter trim the menu only on its first call.
     */
    boolean first = true;//对接口的第一次判断

    /**
     * For one-to-one chats, drops red packet and card entries by position from the end of the list
     * when the site config value is set and not "1". Example with gift: [拍照, 相册, 位置, 红包, 卡券, 礼物]
     * loses index 6-3=3 (红包), then index 5-2=3 (卡券). Red is handled before card so the offsets
     * stay right.
     */
    public void setSimpleAdapter() {
        if (!isGroup && first) {
            first = false;
            String allowRed = Ioc.get(SiteConfig.class).user_chat_allow_send_redpacket;
            String allowTicket = Ioc.get(SiteConfig.class).user_chat_allow_send_card;
            if (TextUtils.isEmpty(allowRed) || "1".equals(allowRed)) {

            } else {
                hasRed = false;
                if (is_open_gift == 1) {
                    moreView.remove(moreView.size() - 3);
                } else {
                    moreView.remove(moreView.size() - 2);
                }
            }
            if (TextUtils.isEmpty(allowTicket) || "1".equals(allowTicket)) {

            } else {
                hasTicket = false;
                if (is_open_gift == 1) {
                    moreView.remove(moreView.size() - 2);
                } else {
                    moreView.remove(moreView.size() - 1);
                }
            }
            simpleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取群公告和是否全体禁言等信息
     */
    private void getAnnouncement() {
        // Fetches the announcement and membership state for this group. It can close the screen,
        // update manager status, remove menu entries and show the announcement banner.
        Net net = Net.url("http://api.example/mag/easemob/ChatGroups/getChatGroupAnnouncement");
        net.param("groupid", id);
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();

            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // A missing is_all_silence or isjoin comes back null from getInteger or
                    // getBoolean. The unboxing exception is swallowed here, which skips the
                    // remaining dialog checks.
                    try {
                        if (result.getData().getInteger("is_all_silence") == 1) {
                            // Both closing dialogs finish the activity on confirm or on any
                            // dismissal through dismissListener.
                            IocContainer.getShare().get(IDialog.class).showDialog(getActivity(), "", result.getData().getString("msg"), "", "确定", new DialogCallBack() {
                                @Override
                                public void onClick(int eventType) {
                                    if (eventType == DialogInterface.BUTTON_POSITIVE) {
                                        finish();
                                    }

                                }
                            }).setOnDismissListener(dismissListener);
                        }
                        if (!result.getData().getBoolean("isjoin")) {
                            IocContainer.getShare().get(IDialog.class).showDialog(getActivity(), "", result.getData().getString("msg"), "", "确定", new DialogCallBack() {
                                @Override
                                public void onClick(int eventType) {
                                    if (eventType == DialogInterface.BUTTON_POSITIVE) {
                                        finish();
                                    }

                                }
                            }).setOnDismissListener(dismissListener);
                        }
                    } catch (Exception e) {
                    }
                    String time_s = String.valueOf(result.getData().get("public_time"));
                    // Manager status is refreshed on every reply and passed to the adapter with
                    // this group's id.
                    isManager = result.getData().getBoolean("is_manager");

                    group_id = result.getData().getString("group_id");
                    if (adapter != null) {
                        adapter.setGroupInfor(isManager, id);
                    }


                    long time = Long.valueOf(time_s);
                    String red = result.getData().getString("is_open_red_package");
                    String ticket = result.getData().getString("is_open_coupons");
                    // The value "-1" turns red packets or cards off. Removal matches by label
                    // text, so it works whatever the current positions are.
                    if (red != null && red.equals("-1")) {
                        hasRed = false;
                        removeMenuItem(iconName[3]);
                    }

                    if (ticket != null && ticket.equals("-1")) {
                        hasTicket = false;
                        removeMenuItem(iconName[4]);
                    }
                    simpleAdapter.notifyDataSetChanged();


                    // The stored time is in milliseconds and is divided by 1000 to compare with
                    // public_time. Example: a close stored at 5,000,000 ms becomes 5,000, so a
                    // public_time of 6,000 shows the banner again, marks it unread and caches its
                    // content.
                    if (time > Ioc.get(SharedPreferencesUtil.class).getAnnouncementTime(id) / 1000) {
                        String content = result.getData().getString("announcement");
                        groupAnnouncementContent.setText(content);
                        groupAnnouncementLayout.setVisibility(View.VISIBLE);
                        Ioc.get(SharedPreferencesUtil.class).setAcLooked(id, false);
                        Ioc.get(SharedPreferencesUtil.class).setAnnouncementContent(id, content);
                    } else {
                        groupAnnouncementLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Walks backwards so removing an entry does not shift the entries still to be checked. Every
     * entry with the label is removed.
     */
    private void removeMenuItem(String text) {
        for (int i = moreView.size() - 1; i >= 0; i--) {
            if (text.equals(moreView.get(i).get("text"))) {
                moreView.remove(i);
            }
        }
    }

    /**
     * Closes the screen whenever a silence or not-a-member dialog goes away, however it was
     * dismissed. getActivity is checked first.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (getActivity() != null) {
                finish();
            }
        }
    };


    @BindView(R.id.group_announcement_layout)
    LinearLayout groupAnnouncementLayout;
    @BindView(R.id.group_announcement_content)
    TextView groupAnnouncementContent;
    @BindView(R.id.group_announcement_close)
    ImageView groupAnnouncementClose;

    /**
     * Records the close time in milliseconds and marks the announcement seen. getAnnouncement only
     * shows it again when public_time is later.
     */
    @OnClick(R.id.group_announcement_close)
    void onCloseClick() {
        groupAnnouncementLayout.setVisibility(View.GONE);
        Ioc.get(SharedPreferencesUtil.class).setAnnouncementTime(id, System.currentTimeMillis());
        Ioc.get(SharedPreferencesUtil.class).setAcLooked(id, true);
    }

    @OnClick(R.id.group_announcement_layout)
    void onLayoutClick() {
        // Opens the full announcement page for this group.
        UrlSchemeProxy.groupAnnouncement(this).group_id(id).go();
    }

    @OnClick(R.id.at_msg)
    public void atMsgClick() {
        // The counter is reset so each tap gets a fresh budget of load rounds.
        atMsgView.setVisibility(View.GONE);
        seekTime = 0;
        seekAtMsgAndLoad();
    }

    /**
     * Number of seekAtMsgAndLoad rounds in the current search, capped at 20.
     */
    private int seekTime = 0;

    /**
     * Looks for the last unread @-message in the loaded rows and scrolls to it when found.
     * Otherwise it loads 10 older messages and tries again 200 ms later. After 20 rounds, up to
     * about 200 older messages, it gives up. Both outcomes clear unReadAtMsgList, and an empty
     * list does nothing.
     */
    private void seekAtMsgAndLoad() {
        if (seekTime > 19) {
            unReadAtMsgList.clear();
            return;
        }
        seekTime++;
        if (unReadAtMsgList.size() > 0) {
            AtMessage atMessage = unReadAtMsgList.get(unReadAtMsgList.size() - 1);

            boolean visible = false;

            //先从当前已加载的消息中查找
            if (unReadAtMsgList != null && unReadAtMsgList.size() > 0) {
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i) instanceof MagAtMessage) {
                        // Matching is by msgId among MagAtMessage rows, the same rule
                        // judeLastUnReadAtMsgPosition uses.
                        if (msgList.get(i).getMessageBean().msgId.equals(atMessage.msgId)) {
                            visible = true;
                            LogUtil.i("ChatView", i + "  ll");
                            moveToPosition(i);
                            break;
                        }

                    }
                }
            }

            if (!visible) {
                //如果当前没有获取到
                conversation.loadMoreMessage(10, new MagappChatConversation.OnloadMoreMessageListener() {
                    @Override
                    public void onLoadSuccess(int addSize) {
                        refreshAdapter();
                        judeLastUnReadAtMsgPosition();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                seekAtMsgAndLoad();
                            }
                        }, 200);
                    }
                });
            } else {
                unReadAtMsgList.clear();
            }
        }
    }



    /**
     * 监听输入框的输入事件
     */
    private void setTextWatcher() {
        //点击输入框时收起菜单和表情栏，弹出软键盘
        chatInputFrame.setOnTouchListener(new View.OnTouchListener() {
            // Touching the field collapses the menu and emoji panel and shows the keyboard.
            // Returning false leaves the field's own touch handling intact.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gvLl.setVisibility(View.GONE);
                facelayout.hide();
                IUtil.showSoftInput(chatInputFrame);
                return false;//false表示处理完这个事件后，还可以接受到其它的事件
            }
        });

        chatInputFrame.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isGroup) {
                    // In groups, when exactly one character was inserted and the text now ends
                    // with "@", the member picker opens for result. Example: typing "hi@" opens
                    // it. The check looks at the end of the whole text, not the caret position.
                    if (count == 1 && s.charAt(s.length() - 1) == MASK_STR.charAt(0)) {
                        UrlSchemeProxy.groupMemberListActivity(getActivity()).group_id(id).isManager(isManager ? "true" : "false").goForResult(IntentUtils.group_list_code);
                    }
                }
                // Any content shows the send button and hides the menu. Empty text shows the more
                // button again.
                if (!TextUtils.isEmpty(chatInputFrame.getText().toString()) && chatInputFrame.getText().toString().length() > 0) {
                    initInputView();
                } else {
                    chatMore.setVisibility(View.VISIBLE);
                    chatBottomSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void controlKeyboardLayout(final View root, final View hideKeyBoradView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override

            public void onGlobalLayout() {//隐藏虚拟键盘和表情界面的控件

                // The hidden height is the root view's height minus the bottom of the visible
                // frame. Example: 2000 minus 1200 gives 800, which is more than a 120-pixel bar,
                // so the list jumps to the last message.
                Rect r = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(r);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int heightInvisible = root.getRootView().getHeight() - r.bottom;

                chatllBottomHeight = chatLlBottom.getHeight();
                if (heightInvisible > chatllBottomHeight)//键盘高度不等于 chat_ll_bottom 的高度
                {
                    moveToLast();
                }
                // While the menu grid or emoji panel is open, the list is also kept scrolled to
                // the last message.
                if (gvLl.getVisibility() == View.VISIBLE) {
                    int meun_height = gvLl.getHeight();
                    int minout_height = chatllBottomHeight + meun_height;
                    if ((gvLl.getVisibility() == View.VISIBLE ||
                            chatBtnRecorder.getVisibility() == View.VISIBLE || facelayout.isShow()) && (minout_height>chatllBottomHeight)) {
                        moveToLast();
                    }
                }
                if (facelayout.getVisibility() == View.VISIBLE) {
                    int face_height = facelayout.getHeight();
                    int minout_height = chatllBottomHeight + face_height;
                    if ((gvLl.getVisibility() == View.VISIBLE ||
                            chatBtnRecorder.getVisibility() == View.VISIBLE || facelayout.isShow()) && (minout_height>chatllBottomHeight)) {
                        moveToLast();
                    }
                }

                // Re-set on every layout pass. ACTION_DOWN on the message list collapses the
                // keyboard, emoji panel and menu, and returning false still lets the list scroll.
                hideKeyBoradView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //按下时收起键盘、表情栏和菜单
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            IUtil.hideSoftInput(chatInputFrame);
                            facelayout.hide();
                            gvLl.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

            }
        });
    }


    /**
     * 初始化对话，listView 的adapter配置与监听。
     */

    private void initAdapter() {
        //设置adapter
        adapter = new ChatMsgAdapter(this, msgList, id, isGroup);//传入this和待显示的信息的list，还有聊天信息来源的id
        // The adapter wraps the shared msgList with this chat's id and kind, and the list starts
        // at the last message.
        chatMainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatMainRecyclerView.setAdapter(adapter);
        moveToLast();//滚动条到底部
        //设置menuview的adapter
        String from[] = {"image", "text"};
        // simpleAdapter is created here. The server reply callbacks that notify it run only after
        // their requests finish, by which time setup has reached this line.
        simpleAdapter = new SimpleAdapter(this, moreView, R.layout.input_menu_item, from, new int[]{R.id.img_icon, R.id.img_text});
        menuGv.setAdapter(simpleAdapter);
    }

    private SimpleAdapter simpleAdapter;

    /**
     * 刷新信息的adapter
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void moveToPosition(int n) {
        // Ignores targets past the end. The row is placed with the offset from shiftDistance.
        if (adapter.getItemCount() > n) {
            moveManager = (LinearLayoutManager) chatMainRecyclerView.getLayoutManager();
            moveManager.scrollToPositionWithOffset(n, shiftDistance(n));//中间距离偏移
        }
    }

    private void moveToLast() {
        if (adapter.getItemCount() > 0) {
            moveManager = (LinearLayoutManager) chatMainRecyclerView.getLayoutManager();
            // First pass puts the last row's top at the top. After layout, the offset (list height
            // minus row height) puts its bottom at the list bottom. Example: 1500 - 200 = 1300.
            moveManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
            chatMainRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // RecyclerView绘制完成的回调
                    final View lastItemView = moveManager.findViewByPosition(adapter.getItemCount() - 1);
                    if (lastItemView != null) {
                        int offset = chatMainRecyclerView.getMeasuredHeight() - lastItemView.getMeasuredHeight();
                        moveManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, offset);
                    }
                }
            });
        }
    }

    @OnItemClick(R.id.menu_gv)
    void onItemClick(int position) {
        // The label is read from the tapped cell rather than the position, because entries may
        // have been removed. Dispatch matches iconName text.
        LinearLayout ll = (LinearLayout) ((ViewGroup) menuGv.getChildAt(position)).getChildAt(0);
        String text = ((TextView) ll.getChildAt(1)).getText().toString();
        if (iconName[0].equals(text)) {//如果点击了"拍照"
            openCamera();
        } else if (iconName[1].equals(text)) {//如果点击了"相册"
            openPhotoAlbum();
        } else if (iconName[2].equals(text)) {//如果点击了"位置"
            openMapView();
        } else if (iconName[3].equals(text)) {//红包
            openRedPacketActivity();
        } else if (iconName[4].equals(text)) {//点击了卡券
            selectCardTicket();
        } else if (iconName[5].equals(text)) {//点击了礼物
            setGiftAction();
        }
    }


    //点击礼物
    public void setGiftAction() {
        // Gifts are sent only in chats whose id starts with "user" and only when gifts are open.
        // The recipient id is the id without "user".
        if (id != null && id.startsWith("user") && is_open_gift == 1) {
            GiftPopWindow window = new GiftPopWindow(getActivity(), id.replace("user", ""), "", 2);
            window.setOnUserGivingGiftListener(new GiftPopWindow.OnUserGivingGiftListener() {
                @Override
                public void onUserGivingGiftListener(JSONObject result) {//赠送礼物
                    // The last argument combines gift_renqi with gift_jifen in full-width
                    // brackets. Example: "10（5）".
                    MagGiftMessage magGiftMessage = conversation.getMessageCreater().createGiftMessage(SafeJsonUtil.getString(result, "gift_name"), SafeJsonUtil.getString(result, "gift_pic"),
                            SafeJsonUtil.getString(result, "giftId"),
                            SafeJsonUtil.getString(result, "gift_renqi") + "（" + SafeJsonUtil.getString(result, "gift_jifen") + "）"
                    );
                    conversation.sendMessage(magGiftMessage, onSendCallback);

                }

                @Override
                public void onGivingGiftListener(JSONObject result) {

                }
            });
            window.show(getActivity());
        }

    }


    /**
     * 调用摄像头拍摄
     */
    private void openCamera() {
        // Uses the advanced shooting page when the site config is "1" and the tab config enables
        // it, otherwise the plain recorder. Both return under REQUEST_CODE_CAMERA, which shares
        // the album's result branch.
        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
            UrlSchemeProxy.seniorShortVideo(getActivity()).uploadType("1").goForResult(REQUEST_CODE_CAMERA);
        } else {
            UrlSchemeProxy.videoRecord(getActivity()).uploadType("1").goForResult(REQUEST_CODE_CAMERA);
        }
    }


    /**
     * 创建拍照生成的文件
     *
     * @return
     */
    @NonNull
    private File createTakePhotoFile() {
        // Creates a take_photo folder in the app's external pictures directory and names the file
        // with the current millisecond time. The path is kept in mCurrentPhotoPath.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = new File(storageDir, System.currentTimeMillis() + "default_image.jpg");
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getPath();
        return image;
    }

    //打开相册
    private void openPhotoAlbum() {
        Intent intent = new Intent(ChatView.this, PicPickAlbumActivity.class);
        // The album also offers videos when the uploader allows video for this upload type.
        if (FileUploaderUtil.isVideable("1")) {
            intent.putExtra("loaderVideo", "1");
        }
        startActivityForResult(intent, REQUEST_CODE_PHOTO_ALBUM);
    }

    //开启地图
    private void openMapView() {
        Intent intent = new Intent(this, ChatMapActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    //开启红包
    private void openRedPacketActivity() {
        Intent intent = new Intent(this, RedPackSendActivity.class);
        // The recipient id drops both the app_code string and user_prefix, and the chat kind is
        // passed as "1" for group and "2" for one-to-one.
        RedPackSendActivity.RedPackSendTO sendTO = new RedPackSendActivity.RedPackSendTO("true", isGroup ? "1" : "2", id.replace(getString(R.string.app_code), "").replace(MagappChatCore.user_prefix, ""));
        intent.putExtra(RedPackSendActivity.RedPackSendTO.TO_NAME, sendTO);
        startActivity(intent);
    }

    //选择卡券
    private void selectCardTicket() {
        // Opens the card package in select mode, telling it whether the chat is a group or a
        // single chat.
        String from = isGroup ? "group" : "single";
        Intent intent = new Intent(getActivity(), CardPackageActivity.class);
        intent.putExtra("type", "select");
        intent.putExtra("from", from);
        startActivityForResult(intent, REQUEST_CODE_CARD);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 100, any denied permission shows a dialog whose confirm button opens this
        // app's system settings page, and the method returns. All granted switches to voice mode.
        if (requestCode == 100) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {//存在有安全权限不足
                    IDialog dialog1 = Ioc.get(IDialog.class);
                    String app_name = Ioc.getApplicationContext().getString(com.umeng.R.string.app_name);
                    dialog1.showDialog(getActivity(), "权限申请", "在设置-应用-" + app_name + "-权限中开启获取录音的权限,以正常使用语音聊天功能", new DialogCallBack() {
                        @Override
                        public void onClick(int eventType) {
                            // 到应用程序的实际设置界面
                            if (eventType == DialogInterface.BUTTON_POSITIVE) {

                                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));

                                try {
                                    startActivity(localIntent);
                                } catch (Exception e1) {

                                    e1.printStackTrace();
                                }

                            }

                        }
                    });
                    return;
                }
            }
            showAudioView();
        }
    }


    /**
     * 录音完成后发送语音消息
     */
    private void setRecorderListener() {
        chatBtnRecorder.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float second, String filePath) {
                // Recording length is truncated to whole seconds with a minimum of 1. Example: 0.6
                // s gives 1, and 2.9 s gives 2.
                int newTime = (int) second;
                if (newTime < 1) {
                    newTime = 1;
                }
                File file = new File(filePath);
                String newFilePath = file.toString();
                try {
                    // If the recorded file cannot be opened, the exception is swallowed and the
                    // send is skipped, but the list still scrolls and refreshes.
                    FileInputStream fis2 = new FileInputStream(new File(newFilePath));
                    int length = fis2.available();

                    MagAudioMessage magAudioMessage = messageCreater.createAudioMessage(file, newTime);

                    conversation.sendMessage(magAudioMessage, onSendCallback);
                } catch (Exception e) {
                }
                moveToLast();//滚动条滚动到最后
                refreshAdapter();//刷新
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled.
        if (resultCode == Activity.RESULT_OK) {
            // The member picker returns a name and user id. A real id is stored in atUserMap as
            // name to prefixed id, the name is inserted as an at-span, and the keyboard is raised
            // 400 ms later from a Timer thread.
            if (requestCode == IntentUtils.group_list_code) {
                String name0 = data.getStringExtra("name");
                String userid = data.getStringExtra("userid");

                if (!"-1".equals(userid) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(name0)) {
                    atUserMap.put(name0, MagappChatCore.user_prefix + userid);
                }
                chatInputFrame.addAtSpan(null, name0, 100000l);
                chatInputFrame.setSelection(chatInputFrame.getText().length());
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager =//弹出软键盘的代码
                                (InputMethodManager) chatInputFrame.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(chatInputFrame, 0);
                    }
                }, 400);
            }

            if (data != null) {
                if (requestCode == REQUEST_CODE_PHOTO_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
                    // Media results arrive as a JSON array of paths. mediatype 1 means images,
                    // each one sent. Anything else is treated as a video taken from the first
                    // path.
                    JSONArray dataA = JSONArray.parseArray(data.getStringExtra("result"));
                    int requestType = data.getIntExtra("mediatype", 0);
                    if (requestType == 1) {
                        for (int i = 0; i < dataA.size(); i++) {
                            String imgPath = dataA.getString(i);

                            try {
                                String tempSavePath = imgPath + "temp.jpg";
                                File imgFile = new File(imgPath);
                                FileInputStream fis = new FileInputStream(imgFile);
                                BitmapFactory.Options op = new BitmapFactory.Options();
                                op.inJustDecodeBounds = true;
                                // inJustDecodeBounds makes this read only the size into op without
                                // decoding pixels.
                                Bitmap bitmap = BitmapFactory.decodeStream(fis, null, op); // 此时返回bm为空
                                int w = op.outWidth;
                                int h = op.outHeight;
                                int baseL = 1028;
                                // With aspect ratio below 0.28 or between 1 and 3.5, width is
                                // capped at 1028. Otherwise height is capped at 1028. Example:
                                // 4000x3000 gives 1028x771, 3000x4000 gives 771x1028, and images
                                // already within the cap keep their size.
                                float bl = w / (float) h;//宽高比
                                //这个比例小于0.28或者比例大于1并且小于3.5 就按照宽为标准，算出高，按宽进行等比压缩
                                if (bl < 0.28 || (bl > 1 && bl < 3.5)) {//按宽计算高，使宽等于1028
                                    if (w > baseL) {
                                        h = (int) (h / (float) w * baseL);//按1028的比率算出高
                                        w = baseL;
                                    }
                                } else {
                                    if (h > baseL) {
                                        w = (int) (bl * baseL);
                                        h = baseL;
                                    }
                                }
                                // The image is decoded near the target size, scaled, rotated by
                                // its EXIF orientation and saved at quality 90 beside the original
                                // with "temp.jpg" appended. A failure on one image is swallowed so
                                // the others still go out.
                                Bitmap smallBitmap = ImageUtil.zoomBitmap(PhotoUtil.getLocalImage(new File(imgPath), w, h), w, h);
                                smallBitmap = ImageUtil.rotateBitmap(ImageUtil.getExifOrientation(imgPath), smallBitmap);
                                File tempSaveFile = new File(tempSavePath);
                                PhotoUtil.compressImage(smallBitmap, tempSaveFile, 90);
                                MagImageMessage magImageMessage = conversation.getMessageCreater().createImageMessage(tempSaveFile, w, h);
                                conversation.sendMessage(magImageMessage, onSendCallback);
                            } catch (Exception e) {

                            }

                        }
                    } else {
                        String imgPath = dataA.getString(0);
                        File tempSaveFile = new File(imgPath);
                        // A frame from the video becomes the cover when one can be taken. Without
                        // it the cover path stays empty and the size is 0 by 0.
                        Bitmap bitmap = PhotoUtil.getVideoAtTime(tempSaveFile.getAbsolutePath());
                        String img = "";
                        if (bitmap != null) {
                            img = ImageUtil.saveBitmapFile(bitmap);
                        }

                        //视频消息

                        MagVideoMessage magVideoMessage = conversation.getMessageCreater().createVideoMessage(tempSaveFile, new File(img), Integer.parseInt(data.getStringExtra("duration")), (int) tempSaveFile.length() / 1024, bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
                        conversation.sendMessage(magVideoMessage, onSendCallback);
                    }

                }
                if (requestCode == REQUEST_CODE_MAP) {//返回经纬度信息
                    // Missing coordinates default to 0, and a missing title falls back to "地理位置".
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String address = data.getStringExtra("address");
                    String addressTitle = data.getStringExtra("addressTitle");
                    addressTitle = addressTitle == null ? "地理位置" : addressTitle;
                    MagappLocationMessage magappLocationMessage = messageCreater.createLocationMessage(latitude, longitude, addressTitle, address);
                    conversation.sendMessage(magappLocationMessage, onSendCallback);
                    moveToLast();
                }
                if (requestCode == REQUEST_CODE_RED_PACKET) {//返回红包信息
                    // The red packet result JSON is read from the "readPack" extra, and its fields
                    // fill the message.
                    JSONObject red_ = SafeJsonUtil.parseJSONObject(data.getStringExtra("readPack"));
                    MagappRedPacketMessage magappRedPacketMessage = conversation.getMessageCreater().createRedPacketMessage(
                            SafeJsonUtil.getString(red_, "id"),
                            SafeJsonUtil.getString(red_, "des"),
                            SafeJsonUtil.getString(red_, "link"),
                            SafeJsonUtil.getString(red_, "key"),
                            SafeJsonUtil.getString(red_, "type_text")
                    );
                    conversation.sendMessage(magappRedPacketMessage, onSendCallback);
                    moveToLast();

                }
                if (requestCode == REQUEST_CODE_CARD) {
                    // The chosen card comes back as JSON under "cardinfor". The fourth argument is
                    // a fixed 1.
                    JSONObject red_ = SafeJsonUtil.parseJSONObject(data.getStringExtra("cardinfor"));

                    MagappCardMessage magappCardMessage = conversation.getMessageCreater().createCardMessage(
                            SafeJsonUtil.getString(red_, "id"),
                            SafeJsonUtil.getString(red_, "des"),
                            SafeJsonUtil.getString(red_, "link"),
                            1,
                            SafeJsonUtil.getString(red_, "type_text")
                    );
                    conversation.sendMessage(magappCardMessage, onSendCallback);
                    moveToLast();

                }
            }


        }
    }

    /**
     * 输入框有内容时显示发送按钮
     */
    private void initInputView() {
        // Non-empty input swaps the more button for send and also closes the menu grid.
        chatMore.setVisibility(View.GONE);
        chatBottomSend.setVisibility(View.VISIBLE);
        gvLl.setVisibility(View.GONE);
    }

    //对于接收到的信息的处理，1.对于在最底部的时候 2.下滑状态显示
    private void judgeOnBottom() {
        // At the bottom, the list scrolls to the first new message and then to the end, and the
        // badge is cleared. Example: 50 messages with 3 new scrolls to 47. Otherwise the badge
        // shows the count.
        refreshAdapter();
        if (isOnBottom) {
            // Guards against a negative scroll target when the count exceeds the list size.
            if (msgList.size() - msgCount < 0) {
                return;
            }
            chatMainRecyclerView.smoothScrollToPosition(msgList.size() - msgCount);
            msgCount = 0;
            moveToLast();
            chatMessage.setVisibility(View.GONE);
        } else {
            chatMessage.setVisibility(View.VISIBLE);
            chatMessageTv.setText(msgCount + "条新消息");
        }
    }

    //点击新消息提示后，滚动到新消息处并隐藏提示
    @OnClick(R.id.chat_message)
    public void unReadMsgClick(View view) {
        // msgCount is not reset here. The scroll listener resets it when the list settles at the
        // bottom.
        chatMainRecyclerView.smoothScrollToPosition(msgList.size() - msgCount);
        chatMessage.setVisibility(View.GONE);
    }

    /**
     * 中心偏移过程
     */
    private int shiftDistance(int i) {
        // Returns a 27 dp offset when the row and the one before it are close in time and the
        // row's type is one of 1 through 9. Otherwise it returns 0, as it does for the first row
        // or when a timestamp does not parse.
        MagappMessage message = null;
        try {
            message = msgList.get(i);
            if (i > 0) {
                MagappMessage message2 = msgList.get(i - 1);
                if (isCloseEnough(Long.parseLong(message.getMessageBean().time_stamp), Long.parseLong(message2.getMessageBean().time_stamp))) {
                    boolean isShowMsg = isShowTimeType(message);
                    if (isShowMsg) {
                        return IUtil.dip2px(getActivity(), 27);
                    }
                }

            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    private boolean isShowTimeType(MagappMessage message) {
        // Types 1 to 9 inclusive return true. Example: type 0 or -7 returns false.
        int type = message.getMessageType();
        if (type == 2
                || type == 1
                || type == 3
                || type == 4
                || type == 5
                || type == 6
                || type == 7
                || type == 8
                || type == 9) {
            return true;
        }
        return false;
    }

    /**
     * Starts true so the first arrivals scroll into view. It is updated when scrolling stops and
     * forced true after a mention-all send.
     */
    private boolean isOnBottom = true;

    public MediaPlayerManager getPlayerManager() {
        return playerManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the audio state listener and releases the media player. The conversation is marked
        // read and its listeners are removed, so it no longer calls back into a destroyed
        // activity.
        if (AudioManager.mInstance != null) {
            AudioManager.mInstance.mAudioStateListener = null;
        }
        if (playerManager != null) {
            MediaPlayerManager.release();
            playerManager = null;
        }
        if (conversation != null) {
            conversation.remarkAllRead();
            conversation.removeOnNewMessageListener(onNewMessageListener);
            conversation.clearOnMessageListener();
        }
    }

    List<String> atMsgList = new ArrayList<>();
    /**
     * Filled from the member picker result (display name to prefixed id) and from avatar
     * long-presses. At send time it is read with the text captured after "@".
     */
    HashMap<String, String> atUserMap = new HashMap<>();
    int lg = 0;

    @OnClick(R.id.send_goods)
    public void sendGoods(View view) {
        if (goodsJo != null && messageCreater != null) {
            // The goods go out as share message type "1", with the picture passed for both image
            // arguments and "分享" as the label. The card then hides so it is sent once per showing.
            MagappShareMessage shareMessage = messageCreater.createShareMessage("1",
                    goodsJo.getString("title"),
                    goodsJo.getString("des"),
                    goodsJo.getString("pic"),
                    goodsJo.getString("pic"),
                    "分享",
                    goodsJo.getString("link")
            );
            conversation.sendMessage(shareMessage, onSendCallback);
            sendGoodsLayut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the chat core on each resume if it is disconnected.
        if (!MagappChatCore.getInstance().isConnected()) {
            MagappChatCore.getInstance().reconnect(null);
        }
        // Finishes when a "dissolveGroup" event arrives. The listener is keyed by the class's
        // simple name, and onStop unregisters that same key.
        bus.registerListener("dissolveGroup", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void finish() {
        // Clears the static open-chat marker before the activity goes away.
        current_chat_id = "nobody";
        super.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Leaving the screen and coming back after logging out closes it.
        if (!UserApi.checkLogin()) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregisterListener("dissolveGroup", getClass().getSimpleName());
    }

    private boolean isCloseEnough(long p, long pInternal) {
        // True when the two values differ by less than 300,000 in either direction. Example:
        // 1,000,000 and 1,250,000 differ by 250,000 and count as close.
        long d = p - pInternal;
        if (d < 0) {
            d = -d;
        }
        return d < 300 * 1000;
    }

}
