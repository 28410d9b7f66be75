/*
 * Checks UrlScheme.toUrl routing. Each test builds a bare activity, hands it a link and inspects
 * the intent it starts, comparing the target class and the extras taken from the query string.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** App links: a route of the app opens its screen with the link's params as extras; a web link the web screen. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeTest {

    /**
     * A plain Activity is enough as the caller; the shadow captures the started intent instead of
     * launching anything.
     */
    private static Intent open(String link) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(activity, link);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appRouteOpensItsScreenWithTheParamsAsExtras() {
        // The link is built from UrlScheme.appcode, so the test follows whatever scheme the app is
        // configured with.
        Intent intent = open(UrlScheme.appcode + "://userHome?userId=5&from=share");
        assertEquals(UserHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("userId"));
        assertEquals("share", intent.getStringExtra("from"));
    }

    @Test
    public void webLinkOpensTheWebScreen() {
        // An http link goes to the web screen with the whole link, query included, in the url
        // extra.
        Intent intent = open("http://app.example/page.html?a=1");
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://app.example/page.html?a=1", intent.getStringExtra("url"));
    }

    @Test
    public void anEncodedAmpersandStaysInItsParam() {
        // %26 must be decoded only after the query is split on &, so from comes out as a&b rather
        // than as "a" plus a stray "b" parameter.
        Intent intent = open(UrlScheme.appcode + "://userHome?userId=5&from=a%26b");
        assertEquals("a&b", intent.getStringExtra("from"));
    }
}
