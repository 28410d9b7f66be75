/*
 * Covers red packets in a chat. The sending test turns on the site's red packet flag, refreshes
 * the site config and opens chat 1. It picks the fourth entry of the more-menu grid, then checks
 * the empty-amount and unpaid replies and that nothing reaches im_messages. The receiving test
 * seeds a type 8 message whose content carries a cover url and lets the chat's poll fetch it. It
 * binds the row by hand, opens the packet popup, and checks the unpaid reply, the unopened layout
 * and the cover request. The chat core logs out after each test.
 */
package net.duohuo.magappx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.DraweeView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.user.tool.RedPackSendActivity;
import net.duohuo.magappx.openimui.chat.ChatView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Red packets in a chat: sending one answers unpaid and nothing is sent; opening one answers unpaid too. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest extends ServerTestBase {

    @After
    public void leaveChat() {
        MagappChatCore.getInstance().logout();
    }

    @Test
    public void aRedPacketSentInAChatAnswersUnpaid() {
        // The flag is written to the server's site config, so the app sees it only after
        // refresh(); waitFor covers that asynchronous reload.
        server.store().obj("site_config").put("user_chat_allow_send_redpacket", "1");
        Ioc.get(SiteConfig.class).refresh();
        waitFor(() -> "1".equals(Ioc.get(SiteConfig.class).user_chat_allow_send_redpacket));
        ChatView chat = route("magapp://chat?type=1&id=1");
        chat.findViewById(R.id.chat_more).performClick();
        GridView menu = chat.findViewById(R.id.menu_gv);
        // The grid has no window to lay it out, so it is measured and laid out by hand at 480 by
        // 800; its children exist only after layout.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
        assertEquals("红包", ((TextView) menu.getChildAt(3).findViewById(R.id.img_text)).getText().toString());
        // Index 3 is the red packet entry, as its label check above confirms.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        RedPackSendActivity send = next(chat);

        // The first tap, with no amount entered, fails at once, so the toast is read without
        // waiting.
        send.findViewById(R.id.to_pay).performClick();
        assertEquals("金额不可为空", ShadowToast.getTextOfLatestToast());
        // Runs pending main-looper work before the second attempt.
        idle();
        ((EditText) send.findViewById(R.id.money)).setText("5");
        send.findViewById(R.id.to_pay).performClick();
        // With an amount of 5 the payment is refused as unpaid; the screen stays open and the
        // store keeps no chat message.
        waitFor(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        assertTrue(server.store().rows("im_messages").isEmpty());
    }

    @Test
    public void aRedPacketReceivedShowsItsCoverAndOpensUnpaid() {
        String cover = server.url() + "/file/cover.png"; // 站长's packet with a custom cover, as the chat relays it
        // The content field is itself a JSON string rather than a nested object, so it is set
        // through fluentPut as text.
        server.store().add("im_messages", JSON.parseObject("{\"from\":\"user1\",\"to\":\"user2\",\"conversation_type\":1,\"type\":8,\"ext\":\"{}\",\"time\":1}")
                .fluentPut("content", "{\"id\":\"7\",\"key\":\"k7\",\"des\":\"新年快乐\",\"type_text\":\"红包\",\"big_cover_id_url\":\"" + cover + "\"}"));
        ChatView chat = route("magapp://chat?type=1&id=1");
        final RecyclerView list = chat.findViewById(R.id.chat_main_recyclerView);
        // Advancing the paused clock by five seconds triggers one poll of the chat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the chat asks for new messages every 5 seconds
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The RecyclerView is not laid out, so row 0 is created and bound through the adapter
        // directly to reach its views.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        ((ViewGroup) row.itemView.findViewById(R.id.cu_chat_bubble)).getChildAt(0).performClick();
        // The packet is shown in a popup window, which the application shadow records as the
        // latest one.
        View packet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("新年快乐", ((TextView) packet.findViewById(R.id.des)).getText().toString());

        packet.findViewById(R.id.open).performClick();
        waitFor(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The unopened layout is still visible, which shows the failed open left the packet
        // closed.
        assertEquals(View.VISIBLE, packet.findViewById(R.id.unopenlayout).getVisibility());
        assertTrue(shows(packet, cover));
    }

    /** Whether a picture of the view (or one inside it) is loaded from that address (a Fresco request names it). */
    private static boolean shows(View view, String url) {
        // A view with no controller turns into the text "null" and does not match.
        if (view instanceof DraweeView && String.valueOf(((DraweeView<?>) view).getController()).contains(url)) {
            return true;
        }
        // The instanceof test in the loop condition stops the walk at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), url)) {
                return true;
            }
        }
        return false;
    }
}
