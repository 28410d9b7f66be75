/*
 * Opens user home pages by userId and checks what the content frame fills in once the server
 * answers. For user 1 that is fans, name and popularity; for user 4 the merchant name, coupons and
 * a takeaway shop; for user 3 a plain page. Following writes a follows row from user 2 to user 1.
 * Applying to chat goes through a confirm dialog and SimpleEditActivity into friend_applies. The
 * timeline tests read FriendDynamicActivity's page adapter. The last test fires update_vote on the
 * shared EventBus and expects the matching post to take the new vote content.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A user's home page (follow, apply to chat), a merchant's home, and the timeline of the people one follows. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeJobsTest extends ServerTestBase {

    @Test
    public void aHomeShowsTheUserAndFollowingThemIsStored() {
        final UserHomeActivity home = route("magapp://userHome?userId=1");
        final TextView follow = home.findViewById(R.id.attention_text);
        final View head = home.findViewById(R.id.content_frame);
        // The header inside content_frame is filled only after the response, so the wait is on its
        // follow view existing.
        waitFor(() -> head.findViewById(R.id.follow) != null);
        // User 1 starts with no fans in the seed, and the button reads 关注 before the click.
        assertEquals("0 粉丝", ((TextView) head.findViewById(R.id.follow)).getText().toString());
        assertEquals("关注", follow.getText().toString());
        home.findViewById(R.id.attention).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        // Exactly one follows row from user 2 to user 1 shows that the click was stored once.
        assertEquals(1, server.store().where("follows", "user_id", 2, "to_user_id", 1).size());
        assertEquals("站长", ((TextView) head.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) head.findViewById(R.id.click)).getText().toString().matches("\\d+ 人气"));
    }

    @Test
    public void aMerchantsHomeShowsTheMerchantAndItsCoupons() {
        final UserHomeActivity home = route("magapp://userHome?userId=4");
        final View frame = home.findViewById(R.id.content_frame);
        waitFor(() -> frame.findViewById(R.id.store_name) != null);
        assertEquals("商家主页", ((TextView) home.findViewById(R.id.navi_title)).getText().toString());
        assertEquals("老王面馆", ((TextView) frame.findViewById(R.id.store_name)).getText().toString());
        // The coupon card's whole text must hold both seeded offers, wherever they sit in it.
        String coupons = text(frame.findViewById(R.id.youhui_card));
        assertTrue(coupons, coupons.contains("满50减10") && coupons.contains("免费加蛋"));

        // Opening user 3 in the same test shows that a plain user gets a different title.
        final UserHomeActivity user = route("magapp://userHome?userId=3");
        waitFor(() -> user.findViewById(R.id.content_frame).findViewById(R.id.name) != null);
        assertEquals("TA的主页", ((TextView) user.findViewById(R.id.navi_title)).getText().toString());
        assertEquals("小红", ((TextView) user.findViewById(R.id.content_frame).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aMerchantsHomeShowsItsTakeawayShop() {
        // Adding xyg_shop_info to the merchant must make the home page show its takeaway shop
        // block.
        server.store().get("users", 4).put("xyg_shop_info", JSON.parseObject("{\"name\":\"老王外卖\",\"level\":\"4.5\","
                + "\"send_price\":\"20\",\"delivery_price\":\"3\",\"xyg_activity\":[\"满30减5\"]}"));
        final UserHomeActivity home = route("magapp://userHome?userId=4");
        final View frame = home.findViewById(R.id.content_frame);
        waitFor(() -> frame.findViewById(R.id.shop_name) != null);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.business_shop).getVisibility());
        assertEquals("老王外卖", ((TextView) frame.findViewById(R.id.shop_name)).getText().toString());
    }

    @Test
    public void applyingToChatSendsTheMessageToThem() {
        final UserHomeActivity home = route("magapp://userHome?userId=1");
        // Waits for the chat entry to become visible before clicking it.
        waitFor(() -> home.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.chat_layout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog opens the edit screen for the apply message, which is taken with
        // next.
        SimpleEditActivity apply = next(home);
        ((EditText) apply.findViewById(R.id.content)).setText("你好，想请教发帖的规矩");
        // The action text in the navigation bar sends the apply.
        apply.findViewById(R.id.navi_action_text).performClick();
        waitFor(() -> !server.store().rows("friend_applies").isEmpty());
        // The apply is found by friend_id 1, the user whose home was open.
        assertEquals("你好，想请教发帖的规矩", server.store().find("friend_applies", "friend_id", 1).getString("apply_message"));
    }

    @Test
    public void theFriendTimelineListsThePostsOfThePeopleFollowed() {
        FriendDynamicActivity timeline = route("magapp://friendTimeline");
        MagListView list = timeline.findViewById(R.id.listview);
        final DataPageAdapter rows = list.getPageAdapter();
        waitFor(() -> rows.getCount() > 0);
        // The wait only needs some row; the count must then be exactly one.
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().startsWith("新开的面馆味道不错"));
    }

    @Test
    public void aVoteCastElsewhereReachesTheTimelinesPost() {
        // Finds the seeded show by its full text and gives it a vote titled like the cast below.
        JSONObject show = server.store().find("shows", "content", "新开的面馆味道不错，推荐牛肉面 #美食#");
        show.put("vote", JSON.parseObject("{\"title\":\"哪碗面最好吃\"}"));
        FriendDynamicActivity timeline = route("magapp://friendTimeline");
        MagListView list = timeline.findViewById(R.id.listview);
        final DataPageAdapter rows = list.getPageAdapter();
        waitFor(() -> rows.getCount() > 0);
        // Row 0 is bound before the event is fired.
        rows.getView(0, null, list);
        // The cast carries the show's id as content_id, the only field tying the event to that
        // post.
        VoteListItem cast = JSON.parseObject("{\"content_id\":\"" + show.getString("id") + "\",\"title\":\"哪碗面最好吃\"}", VoteListItem.class);
        Ioc.get(EventBus.class).fireEvent("update_vote", cast);
        // idle lets the event's handling run before the check.
        idle();
        // assertSame means the item must hold the very object that was fired, not an equal one.
        assertSame(cast, ((FriendDynamicBean) rows.getItem(0)).getVoteContent());
    }
}
