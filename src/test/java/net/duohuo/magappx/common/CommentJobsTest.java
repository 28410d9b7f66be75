/*
 * Follows a comment from a show's detail screen, through the comment box, and back into the list.
 * The number of top-level comments (parent_id 0) on show 2 is read from the store first. The reply
 * view then starts CommonCommentActivity. An empty send is refused with a toast while the box
 * stays open. A filled send closes the box, appends the comment to the detail list at index shown,
 * and adds one stored row.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.view.MagListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Comments: a comment written in the comment box goes under the show and is kept by the server; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest extends ServerTestBase {

    @Test
    public void aCommentWrittenOnAShowIsListedUnderIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // toUrl only records the started intent on the plain activity, so that intent is then
        // built into the real ShowDetailActivity.
        UrlScheme.toUrl(from, "magapp://showView?id=2");
        ShowDetailActivity show = Robolectric.buildActivity(ShowDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        final MagListView list = show.findViewById(R.id.listview);
        // Only top-level comments of show 2 are counted, matching the initial size of the list.
        final int shown = server.store().where("comments", "kind", "show", "content_id", 2, "parent_id", 0).size();
        waitFor(() -> list.getPageAdapter() != null && list.getPageAdapter().getValues().size() == shown);

        show.findViewById(R.id.reply_view).performClick();
        Intent box = shadowOf(show).getNextStartedActivity();
        assertEquals(CommonCommentActivity.class.getName(), box.getComponent().getClassName());
        CommonCommentActivity comment = Robolectric.buildActivity(CommonCommentActivity.class, box).setup().get();
        comment.findViewById(R.id.send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!comment.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) comment.findViewById(R.id.contentV)).setText("面很好吃");
        comment.findViewById(R.id.send).performClick();
        assertTrue(comment.isFinishing());
        waitFor(() -> list.getPageAdapter().getValues().size() == shown + 1);
        // The new comment is expected at index shown, right after the comments that were already
        // there.
        assertEquals("面很好吃", ((Comment) list.getPageAdapter().getItem(shown)).getContent());
        assertEquals(1, server.store().where("comments", "kind", "show", "content_id", 2, "content", "面很好吃").size());
    }
}
