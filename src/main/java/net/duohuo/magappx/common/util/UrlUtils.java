/*
 * Decides whether a URL may be visited and edits query strings. limitUrlVisit cuts the URL down to
 * scheme plus host with getBaseUrl, takes the host with getHost, and accepts the URL if any check
 * passes: the fixed site host, a host listed in SiteConfig's white or cooperation domain lists,
 * MallHelper's own test, or the payment host.
 */
package net.duohuo.magappx.common.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.web.MallHelper;

public class UrlUtils {

    public static boolean limitUrlVisit(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }

        String baseUrl = getBaseUrl(url);
        String host = getHost(baseUrl);
        String payHost = "pay.service-host.example";

        // The payment host matches exactly or as a subdomain through a dot:
        // api.pay.service-host.example passes, xpay.service-host.example does not.
        boolean is = isHostIP(baseUrl)
                || isWhiteDomain(Ioc.get(SiteConfig.class).domainWhite, host)
                || isWhiteDomain(Ioc.get(SiteConfig.class).domainCooperation, host)
                || MallHelper.isMallSafeUrl(baseUrl)
                || (host != null && (host.equalsIgnoreCase(payHost) || host.toLowerCase().endsWith("." + payHost)));
        return is;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            uri.getHost();
            return uri.getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when the host equals the host of the fixed prefix address, ignoring case.
     */
    public static boolean isHostIP(String baseUrl){
        String prefix = "http://app.sitehost.example/";
        String host = getHost(baseUrl);
        if(host != null && host.equalsIgnoreCase(getHost(prefix))){
            return true;
        }
        return false;
    }

    public static boolean isWhiteDomain(List<String> domainWhites, String host) {
        if(domainWhites == null || TextUtils.isEmpty(host)){
            return false;
        }
        String lowerHost = host.toLowerCase();
        for(int i=0; i<domainWhites.size(); i++){
            String domain = domainWhites.get(i);
            if(domain != null && containsHostName(domain.toLowerCase(), lowerHost)){
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for host as a whole name inside one list entry; each match must be bounded by the ends
     * of the text or by a character other than a letter, digit, '-' or '.'. With "a.com,b.com" and
     * host "b.com", the match at 6 follows ',' and ends the text, so the result is true.
     * "sub.a.com" does not match host "a.com", because '.' comes before it.
     */
    private static boolean containsHostName(String text, String host) {
        int from = 0;
        int index;
        while ((index = text.indexOf(host, from)) > -1) {
            int end = index + host.length();
            if ((index == 0 || !isHostChar(text.charAt(index - 1)))
                    && (end == text.length() || !isHostChar(text.charAt(end)))) {
                return true;
            }
            from = index + 1;
        }
        return false;
    }

    private static boolean isHostChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '.';
    }

    public static String getBaseUrl(String url){
        String baseUrl = url.toLowerCase().replace("http://", "").replace("https://", "");
        int xiegang = baseUrl.indexOf("/");
        String lastUrl;
        if(xiegang > -1){
            lastUrl = baseUrl.substring(0, xiegang);
        }else{
            lastUrl = baseUrl;
        }
        lastUrl = (url.contains("http://") ? "http://" + lastUrl : "https://" + lastUrl);
        return lastUrl;
    }

    /**
     * Appends key, already in name=value form, unless its text appears anywhere in url, and
     * inserts it before any '#'. "p#top" with "k=1" gives "p?k=1#top".
     */
    public static String addGetUrlParameter(String url , String key){
        if(url.contains(key)){
            return url;
        }
        if(url.contains("#")){
            String[] split = url.split("#", 2);
            String h = "?";
            if(split[0].contains("?")){
                h = "&";
            }
            return split[0] + h + key +"#"+split[1];
        }
        return url + (url.contains("?") ? "&" : "?") + key;
    }

    /**
     * Removes every occurrence of key and collapses "&&". "p?a=1&k=1&b=2" gives "p?a=1&b=2", while
     * "p?k=1" leaves "p?".
     */
    public static String deleteGetUrlParameter(String url , String key){
        return url.replace(key,"").replace("&&", "&");
    }
}
