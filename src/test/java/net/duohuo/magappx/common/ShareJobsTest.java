/*
 * Exercises three items of a show's share panel. The helper sharePanelTap refreshes the site
 * config, opens show 2, and taps the navi action until a ShareDynamicPopWindow is the latest
 * popup. It then clicks the panel row that carries the given label. Each test follows what that
 * row starts: a report editor, a long-picture popup, or a code word put on the clipboard, which a
 * newly built IndexTabActivity then turns into a popup.
 */
package net.duohuo.magappx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.time.Duration;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.comp.share.ShareContentPopwindow;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.user.SimpleEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing a show from its share panel: reporting it, its long-picture card, and a code word that a friend's app recognises. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends ServerTestBase {

    @Test
    public void aShowIsReportedFromItsSharePanel() {
        // The report row starts SimpleEditActivity from the show screen, and its send first
        // refuses an empty report with a toast.
        Activity show = sharePanelTap("举报");
        SimpleEditActivity report = Robolectric.buildActivity(SimpleEditActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        report.findViewById(R.id.navi_action_text).performClick();
        assertEquals("请添加内容或图片!", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.content)).setText("广告");
        report.findViewById(R.id.navi_action_text).performClick();
        waitFor(() -> "已举报".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.store().find("reports", "des", "广告").getString("type"));
    }

    @Test
    public void theLongPictureCardShowsThePost() {
        sharePanelTap("长图分享");
        final PopupWindow card = popup();
        assertTrue(card instanceof ShareContentPopwindow);
        waitFor(() -> text(card.getContentView()).contains("新开的面馆味道不错"));
    }

    @Test
    public void aCodeWordFromTheSharePanelIsRecognisedWhenTheAppComesUp() {
        // The ksw_app_key is written to the site config before the panel opens, so the code-word
        // row runs with a key present.
        server.store().obj("site_config").put("ksw_app_key", "1");
        sharePanelTap("口令分享");
        final ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code word is identified by its "##mag" marker in the first clip item.
        waitFor(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("##mag"));

        Robolectric.buildActivity(IndexTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This condition cannot be met by the earlier share panel, only by a later popup whose
        // text includes "有人分享了内容给你".
        waitFor(() -> !(popup() instanceof ShareDynamicPopWindow)
                && text(popup().getContentView()).contains("有人分享了内容给你"));
        assertTrue(text(popup().getContentView()).contains("新开的面馆味道不错"));
    }

    /** Opens 小红's show, its share panel (once the show has loaded) and taps the panel's item of that label. */
    private Activity sharePanelTap(String label) {
        final SiteConfig config = Ioc.get(SiteConfig.class);
        // The refresh must finish, with domainWhite filled, before the show link is routed.
        config.refresh();
        waitFor(() -> config.domainWhite != null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, "magapp://showView?id=2");
        final ShowDetailActivity show = Robolectric.buildActivity(ShowDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The tap is repeated inside the wait because the panel only appears once the show has
        // loaded.
        waitFor(() -> {
            show.findViewById(R.id.navi_action).performClick(); // says 数据加载中 until the show has come
            return popup() instanceof ShareDynamicPopWindow;
        });
        View panel = popup().getContentView();
        idle();
        View item = find(panel, label);
        // Climbs from the label to the RecyclerView's direct child, which is the row that takes
        // the click.
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
        return show;
    }

    private static PopupWindow popup() {
        // Returns the latest popup window from the application's shadow, or null if no popup has
        // been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
