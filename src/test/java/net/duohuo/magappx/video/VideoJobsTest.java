/*
 * Checks watching videos against the store. A column lists its videos, and one clicked there
 * appears in the watch history, from which its detail screen opens. A search by title finds
 * exactly one video, which is then liked, with the on-screen count and an applauds row both
 * updating.
 */
package net.duohuo.magappx.video;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watching videos: a column's videos and the watch history, searching a video and liking it. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest extends ServerTestBase {

    @Test
    public void aVideoWatchedInAColumnIsInTheWatchHistory() {
        FragmentDisplayActivity column = route("magapp://videoColumnList?columnId=1");
        final RecyclerView list = column.findViewById(R.id.video_list);
        // LRecyclerViewAdapter wraps the list's real adapter, so counts and rows come from the
        // inner one, without header or footer rows.
        final RecyclerView.Adapter videos = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(() -> videos.getItemCount() == 2);
        // Row 0 is built with its own view type and bound by hand, so its title can be read
        // without layout.
        RecyclerView.ViewHolder holder = videos.createViewHolder(list, videos.getItemViewType(0));
        videos.bindViewHolder(holder, 0);
        View first = holder.itemView;
        assertEquals("清晨的江边", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // No wait follows this click, so the history check below needs the record to be made
        // during the click itself.
        first.findViewById(R.id.cover_image).performClick();

        WatchVideoRecordActivity history = route("magapp://videoHistory");
        assertEquals(1, history.adapter.getCount());
        View row = history.adapter.getView(0, null, (ListView) history.findViewById(R.id.listview));
        assertEquals("清晨的江边", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.item).performClick();
        VideoDetailActivity video = next(history);
        // contentId "1" ties the opened detail to the first video of the column.
        assertEquals("1", video.contentId);
    }

    @Test
    public void aVideoFoundByItsTitleIsLiked() {
        final VideoSearchActivity search = route("magapp://videoSearch");
        search.shortSearchEdit.setText("灯光");
        // After typing, the search is started with the short_search_cancel view.
        search.findViewById(R.id.short_search_cancel).performClick();
        waitFor(() -> search.adapter.getCount() == 1);
        // The heading quotes the typed search text.
        assertEquals("与“灯光”相关的", search.reecommendTitleV.getText().toString());
        search.adapter.getView(0, null, search.listView).findViewById(R.id.item).performClick();

        final VideoDetailActivity video = next(search);
        waitFor(() -> video.model != null);
        View bar = video.findViewById(R.id.comment_bar);
        later();
        bar.findViewById(R.id.applauds_icon).performClick();
        final TextView likes = bar.findViewById(R.id.zan_number);
        waitFor(() -> "1".equals(likes.getText().toString()));
        // The liked video is content_id 2, the one the search found.
        assertEquals(1, server.store().where("applauds", "kind", "video", "content_id", 2).size());
    }
}
