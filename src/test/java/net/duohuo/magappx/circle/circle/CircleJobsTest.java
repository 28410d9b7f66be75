/*
 * Checks circles against the stub server. A search for a name fragment returns one circle, and its
 * data feeds a standalone info card. Tapping join on the card must change its label and add one
 * membership row for user 2 in circle 2. A second test opens the shopping circle route and checks
 * that the screen stays open.
 */
package net.duohuo.magappx.circle.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.circle.dataview.CircleBasicInfomationDataView;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import net.duohuo.magappx.circle.xinyuegou.XinyuegouListAcitivity;

/** Circles: finding a circle by name and joining it from its card. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest extends ServerTestBase {

    @Test
    public void aCircleIsFoundByNameAndJoinedFromItsCard() {
        final SearchActivity search = open(SearchActivity.class);
        search.inputV.setText("论坛");
        // search() is called directly after the input is set, with no keyboard action involved.
        search.search();
        waitFor(() -> search.adapter.getValues().size() == 1);
        CircleListRightItem found = (CircleListRightItem) search.adapter.getItem(0);
        assertEquals("本地论坛", found.getName());

        // The card gets a minimal JSON with id 2 and the found name, which is enough for its join
        // button to act on circle 2.
        JSONObject circle = new JSONObject();
        circle.put("id", "2");
        circle.put("name", found.getName());
        final CircleBasicInfomationDataView card = new CircleBasicInfomationDataView(search);
        card.setData(circle);
        // Members are counted before joining, so the check below is an exact plus one whatever was
        // seeded.
        int members = server.store().where("circle_members", "circle_id", 2).size();
        card.getRootView().findViewById(R.id.join).performClick();
        waitFor(() -> "已加入".equals(((TextView) card.getRootView().findViewById(R.id.join)).getText().toString()));
        assertEquals(members + 1, server.store().where("circle_members", "circle_id", 2).size());
        // A row for circle 2 and user 2 shows who the join was recorded for.
        assertTrue(!server.store().where("circle_members", "circle_id", 2, "user_id", 2).isEmpty());
    }

    @Test
    public void theShoppingCircleOpensWhereTheSiteHasNone() {
        XinyuegouListAcitivity shopping = route("magapp://xygBusinessCircle");
        idle();
        // The screen must stay open rather than finish itself.
        assertTrue(!shopping.isFinishing());
    }
}
