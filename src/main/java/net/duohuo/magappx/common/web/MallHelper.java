package net.duohuo.magappx.common.web;

import android.net.Uri;
import android.text.TextUtils;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;

import java.util.Locale;

/**
 * The site's mall (SiteConfig.mall): its pages are trusted like the site's own and open in
 * MallWebActivity, the first one sliding up over the app.
 */
public class MallHelper {

    /** Whether the address belongs to the mall's host (or a sub-domain of it). */
    public static boolean isMallSafeUrl(String url) {
        String mallHost = host(Ioc.get(SiteConfig.class).mall);
        String host = host(url);
        return mallHost != null && host != null && (host.equals(mallHost) || host.endsWith("." + mallHost));
    }

    /** Whether the link is a mall page (shown in MallWebActivity). */
    public static boolean isMallStyle(String url) {
        return isMallSafeUrl(url);
    }

    /** Whether no mall page is open yet (the one being opened is the first). */
    public static boolean isFirstOpen() {
        return MallWebActivity.openCount() == 0;
    }

    /** Back to the mall's first page: closes every mall page above it. */
    public static void removeToLast(String params) {
        MallWebActivity.closeAllButFirst();
    }

    private static String host(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        return TextUtils.isEmpty(host) ? null : host.toLowerCase(Locale.US);
    }
}
