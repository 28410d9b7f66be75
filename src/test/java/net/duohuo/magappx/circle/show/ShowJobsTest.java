/*
 * Drives show-post screens in Robolectric and compares what they display with the rows held in the
 * base class's server store. Each test builds its own host: a bare FragmentActivity for the circle
 * feed fragment, CreateVoteActivity as a context for a standalone vote view, and routed magapp
 * links for the detail and editor screens. Rows added during a test, such as the show carrying a
 * vote, are read back by their generated id, so each assertion ties screen state to what the
 * server kept.
 */
package net.duohuo.magappx.circle.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.vote.CreateVoteActivity;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Show posts: a circle tab's feed, a post's detail screen and a post's vote. */
@RunWith(RobolectricTestRunner.class)
public class ShowJobsTest extends ServerTestBase {

    @Test
    public void aCircleTabsPostsLoadIntoItsList() {
        // The fragment needs a started and resumed FragmentActivity so that commitNow can attach
        // it straight into android.R.id.content.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        final ShowNewFragment tab = new ShowNewFragment();
        Bundle args = new Bundle();
        args.putString("circle_id", "1");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> tab.getAdapter() != null && tab.getAdapter().getValues().size() > 0);
        // The expected size is every show row of circle 1 in the store, so adding such rows
        // elsewhere changes this count.
        assertEquals(server.store().where("shows", "circle_id", 1).size(), tab.getAdapter().getValues().size());
        assertTrue(tab.getAdapter().getItem(0) instanceof ShowItem);
    }

    @Test
    public void aPostsVoteShowsItsOptionsAndTakesOneVote() {
        // The options are listed in order, so the second option is child 1 of the options layout
        // and its vote is expected to be stored with option_id "2".
        JSONObject show = server.store().add("shows", JSON.parseObject("{\"circle_id\":1,\"user_id\":1,\"content\":\"午饭\",\"pics\":[],"
                + "\"vote\":{\"title\":\"吃什么\",\"type\":1,\"expire_time\":\"-1\",\"options\":[{\"content\":\"面\"},{\"content\":\"饭\"}]}}"));
        CreateVoteActivity host = open(CreateVoteActivity.class);
        FrameLayout box = new FrameLayout(host);
        VoteListDataView vote = new VoteListDataView(host, box);
        VoteListItem item = new VoteListItem();
        item.setContentId(show.getString("id"));
        item.setTitle("吃什么");
        // isDetail is set before setData, so it is already in place when the item is bound.
        vote.set("isDetail", "true");
        vote.setData(item);
        final LinearLayout options = box.findViewById(R.id.vote_options);
        waitFor(() -> options.getChildCount() == 2);

        options.getChildAt(1).performClick();
        waitFor(() -> ((TextView) options.getChildAt(1)).getText().toString().contains("1票"));
        assertEquals("2", server.store().find("votes", "content_id", show.get("id")).getString("option_id"));
    }

    @Test
    public void aPostsDetailShowsItsAuthorPictureAndActionAboveAOneRowCommentBar() {
        final ShowDetailActivity detail = route("magapp://showView?id=1");
        final View list = detail.findViewById(R.id.listview);
        // The head must be laid out with a non-zero height before its visibility and picture
        // height are checked.
        waitFor(() -> list.findViewById(R.id.head) != null && list.findViewById(R.id.head).getHeight() > 0);
        assertTrue(list.findViewById(R.id.head).isShown());
        assertTrue(list.findViewById(R.id.pic_layout_single_pic).getHeight() > 0);
        View bar = detail.findViewById(R.id.comment_bar);
        // A bar shorter than the list, with both icons sharing one top edge, is how the test
        // checks for a single-row comment bar.
        assertTrue(bar.getHeight() < list.getHeight());
        assertEquals(bar.findViewById(R.id.applauds_icon).getTop(), bar.findViewById(R.id.share_icon).getTop());

        View action = detail.findViewById(R.id.navi_action);
        assertTrue(action.getHeight() > 0 && action.isShown());
        action.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("举报"));
    }

    @Test
    public void theEditorOpenedWithoutACircleClosesOnBack() {
        ShowPostActivity post = route("magapp://showPost");
        // Text is left in the editor before the back press, and the screen, opened without a
        // circle, is still expected to finish.
        post.contentV.setText("写了一半");
        post.onBackPressed();
        assertTrue(post.isFinishing());
    }
}
