/*
 * Checks the news screens against the store's seeded articles. Each test routes a magapp link into
 * FragmentDisplayActivity, takes the first fragment of its manager as the list, and waits on that
 * list's adapter. The category test then opens an article and checks the web screen's url extra.
 * The channel test switches category by clicking a header tab found through the tab helper. The
 * subject test removes the subject and checks that a started refresh still ends.
 */
package net.duohuo.magappx.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News: a category's articles (an article opens as a web page), a channel's categories as tabs. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest extends ServerTestBase {

    @Test
    public void aCategorysArticleOpensAsAWebPage() {
        FragmentDisplayActivity page = route("magapp://infolist?cat_id=1");
        // The cast assumes the page's first fragment is the list, and fails if another fragment
        // comes first.
        final InfoListFragment list = (InfoListFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("要闻", page.getNavigator().getTitle());
        View row = list.adapter.getView(0, null, list.listview);
        assertEquals("城市新开三条公交线路", ((TextView) row.findViewById(R.id.info_vote_title)).getText().toString());

        row.findViewById(R.id.info_vote_box).performClick();
        CommonWebActivity article = next(page);
        // Only the ending is checked, because the url begins with the test server's address.
        assertTrue(article.getIntent().getStringExtra("url").endsWith("/mag/info/v1/info/infoView?id=1"));
    }

    @Test
    public void aChannelsTabShowsItsCategorysArticles() {
        FragmentDisplayActivity page = route("magapp://channelList?channel_id=1");
        final ChanelListFragment channel = (ChanelListFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> channel.adapter.getCount() == 1);
        assertEquals("本地资讯", page.getNavigator().getTitle());
        assertEquals("城市新开三条公交线路", title(channel));

        tab(channel.listview, "生活").performClick();
        // Waits for row 0 to change to the other category's article, because the tab loads its
        // list from the server.
        waitFor(() -> "周末江边有夜市".equals(title(channel)));
    }

    @Test
    public void aSubjectsRefreshEndsWhenTheSubjectIsGone() {
        JSONObject subject = server.store().add("info_subjects", JSON.parseObject("{\"title\":\"老街\",\"cat_ids\":[]}"));
        FragmentDisplayActivity page = route("magapp://subjectlist?subjectId=" + subject.getString("id"));
        final SubjectListFragment list = (SubjectListFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list.listview.getPageAdapter() != null);
        // The subject is removed after the first page has loaded, so the refresh asks for a
        // subject the store no longer holds.
        server.store().remove("info_subjects", subject);
        list.listview.autoRefresh();
        // Asserted right after autoRefresh, so the later wait proves the refresh actually stopped
        // rather than never starting.
        assertTrue(list.listview.getHead().isRefreshing());
        waitFor(() -> !list.listview.getHead().isRefreshing());
    }

    private static String title(ChanelListFragment channel) {
        View row = channel.adapter.getView(0, null, channel.listview);
        return ((TextView) row.findViewById(R.id.info_vote_title)).getText().toString();
    }

    /** The channel's category tab of that name (a header of the list). */
    private static View tab(ListView list, String name) {
        HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
        ArrayList<View> found = new ArrayList<>();
        // Only header views are searched, and the loop stops at the first header holding that
        // text; found.get(0) throws if no tab matches.
        for (int i = 0; i < all.getHeadersCount() && found.isEmpty(); i++) {
            all.getView(i, null, list).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.get(0);
    }
}
