package net.duohuo.magappx.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.more.IndexSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Global search: the site's search page, loaded with the keywords, lists the posts that hold them. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends ServerTestBase {

    @Test
    public void theSearchPageListsThePostsWithTheKeywords() throws Exception {
        server.store().add("shows", JSON.parseObject("{\"circle_id\":1,\"user_id\":2,\"content\":\"周末骑行去江边\",\"pics\":[]}"));
        final SiteConfig config = Ioc.get(SiteConfig.class);
        config.refresh();
        // Waits until the site config has been fetched and its domainWhite is set, so the search
        // screen starts with a loaded config.
        waitFor(() -> config.domainWhite != null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, "magapp://search");
        // UrlScheme only starts an intent from the plain activity, so the search activity is built
        // from the intent captured there; this also tests that the link resolves to that screen.
        IndexSearchActivity search = Robolectric.buildActivity(IndexSearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.short_search_edit);
        WebView web = search.findViewById(R.id.webView);

        // Keeps the URL loaded before any search, so the blank search can be shown to load nothing
        // new.
        String before = shadowOf(web).getLastLoadedUrl();
        // Two spaces count as empty: the function panel stays visible and the WebView URL does not
        // change.
        box.setText("  ");
        search.search();
        assertEquals(View.VISIBLE, search.findViewById(R.id.functionlayout).getVisibility());
        assertEquals(before, shadowOf(web).getLastLoadedUrl());

        box.setText("骑行");
        search.search();
        assertEquals(View.GONE, search.findViewById(R.id.functionlayout).getVisibility());
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The URL must point at the stub server and carry 骑行 in its keywords query parameter, and
        // the assertion message shows the URL.
        assertTrue(loaded, loaded != null && loaded.startsWith(server.url()) && "骑行".equals(Uri.parse(loaded).getQueryParameter("keywords")));
        String page;
        // Fetches the page straight from the stub server, because the Robolectric WebView does not
        // render it.
        try (InputStream in = new URL(loaded).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("周末骑行去江边"));
        // Text from a post without the keyword must not appear on the page.
        assertFalse(page, page.contains("今天的晚霞特别好看"));
    }
}
