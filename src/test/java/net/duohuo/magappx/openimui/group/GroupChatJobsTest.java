/*
 * Covers three group chat paths, starting from the messages tab and from the group detail screen.
 * Creation is checked only as far as the form's own checks: an empty name and then a missing icon
 * each end in a toast, and the quota tips line must match its pattern. Quitting and posting an
 * announcement both start from a group made by group(). The owner passed to group() decides which
 * action the detail screen offers, and each action is confirmed in an AlertDialog before the store
 * is checked.
 */
package net.duohuo.magappx.openimui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.activity.group.CreateGroupActivity;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementActivity;
import net.duohuo.magappx.chat.activity.group.GroupAnnouncementEditActivity;
import net.duohuo.magappx.chat.fragment.MessageFragment;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.IndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Group chats: creating one from the messages tab, quitting one, the owner's announcement. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest extends ServerTestBase {

    @Test
    public void aNewGroupNeedsANameAndAnIconWithinTheLimits() {
        // Turning on user-created groups and refreshing SiteConfig is what the setup entry in the
        // popup depends on. The wait lasts until the new value has been read back.
        server.store().obj("site_config").put("groups_is_open_user_create", "1");
        Ioc.get(SiteConfig.class).refresh();
        waitFor(() -> "1".equals(Ioc.get(SiteConfig.class).groupOpenUserCreate));
        IndexTabActivity main = mainAt("消息");
        // The messages tab's fragment is found by type among all fragments, so tab order does not
        // matter.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                tab.getView().findViewById(R.id.navi_action).performClick();
            }
        }
        // The latest popup is the menu opened by navi_action, and with creation turned on its
        // setup entry must be visible.
        View setup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cu_popup_setup);
        assertEquals(View.VISIBLE, setup.getVisibility());
        setup.performClick();
        CreateGroupActivity create = next(main);
        create.findViewById(R.id.join).performClick();
        assertEquals("群名称不可为空", ShadowToast.getTextOfLatestToast());
        // idle() settles the first toast, so the toast read after the second click is the new one.
        idle();
        ((EditText) create.findViewById(R.id.et_group_name)).setText("周末爬山群");
        create.findViewById(R.id.join).performClick();
        assertEquals("请选择群图标", ShadowToast.getTextOfLatestToast());
        String tips = ((TextView) create.findViewById(R.id.tips)).getText().toString();
        // The tips line only has to match the pattern, whatever quota and count the server gives.
        assertTrue(tips, tips.matches("您一共可以创建\\d+个群组，当前已创建\\d+个"));
    }

    @Test
    public void aMemberQuitsTheGroup() {
        // With owner 1, user 2 is a plain member, so the detail button must read as quitting.
        group(1);
        final GroupDetailActivity detail = route("magapp://groupchatdetail?chatterid=1");
        final TextView quit = detail.findViewById(R.id.dissolution_group);
        // The button text changes only once the detail has loaded, so after this wait the
        // announcement can be read as well.
        waitFor(() -> "退出群聊".equals(quit.getText().toString()));
        assertEquals("周六早上八点集合", ((TextView) detail.findViewById(R.id.group_announcement)).getText().toString());
        quit.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        // No membership row may be left for group 1 and user 2.
        assertTrue(server.store().where("chat_group_members", "group_id", 1, "user_id", 2).isEmpty());
    }

    @Test
    public void theOwnerPostsAnAnnouncement() {
        // With owner 2 the same group makes user 2 master, so the button reads as dissolving and
        // the announcement screen offers its manage action.
        group(2);
        final GroupDetailActivity detail = route("magapp://groupchatdetail?chatterid=1");
        waitFor(() -> "解散该群".equals(((TextView) detail.findViewById(R.id.dissolution_group)).getText().toString()));
        detail.findViewById(R.id.group_announcement_layout).performClick();
        final GroupAnnouncementActivity shown = next(detail);
        // The manage action shows only after the announcement screen loads, hence the wait before
        // clicking it.
        waitFor(() -> "管理".equals(((TextView) shown.findViewById(R.id.navi_action_text)).getText().toString()));
        shown.findViewById(R.id.navi_action_text).performClick();
        GroupAnnouncementEditActivity edit = next(shown);
        ((EditText) edit.findViewById(R.id.group_edit_announcement)).setText("改到周日出发");
        edit.findViewById(R.id.navi_action_text).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Group 1 is the group that group() added, so the new announcement is read back from that
        // row.
        assertEquals("改到周日出发", server.store().get("chat_groups", 1).getString("announcement"));
        assertTrue(detail.isFinishing());
    }

    /** A group of 站长 and 小明 (its owner given), with an announcement. */
    private void group(int owner) {
        // The member rows name group_id 1, the id the tests route to, so this group must be the
        // first row in chat_groups.
        server.store().add("chat_groups", JSON.parseObject("{\"name\":\"爬山群\",\"des\":\"\",\"head\":\"\",\"owner_id\":" + owner
                + ",\"need_audit\":0,\"announcement\":\"周六早上八点集合\",\"public_time\":0}"));
        // Users 1 and 2 both join. The one equal to owner gets role master and the other member;
        // for example, group(1) makes user 1 master and user 2 member.
        for (int user = 1; user <= 2; user++) {
            server.store().add("chat_group_members", JSON.parseObject("{\"group_id\":1,\"user_id\":" + user + ",\"role\":\""
                    + (user == owner ? "master" : "member") + "\"}"));
        }
    }
}
