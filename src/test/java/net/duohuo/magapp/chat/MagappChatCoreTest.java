/*
 * Drives the chat library against a local MagServer over real HTTP, covering sending, receiving,
 * unread counts and a refused red packet. setUp starts the server on a free port, points Net at it
 * through a system property and logs the core out. It then gets chat tokens for two accounts by
 * posting straight to the login endpoint. tearDown logs out and stops the server, so each test
 * begins from a logged-out core. Library callbacks arrive on the main looper, so every check on
 * them goes through waitUntil. Signing in again after a logout checks what the library stored.
 */
package net.duohuo.magapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.magapp.chat.callback.LoginStateCallback;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.message.model.MagappMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.MagServer;

/** The chat library against the server stand-in: sending, receiving, unread counts, red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MagappChatCoreTest {

    /**
     * Started fresh for each test on port 0, so the system picks a free port.
     */
    private MagServer server;
    private MagappChatCore core;
    /**
     * Chat tokens of the two accounts, taken from the data of their login replies; signIn pairs
     * them with "user1" and "user2".
     */
    private String token1;
    private String token2;

    @Before
    public void setUp() throws Exception {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
        server = MagServer.start(0);
        // Net reads this property to find the server, so it is set before the core makes any call.
        System.setProperty(Net.SERVER_PROPERTY, server.url());
        core = MagappChatCore.getInstance();
        // Ends any session an earlier test left on the core before signing in.
        core.logout();
        token1 = http("/mag/user/v1/user/login", "account=13800000001&password=admin123").getJSONObject("data").getString("magim_chat_token");
        token2 = http("/mag/user/v1/user/login", "account=13800000002&password=xiaoming1").getJSONObject("data").getString("magim_chat_token");
    }

    @After
    public void tearDown() {
        core.logout();
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void sentMessagesAreStoredAndListedInOrder() throws Exception {
        signIn("user1", token1);
        MagappChatConversation conversation = core.getConversationService().createConversatinIfNotExist("user2", 1);
        final List<Boolean> answers = new ArrayList<>();
        conversation.sendMessage(conversation.getMessageCreater().createTextMessage("一"), callback(answers));
        conversation.sendMessage(conversation.getMessageCreater().createTextMessage("二"), callback(answers));
        // Both sends answer asynchronously; waiting for both callbacks gives the order check below
        // a settled list.
        waitUntil(() -> answers.size() == 2);
        assertEquals("[true, true]", answers.toString());
        assertEquals("[一, 二]", texts(conversation.getMessageList()));
        assertEquals(MagappChatConversation.STATE_SENT, conversation.getMessageList().get(1).getMessageBean().msgState);

        // Signing in again checks that the sent messages were stored: loadMessage must bring back
        // both, in order, with message ids and no unread count.
        core.logout();
        signIn("user1", token1);
        MagappChatConversation again = core.getConversationService().getConversationList().get(0);
        // The lambda asserts that this load adds exactly the two sent messages.
        again.loadMessage(20, addSize -> assertEquals(2, addSize));
        assertEquals("[一, 二]", texts(again.getMessageList()));
        assertNotNull(again.getMessageList().get(0).getMsgId());
        assertEquals(0, again.getUnreadCount());
    }

    @Test
    public void receivedMessagesCreateTheirConversationAndCountUnread() throws Exception {
        signIn("user2", token2);
        // The sending side posts straight to the server, so only the receiving side goes through
        // the library.
        send(token1, "user2", 1, "你好");
        send(token1, "user2", 1, "在吗");
        waitUntil(() -> {
            // A ping is sent on each pass of the wait, and the conversation must appear with both
            // messages counted unread before the test goes on.
            core.sendPing();
            return core.getConversationService().getConversationList().size() == 1
                    && core.getConversationService().getConversationList().get(0).getUnreadCount() == 2;
        });
        MagappChatConversation conversation = core.getConversationService().getConversationList().get(0);
        // The conversation is keyed by the sender's user name.
        assertEquals("user1", conversation.getConversation().conversationId);
        assertEquals("[你好, 在吗]", texts(conversation.getMessageList()));

        final List<MagappMessage> coming = new ArrayList<>();
        // The listener was added after the first two arrived, so it should collect only the third.
        conversation.addOnNewMessageListener(coming::add);
        send(token1, "user2", 1, "回我");
        waitUntil(() -> {
            core.sendPing();
            return coming.size() == 1;
        });
        assertEquals("[回我]", texts(coming));
        assertEquals(3, conversation.getUnreadCount());
        assertEquals("[你好, 在吗, 回我]", texts(conversation.getMessageList()));

        // Marking everything read and then signing in again checks that the read state was stored:
        // the count is 0 while all three messages remain.
        conversation.remarkAllRead();
        core.logout();
        signIn("user2", token2);
        MagappChatConversation stored = core.getConversationService().getConversationList().get(0);
        stored.loadMessage(20, addSize -> { });
        assertEquals(0, stored.getUnreadCount());
        assertEquals("[你好, 在吗, 回我]", texts(stored.getMessageList()));
    }

    @Test
    public void redPacketIsNotSentWithoutPayment() throws Exception {
        signIn("user1", token1);
        MagappChatConversation conversation = core.getConversationService().createConversatinIfNotExist("user2", 1);
        final List<Boolean> answers = new ArrayList<>();
        conversation.sendMessage(conversation.getMessageCreater().createRedPacketMessage("7", "恭喜发财", "", "k7", "红包"), callback(answers));
        waitUntil(() -> answers.size() == 1);
        // The server refuses an unpaid red packet, so onFail fires and the message is left in
        // STATE_FAIL.
        assertFalse(answers.get(0));
        assertEquals(MagappChatConversation.STATE_FAIL, conversation.getMessageList().get(0).getMessageBean().msgState);
        // Pulling with user2's token shows that nothing got through.
        assertEquals(0, http("/mag/im/v1/message/pull", "chat_token=" + URLEncoder.encode(token2, "UTF-8")).getJSONArray("list").size());
    }

    private void signIn(String user, String token) throws Exception {
        // Collects the first login answer, "ok" or the code and message, so a failed login shows
        // its reason in the assertion text.
        final List<String> got = new ArrayList<>();
        core.getLoginService().login(user, token, new LoginStateCallback() {
            @Override
            public void onSuccess() {
                got.add("ok");
            }

            @Override
            public void onError(int code, String msg) {
                got.add(code + " " + msg);
            }
        });
        waitUntil(() -> !got.isEmpty());
        assertEquals("ok", got.get(0));
    }

    /**
     * Records each send answer as true or false, in the order they arrive.
     */
    private static MagappChatConversation.OnSendCallback callback(final List<Boolean> answers) {
        return new MagappChatConversation.OnSendCallback() {
            @Override
            public void onSucess() {
                answers.add(true);
            }

            @Override
            public void onFail() {
                answers.add(false);
            }
        };
    }

    /**
     * Reads the text field of each message's JSON content, giving a string such as "[一, 二]" to
     * compare.
     */
    private static String texts(List<MagappMessage> messages) {
        List<String> out = new ArrayList<>();
        for (MagappMessage m : messages) {
            out.add(JSON.parseObject(m.getContent()).getString("text"));
        }
        return out.toString();
    }

    /** Sends a text as the holder of chatToken, straight to the server. */
    private void send(String chatToken, String to, int type, String text) throws IOException {
        JSONObject content = new JSONObject();
        content.put("text", text);
        JSONObject o = http("/mag/im/v1/message/send", "chat_token=" + URLEncoder.encode(chatToken, "UTF-8") + "&to=" + to
                + "&conversation_type=" + type + "&type=1&content=" + URLEncoder.encode(content.toJSONString(), "UTF-8"));
        // The server's reply becomes the assertion message, so a refused send shows why.
        assertTrue(o.toJSONString(), o.getBooleanValue("success"));
    }

    private JSONObject http(String path, String form) throws IOException {
        // Plain HTTP, outside the library: posts the form and parses the reply as a JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads until read returns -1 at the end of the stream; b is never empty, so a 0
            // cannot occur.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper (where the library answers) until the condition holds. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // After five seconds the wait fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling delivers callbacks the library posted to the main looper, and the short sleep
            // gives its background work and the server time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
