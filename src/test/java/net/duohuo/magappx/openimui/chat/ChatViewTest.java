/*
 * Logs a user in through UserApi against a fresh MagServer, then opens the chat screen with user 1
 * and sends a typed text. The test checks the three places the send must reach: the conversation
 * held by MagappChatCore, the chat list drawn from it, and the im_messages table on the server. It
 * ends by checking that the face and more buttons have height and that more shows its panel. setUp
 * points Net at the server through a system property; tearDown logs out, clears the property and
 * stops the server, so no session or address carries into the next test.
 */
package net.duohuo.magappx.openimui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.duohuo.core.net.Net;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.main.login.UserApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.MagServer;

/** A text typed in the chat screen is sent to the other person and listed as sent; 更多 opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {

    MagServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the choice of port to the server, which is why the url is read back from
        // it.
        server = MagServer.start(0);
        System.setProperty(Net.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        // Logging out comes while the server is still up. MagappChatCore is one shared instance,
        // so a connection left open would reach the next test.
        MagappChatCore.getInstance().logout();
        System.clearProperty(Net.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void aTypedMessageIsSentAndListed() throws Exception {
        final List<String> outcome = new ArrayList<>();
        new UserApi(RuntimeEnvironment.getApplication()).login("小明", "xiaoming1", null, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                outcome.add("logged in");
            }

            @Override
            public void onLoginFail() {
                outcome.add("failed");
            }
        });
        // Both the login callback and the chat connection must be ready. A failed login also fills
        // outcome, but then isConnected stays false and the 8 second limit fails the test.
        waitUntil(() -> !outcome.isEmpty() && MagappChatCore.getInstance().isConnected());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatView.class);
        // The other side is given as id 1. The conversation and the stored message below name it
        // user1, the same id with a prefix.
        intent.putExtra("id", "1");
        intent.putExtra("name", "站长");
        final ChatView chat = Robolectric.buildActivity(ChatView.class, intent).setup().get();
        chat.chatInputFrame.setText("你好，站长");
        chat.findViewById(R.id.chat_bottom_send).performClick();

        // Looking up the conversation by the same key the send used lets the test wait on it. One
        // message in STATE_SENT means the send went through.
        final MagappChatConversation conversation = MagappChatCore.getInstance().getConversationService()
                .createConversatinIfNotExist("user1", MagappChatConversation.TYPE_P2P);
        waitUntil(() -> conversation.getMessageList().size() == 1
                && conversation.getMessageList().get(0).getMessageBean().msgState == MagappChatConversation.STATE_SENT);
        // An emptied input box shows the screen took the text on send.
        assertEquals("", chat.chatInputFrame.getText().toString());

        RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is made with the adapter's own view type for position 0, so the layout bound
        // here is the one used for this message.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // The text is the first child of the bubble frame. The sending view must be GONE once the
        // message is sent.
        TextView text = (TextView) ((FrameLayout) row.itemView.findViewById(R.id.cu_chat_bubble)).getChildAt(0);
        assertEquals("你好，站长", text.getText().toString());
        assertEquals(android.view.View.GONE, row.itemView.findViewById(R.id.cu_chat_sending).getVisibility());

        // The only stored row is this message: user2 is the logged-in sender and user1 the id from
        // the extras.
        JSONObject sent = server.store().rows("im_messages").get(0);
        assertEquals("user2", sent.getString("from"));
        assertEquals("user1", sent.getString("to"));
        assertTrue(sent.getString("content").contains("你好，站长"));

        // 表情 and 更多 take their room in the bar, and 更多 opens the menu
        assertTrue(chat.findViewById(R.id.chat_face).getHeight() > 0 && chat.findViewById(R.id.chat_more).getHeight() > 0);
        chat.findViewById(R.id.chat_more).performClick();
        waitUntil(() -> chat.findViewById(R.id.gv_ll).getVisibility() == android.view.View.VISIBLE);
    }

    /**
     * Polls every 10 ms for up to 8 seconds, running the main looper each time so posted callbacks
     * can land. The last call checks once more and fails with "timed out" if the condition is
     * still false.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
