/*
 * Covers the find tab and the tool list. The first test adds an activity row and builds
 * IndexTabActivity. It clicks the tab-bar child whose configured tab type is TAB_FIND and locates
 * the FindFragment among the fragments. It then checks the first row's title and state text, and
 * that clicking the row starts ShowDetailActivity with id "1". The second test adds a tool group
 * and opens the tool list through its magapp link. It checks the last box's title and its first
 * tool, whose click starts TicketlistAcitivity.
 */
package net.duohuo.magappx.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.user.TicketlistAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find tab: the site's activities, opened from their rows, and all tools, opened from the tool list. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest extends ServerTestBase {

    @Test
    public void theFindTabListsTheActivitiesAndOpensOne() {
        // The row's link is what the click routes later. With these fields, the test expects the
        // state label to read "正在进行".
        server.store().add("activities", JSON.parseObject("{\"title\":\"周末徒步\",\"link\":\"magapp://showView?id=1\","
                + "\"cover_pic_url\":\"\",\"click_show\":\"5人参与\",\"create_time_cp\":\"12-06\",\"is_dated\":3}"));
        IndexTabActivity main = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        // The loop relies on the tab-bar children being in the same order as TabConfig's tabs, so
        // index i of a find-type tab is its button.
        for (int i = 0; i < TabConfig.getInstance().getTabs().size(); i++) {
            if (Constants.TAB_FIND.equals(TabConfig.getInstance().getTabs().get(i).getType())) {
                bar.getChildAt(i).performClick();
            }
        }
        // Idling lets the tab switch finish before the fragments are searched for the
        // FindFragment.
        idle();
        final FindFragment find = (FindFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFragment).findFirst().orElseThrow(() -> new AssertionError("no find tab"));
        // The wait expects the adapter to hold every activity row in the store, including the one
        // just added.
        waitFor(() -> find.adapter.getValues().size() == server.store().table("activities").size());

        // The row is built through the adapter's getView with no recycled view and clicked
        // directly.
        View row = find.adapter.getView(0, null, find.listView);
        assertEquals("周末徒步", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("正在进行", ((TextView) row.findViewById(R.id.process)).getText().toString());
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void aToolOfTheToolListOpensItsPage() {
        server.store().add("tools", JSON.parseObject("{\"name\":\"本地工具\",\"items\":[{\"pic_id\":\"91\",\"title\":\"我的卡券\","
                + "\"pic\":\"\",\"link\":\"magapp://ticketlist\"}]}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, "magapp://toollist");
        final ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> tools.toolItems.size() > 0);

        // The added group is expected to be the last box, after any groups already in the store.
        View box = tools.boxsLayout.getChildAt(tools.boxsLayout.getChildCount() - 1);
        assertEquals("本地工具", ((TextView) box.findViewById(R.id.title)).getText().toString());
        View tool = ((ViewGroup) box.findViewById(R.id.grid)).getChildAt(0);
        // The tool cell's label is read through butterknife's R.id.text.
        assertEquals("我的卡券", ((TextView) tool.findViewById(butterknife.R.id.text)).getText().toString());
        tool.performClick();
        assertEquals(TicketlistAcitivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }
}
