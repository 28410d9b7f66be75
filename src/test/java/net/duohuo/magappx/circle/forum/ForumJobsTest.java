package net.duohuo.magappx.circle.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forum: filtering a board's threads by its classified options. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest extends CircleTestBase {

    @Test
    public void aChosenFilterOptionIsSentBackToTheThreadList() {
        final FilterActivity filter = open(FilterActivity.class, "fid", "2");
        waitFor(() -> filter.findViewById(R.id.filter_rows) != null);
        final LinearLayout rows = filter.findViewById(R.id.filter_rows);
        assertEquals(4, rows.getChildCount());
        ViewGroup types = ((ViewGroup) rows.getChildAt(3)).findViewById(R.id.chip_row);
        assertEquals("求助", ((TextView) types.getChildAt(0)).getText().toString());

        types.getChildAt(0).performClick();
        idle();
        types = ((ViewGroup) rows.getChildAt(3)).findViewById(R.id.chip_row);
        assertTrue(types.getChildAt(0).isSelected());
        filter.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("1", JSON.parseObject(shadowOf(filter).getResultIntent().getStringExtra("firstJson")).getString("type_id"));
    }
}
