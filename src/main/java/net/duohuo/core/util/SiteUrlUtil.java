/*
 * Tells whether a url lies on any listed site, either by a prefix that ends at a path boundary or
 * by a case-insensitive host match.
 */
package net.duohuo.core.util;

import android.net.Uri;
import android.text.TextUtils;

public class SiteUrlUtil {

    /**
     * True when url lives on one of the given hosts (each given as a bare host or a full base url).
     */
    public static boolean contains(String url, String... hosts) {
        if (TextUtils.isEmpty(url) || hosts == null) {
            return false;
        }
        String urlHost = hostOf(url);
        for (String host : hosts) {
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            if (url.startsWith(host) && (url.length() == host.length() || host.endsWith("/")
                    || "/?#".indexOf(url.charAt(host.length())) >= 0)) {
                return true;
            }
            String h = hostOf(host);
            if (!TextUtils.isEmpty(h) && h.equalsIgnoreCase(urlHost)) {
                return true;
            }
        }
        return false;
    }

    private static String hostOf(String s) {
        String t = s.trim();
        if (!t.contains("://")) {
            // A scheme is added so Uri can find the host, e.g. "//a.com/x" gives the host "a.com".
            t = "http://" + (t.startsWith("//") ? t.substring(2) : t);
        }
        return Uri.parse(t).getHost();
    }
}
