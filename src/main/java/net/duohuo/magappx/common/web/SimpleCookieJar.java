/*
 * Keeps one in-memory list of cookies, guarded by synchronized, and writes the whole list to
 * SharedPreferences as JSON after each change. restore() reloads that list in the constructor.
 * Cookies received for a response replace older ones with the same name, domain and path. Each
 * request gets the unexpired cookies that match its URL, and expired ones are pruned as they are
 * found. The web views get a copy only when synCookieToWebView() is called.
 */
package net.duohuo.magappx.common.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's cookie store (bound in Ioc as the okhttp3.CookieJar that Net uses): keeps the server's
 * cookies, the login session among them, across starts; sends back the ones matching a request.
 * clearCookie() forgets them all (logout); synCookieToWebView() hands them to the web views.
 */
public class SimpleCookieJar implements CookieJar {

    private static final String FILE = "magappx_cookies";
    private static final String KEY = "cookies";

    /**
     * saveFromResponse keeps at most one cookie per name, domain and path.
     */
    private final List<Cookie> cookies = new ArrayList<>();

    public SimpleCookieJar() {
        // The stored cookies are loaded before any request can use the jar, so a saved login goes
        // out with the first request.
        restore();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // The old cookie is removed whatever the new one's expiry. A received cookie that
                // has already expired therefore deletes the stored one without replacing it, which
                // is how a server clears a cookie.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // okhttp gives a cookie without Expires or Max-Age a far-future expiresAt, so session
            // cookies are kept and persisted across starts too.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        // The whole list is rewritten after every response, even one that brought no cookies.
        persist();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        boolean expired = false;
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are dropped lazily here, and storage is rewritten only if one was
            // removed.
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (expired) {
            persist();
        }
        return matching;
    }

    /** Forgets every cookie, here and in the web views. */
    public synchronized void clearCookie() {
        cookies.clear();
        persist();
        try {
            // Passing null means no completion callback is wanted, and flush pushes the change to
            // storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (RuntimeException e) {
            // no web view on this device
        }
    }

    /** Copies the cookies into the web views' cookie store, so pages of the site see the login too. */
    public synchronized void synCookieToWebView() {
        try {
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            for (Cookie cookie : cookies) {
                String scheme = cookie.secure() ? "https://" : "http://";
                manager.setCookie(scheme + cookie.domain() + cookie.path(), cookie.toString());
            }
            manager.flush();
        } catch (RuntimeException e) {
            // no web view on this device
        }
    }

    private SharedPreferences prefs() {
        // Uses the application context, so the jar holds no reference to an activity.
        return Ioc.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private void persist() {
        JSONArray array = new JSONArray();
        for (Cookie c : cookies) {
            JSONObject o = new JSONObject();
            o.put("name", c.name());
            o.put("value", c.value());
            o.put("domain", c.domain());
            o.put("path", c.path());
            o.put("expiresAt", c.expiresAt());
            o.put("secure", c.secure());
            o.put("httpOnly", c.httpOnly());
            o.put("hostOnly", c.hostOnly());
            array.add(o);
        }
        // apply() writes asynchronously, so callers are not blocked on disk.
        prefs().edit().putString(KEY, array.toJSONString()).apply();
    }

    private void restore() {
        // A null result leaves the jar empty.
        JSONArray array = SafeJsonUtil.parseJSONArray(prefs().getString(KEY, null));
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            try {
                Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                        .path(o.getString("path")).expiresAt(o.getLongValue("expiresAt"));
                // hostOnly chooses between an exact-host cookie and a domain cookie, so a restored
                // cookie matches the same hosts as before it was saved.
                if (o.getBooleanValue("hostOnly")) {
                    b.hostOnlyDomain(o.getString("domain"));
                } else {
                    b.domain(o.getString("domain"));
                }
                if (o.getBooleanValue("secure")) {
                    b.secure();
                }
                if (o.getBooleanValue("httpOnly")) {
                    b.httpOnly();
                }
                Cookie cookie = b.build();
                // Cookies that expired while the app was closed are dropped on load.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            } catch (RuntimeException e) {
                // a damaged entry is dropped
            }
        }
    }
}
