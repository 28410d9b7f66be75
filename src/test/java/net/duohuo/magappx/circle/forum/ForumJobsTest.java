/*
 * Checks board features against the stub server. The filter screen for board 2 builds four option
 * rows. Choosing the first chip of the fourth row marks it selected and returns its type_id inside
 * the firstJson result. On the board's thread list, applauding the first row stores one applaud
 * for that thread, and a second tap removes it.
 */
package net.duohuo.magappx.circle.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.common.view.MagListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forum: filtering a board's threads by its classified options; applauding a thread from the list. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest extends ServerTestBase {

    @Test
    public void aChosenFilterOptionIsSentBackToTheThreadList() {
        final FilterActivity filter = open(FilterActivity.class, "fid", "2");
        // The rows container exists only after the board's options are loaded, so its presence is
        // the ready signal.
        waitFor(() -> filter.findViewById(R.id.filter_rows) != null);
        final LinearLayout rows = filter.findViewById(R.id.filter_rows);
        assertEquals(4, rows.getChildCount());
        // Row index 3 holds the type chips, the first of which is labelled "求助".
        ViewGroup types = ((ViewGroup) rows.getChildAt(3)).findViewById(R.id.chip_row);
        assertEquals("求助", ((TextView) types.getChildAt(0)).getText().toString());

        types.getChildAt(0).performClick();
        idle();
        // The chip row is looked up again after the click, so the check reads the row as it is now
        // and not a possibly rebuilt old one.
        types = ((ViewGroup) rows.getChildAt(3)).findViewById(R.id.chip_row);
        assertTrue(types.getChildAt(0).isSelected());
        filter.findViewById(R.id.submit).performClick();
        idle();
        // The result intent carries the choice as a JSON string in firstJson, where the first type
        // has type_id 1.
        assertEquals("1", JSON.parseObject(shadowOf(filter).getResultIntent().getStringExtra("firstJson")).getString("type_id"));
    }

    @Test
    public void aThreadRowsApplaudIsStoredAndTakenBack() {
        ForumStyleListActivity board = route("magapp://forumThreadList?fid=2");
        final MagListView list = board.findViewById(R.id.listview);
        final DataPageAdapter rows = (DataPageAdapter) rows(list);
        waitFor(() -> rows.getCount() > 0);
        final ForumDataItem thread = (ForumDataItem) rows.getItem(0);
        // The row view is built once from the adapter, and its button is reused for both taps.
        View zan = rows.getView(0, null, list).findViewById(R.id.thumbs_up);
        zan.performClick();
        // Waits on the item's own applaud flag before checking the store.
        waitFor(thread::isApplaud);
        // Applauds are matched by kind thread and the numeric tid, so exactly one row means
        // exactly one applaud.
        assertEquals(1, server.store().where("applauds", "kind", "thread", "content_id", Integer.parseInt(thread.getTid())).size());

        // Lets the first tap's work finish before tapping again, so the second tap acts as an
        // undo.
        idle();
        zan.performClick();
        waitFor(() -> !thread.isApplaud());
        assertTrue(server.store().where("applauds", "kind", "thread", "content_id", Integer.parseInt(thread.getTid())).isEmpty());
    }
}
