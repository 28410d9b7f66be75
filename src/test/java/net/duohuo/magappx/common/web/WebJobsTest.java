/*
 * Drives the in-app web screen end to end against the test server. linkOpens refreshes the site
 * configuration and waits until its domain whitelist has arrived. It then routes a link from a
 * bare activity and returns the intent that routing started. The thread test follows that intent
 * into CommonWebActivity, checks that the loaded address points at the test server and serves the
 * thread, then opens a user home through the page's MagAndroidClient bridge. The outside-page test
 * expects a foreign origin to get no launch and no location. The blacklist test seeds the server
 * config so routing lands on ErrorActivity.
 */
package net.duohuo.magappx.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.common.activity.ErrorActivity;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Web pages: a thread link opens its page in the web screen, whose page reaches the app through the JS bridge; blacklisted sites don't open. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends ServerTestBase {

    /**
     * Waits on domainWhite so the routing below runs with the fetched configuration in place.
     * Returns null if routing started no activity.
     */
    private Intent linkOpens(String link) {
        final SiteConfig config = Ioc.get(SiteConfig.class);
        config.refresh();
        waitFor(() -> config.domainWhite != null);
        // A throwaway activity acts as the launcher, and its shadow records the intent that toUrl
        // starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, link);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aThreadLinkShowsThePageWhichOpensAppScreensThroughTheBridge() throws Exception {
        Intent web = linkOpens("http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=2");
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Only create() runs here, because the loaded URL can be checked after onCreate; start and
        // resume come later, before the bridge is used.
        ActivityController<CommonWebActivity> screen = Robolectric.buildActivity(CommonWebActivity.class, web).create();
        WebView view = screen.get().findViewById(R.id.webView);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // The loaded address begins with the test server's base rather than app.site.example. The
        // prefix check still allows extra query parameters after tid=2.
        assertTrue(loaded, loaded.startsWith(server.url() + "/mag/circle/v1/forum/threadViewPage?tid=2"));
        // Fetching the loaded address proves the server really serves the thread, because the
        // thread's title text must appear in the body.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("周末去哪里爬山？"));
        }

        // The screen is resumed before the bridge call, so newWin can launch from it and the
        // screen's shadow then holds the next intent.
        screen.start().resume();
        ((WebObj) shadowOf(view).getJavascriptInterface("MagAndroidClient")).newWin("magapp://userHome?userId=3");
        // The magapp link passed to newWin is routed like any app link: userId=3 ends up as the
        // userId extra of UserHomeActivity.
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("userId"));
    }

    @Test
    public void anOutsidePageGetsNoBridgeNoLocationAndNoLaunch() {
        Intent web = linkOpens("http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=2");
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        WebView view = screen.findViewById(R.id.webView);
        view.loadDataWithBaseURL("http://www.other.example/a.html", "<p>中奖了</p>", "text/html", "utf-8", "http://www.other.example/a.html");
        ((WebObj) shadowOf(view).getJavascriptInterface("MagAndroidClient")).newExternalWin("{\"jump_type\":\"3\",\"link\":\"tel:10086\"}");
        // The tel: request sent through the bridge from the foreign page must start no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The flag starts true, so the assert proves the callback really passed false; if the
        // prompt were never answered the test would fail.
        final boolean[] granted = {true};
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.other.example", (origin, allow, retain) -> granted[0] = allow);
        assertFalse(granted[0]);

        // A fresh MagWebView shows that the bridge depends on the page loaded. It is absent after
        // the outside page and present after the site's own thread page, and only then does the
        // same tel: request start an activity with that data.
        MagWebView inPage = new MagWebView(screen);
        inPage.loadFromNet("http://www.other.example/a.html");
        assertNull(shadowOf(inPage).getJavascriptInterface("MagAndroidClient"));
        inPage.loadFromNet("http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=2");
        assertNotNull(shadowOf(inPage).getJavascriptInterface("MagAndroidClient"));
        ((WebObj) shadowOf(inPage).getJavascriptInterface("MagAndroidClient")).newExternalWin("{\"jump_type\":\"3\",\"link\":\"tel:10086\"}");
        assertEquals("tel:10086", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBlacklistedSiteShowsTheSitesWarningInstead() {
        // Set before linkOpens, because linkOpens refreshes SiteConfig from the server and so
        // picks up this black-list entry and its tip.
        server.store().obj("site_config").put("domain_black_list",
                JSON.parseArray("[{\"url\":\"*.bad.example\",\"client_tip_text\":\"该网站存在风险，已禁止访问\"}]"));
        Intent error = linkOpens("http://www.bad.example/prize.html");
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        // The error screen is built from the routed intent and must show the entry's
        // client_tip_text.
        Activity shown = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertEquals("该网站存在风险，已禁止访问", ((TextView) shown.findViewById(R.id.error_tips)).getText().toString());
    }
}
