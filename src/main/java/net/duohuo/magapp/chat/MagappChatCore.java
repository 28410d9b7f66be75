package net.duohuo.magapp.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.chat.callback.LoginStateCallback;
import net.duohuo.magapp.chat.contact.ContactManager;
import net.duohuo.magapp.chat.conversation.ConversationService;
import net.duohuo.magapp.chat.conversation.MessageDispatcher;
import net.duohuo.magapp.chat.database.DbUtil;
import net.duohuo.magapp.chat.util.MsgLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's chat client. Signing in (getLoginService().login) keeps the chat user and token and starts a poll
 * that pulls the messages sent to the user since the last one received; the dispatcher stores each in its
 * conversation (made when missing) and tells the screens on the main thread. Messages are sent by their
 * conversation (getConversationService()).
 */
public class MagappChatCore {

    /** Chat ids of site users are user_prefix + user id; groups use the group id. */
    public static String user_prefix = "user";

    public static final String API = "http://app.example/mag/im/v1/";
    public static final String LOGIN_URL = API + "user/login";
    public static final String SEND_URL = API + "message/send";
    public static final String PULL_URL = API + "message/pull";
    public static final String CONTACT_URL = API + "contact/info";
    /** the server's answer to an expired chat token */
    public static final int CODE_TOKEN_EXPIRED = 10010;
    static final long POLL_MILLIS = 5000;

    private static MagappChatCore instance;

    public final MessageDispatcher dispatcher = new MessageDispatcher();
    private final ConversationService conversationService = new ConversationService();
    private final ContactManager contactManager = new ContactManager();
    private final LoginService loginService = new LoginService();
    private final Map<String, String> extra = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            pull();
        }
    };

    private String userid;
    private String token;
    private boolean connected;
    private boolean polling;
    private boolean pulling;
    /** counts sign-ins and sign-outs: answers of an earlier session are dropped */
    private int session;

    public static synchronized MagappChatCore getInstance() {
        if (instance == null) {
            instance = new MagappChatCore();
            SharedPreferences sp = prefs();
            instance.userid = sp.getString("userid", null);
            instance.token = sp.getString("token", null);
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return Ioc.getApplicationContext().getSharedPreferences("magapp_chat", Context.MODE_PRIVATE);
    }

    public class LoginService {

        /** Signs in as the chat user with the chat token; on success pulls now and then every few seconds. */
        public void login(final String userId, final String chatToken, final LoginStateCallback callback) {
            if (!userId.equals(userid)) {
                conversationService.clear();
            }
            stopPoll();
            final int loginSession = session;
            userid = userId;
            token = chatToken;
            connected = false;
            prefs().edit().putString("userid", userId).putString("token", chatToken).apply();
            Net.url(LOGIN_URL).param("user_id", userId).param("chat_token", chatToken)
                    .showProgress(false).showToast(false).post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (loginSession != session) {
                        return;
                    }
                    if (result.success()) {
                        connected = true;
                        polling = true;
                        pull();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (callback != null) {
                        callback.onError(code(result), result.msg());
                    }
                }

                @Override
                public void onError() {
                    if (loginSession == session && callback != null) {
                        callback.onError(-1, "网络不给力，请稍后再试");
                    }
                }
            });
        }
    }

    static int code(Result result) {
        try {
            return Integer.parseInt(result.code());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public ConversationService getConversationService() {
        return conversationService;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    /** The signed-in chat user, or null. */
    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Signs in again as the last chat user (nothing when there is none). */
    public void reconnect(LoginStateCallback callback) {
        if (userid != null && token != null) {
            loginService.login(userid, token, callback);
        }
    }

    /** Asks the server now for new messages. */
    public void sendPing() {
        pull();
    }

    /** Sender details (user_name, user_head) sent along with each message, so receivers can show them. */
    public void addExtra(HashMap<String, String> values) {
        extra.putAll(values);
    }

    public String getExtra() {
        return JSON.toJSONString(extra);
    }

    /** Signs out: stops the poll and forgets the user and token; the stored chats stay for the next sign-in. */
    public void logout() {
        stopPoll();
        userid = null;
        token = null;
        connected = false;
        extra.clear();
        conversationService.clear();
        prefs().edit().clear().apply();
    }

    private void stopPoll() {
        session++;
        pulling = false;
        polling = false;
        handler.removeCallbacks(poll);
    }

    /** Pulls the messages sent to the user after the last one received and hands them to the dispatcher. */
    public void pull() {
        if (token == null || pulling) {
            return;
        }
        pulling = true;
        handler.removeCallbacks(poll);
        final int pullSession = session;
        Net.url(PULL_URL).param("chat_token", token).param("since", DbUtil.getInstance().lastReceivedSeq())
                .showProgress(false).showToast(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (pullSession != session) {
                    return;
                }
                pulling = false;
                connected = result.success();
                if (result.success()) {
                    JSONArray list = result.getList();
                    for (int i = 0; list != null && i < list.size(); i++) {
                        dispatcher.receive(list.getJSONObject(i), false);
                    }
                } else if (code(result) == CODE_TOKEN_EXPIRED) {
                    MsgLog.log("chat token expired");
                    stopPoll();
                }
                next();
            }

            @Override
            public void onError() {
                if (pullSession != session) {
                    return;
                }
                pulling = false;
                connected = false;
                next();
            }
        });
    }

    private void next() {
        if (polling) {
            handler.postDelayed(poll, POLL_MILLIS);
        }
    }
}
