/*
 * Opens the developer test screens against the stub server with seeded data and waits until each
 * one shows what it loads. The video tests seed one attachment and one show that refers to it by
 * id. They then check that both the activity's list and a standalone grid fragment list exactly
 * that one post. The chat test checks the login toast for a user id that does not match the token
 * and for one that does. show() hosts each fragment on circle 1.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.ChatTestActivity;
import net.duohuo.magappx.circle.show.TestActivity;
import net.duohuo.magappx.circle.show.TestShowIndexListFragment;
import net.duohuo.magappx.main.login.MagTestFragment2;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The developer's test screens (no link leads to them) open and show what they load. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensJobsTest extends ServerTestBase {

    @Test
    public void theVideoTestScreensListTheVideoPosts() {
        // The store assigns the attachment its id, which the show row below refers to through its
        // video field, so the attachment is added first.
        JSONObject video = server.store().add("attachments", JSON.parseObject("{\"url\":\"" + server.url() + "/file/ride.mp4\"}"));
        server.store().add("shows", JSON.parseObject("{\"circle_id\":1,\"user_id\":2,\"content\":\"江边骑行\",\"video\":" + video.getString("id")
                + ",\"pics\":[{\"url\":\"" + server.url() + "/file/ride.jpg\",\"width\":40,\"height\":30}]}"));
        TestActivity test = open(TestActivity.class);
        final RecyclerView list = test.findViewById(R.id.recyclerView);
        // waitFor polls because the list is filled by a network load that finishes after the
        // activity is opened.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        final MagTestFragment2 grid = (MagTestFragment2) show(new MagTestFragment2());
        waitFor(() -> grid.getRecycleAdapter().getItemCount() == 1);
        // Reads the content of the only row the grid adapter holds.
        assertEquals("江边骑行", grid.getRecycleAdapter().vaules.get(0).getString("content"));
    }

    @Test
    public void theCircleTestScreenShowsTheCirclesTabs() {
        final Fragment circle = show(new TestShowIndexListFragment());
        waitFor(() -> text(circle.getView()).contains("最新") && text(circle.getView()).contains("关注"));
    }

    @Test
    public void theChatTestScreenLogsInWithTheChatToken() {
        ChatTestActivity chat = open(ChatTestActivity.class);
        ((EditText) chat.findViewById(R.id.userid)).setText("user3");
        ((EditText) chat.findViewById(R.id.token)).setText(Ioc.get(UserPreference.class).getChatToken());
        chat.findViewById(R.id.login).performClick();
        waitFor(() -> "聊天令牌与账号不符".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) chat.findViewById(R.id.userid)).setText("user2");
        chat.findViewById(R.id.login).performClick();
        waitFor(() -> "dengluchengong".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The fragment in a screen of its own, on circle 1. */
    private static Fragment show(Fragment fragment) {
        // The host gets circleId 1 as an extra and the fragment gets circle_id 1 as an argument,
        // covering both keys each side is given.
        FragmentActivity host = open(FragmentActivity.class, "circleId", "1");
        Bundle args = new Bundle();
        args.putString("circle_id", "1");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists when this method
        // returns and the caller can poll it at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
