/*
 * Wraps an embedded web view for the app: it decides how each URL is opened, which user-agent
 * token a page is sent with, and passes page events to one registered callback. loadFromNet starts
 * a load and shouldOverrideUrlLoading handles later navigations; both first ask urlOvewrite, which
 * sends non-http links, pages matching configured patterns, and archive or package downloads
 * outside the view. The user-agent string is shared state that most loads rewrite for the URL's
 * host group before the request goes out; the cooperation-domain case in shouldOverrideUrlLoading
 * keeps the previous one. Touch handling at the end reports vertical drags to a nested-scrolling
 * parent through a NestedScrollingChildHelper.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.BuildConfig;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.web.MallHelper;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.webview.AbstractBizWebView;
import net.duohuo.webview.CustomViewCallbackWrapper;
import net.duohuo.webview.FileChooserParamsWrapper;
import net.duohuo.webview.JsResultWrapper;
import net.duohuo.webview.SslErrorHandlerWrapper;
import net.duohuo.webview.ValueCallbackWrapper;
import net.duohuo.webview.WebResourceResponseSon;

public class MagBizWebView extends AbstractBizWebView implements NestedScrollingChild {
    /**
     * Names the same four bundled scripts that shouldInterceptRequest serves from raw resources.
     */
    String[] jsResoure = new String[]{"magjs-x.js", "jquery-1.8.0.min.js", "underscore-min.js", "vue-2.1.8.js"};
    /**
     * Gates the JSON-load path in loadFromNet, which clears it as soon as that path is taken, so
     * the path runs at most once per true value.
     */
    private boolean isFirstLoad;

    /**
     * Returns the base URL that loadFromNet records for each non-empty URL that urlOvewrite does
     * not take.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public MagBizWebView(Context context) {
        this(context, null);
    }

    public MagBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagBizWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A page asking for a new window is not opened in this view: urlOvewrite gets first chance,
     * and any URL it declines goes to UrlScheme.toUrl.
     */
    @Override
    protected void onCreateWindow(String url) {
        if (!urlOvewrite(url)) {
            UrlScheme.toUrl(getContext(), url);
        }
    }

    @Override
    protected void onGeolocationPermissionsShowPrompt() {

    }

    /**
     * Whether an origin may read the location is decided by UrlUtils.limitUrlVisit alone.
     */
    @Override
    protected boolean allowsGeolocation(String origin) {
        return UrlUtils.limitUrlVisit(origin);
    }

    /**
     * Only the positive button confirms; any other value from the dialog callback cancels, so each
     * click settles the script's confirm one way.
     */
    @Override
    protected void onJsConfirm(String message, final JsResultWrapper jsResultWrapper) {
        Ioc.get(IDialog.class).showDialog(getContext(), "提示", message, new DialogCallBack() {
            @Override
            public void onClick(int i) {
                if (i == Dialog.BUTTON_POSITIVE) {
                    jsResultWrapper.confirm();
                } else {
                    jsResultWrapper.cancel();
                }

            }
        });
    }

    @Override
    public void onResClickRecognit(String url) {
        RecognitionUtil.decode(getContext(), url);
    }

    /**
     * A certificate problem can only be continued past when BuildConfig.foreignMarket is set and
     * the user answers the dialog with the positive button; in every other case the load is
     * cancelled.
     */
    @Override
    protected void onReceivedSslError(final SslErrorHandlerWrapper handlerWrapper) {
        if (BuildConfig.foreignMarket) {
            Ioc.get(IDialog.class).showDialog(getContext(), "提示", "该网站https证书存在问题,是否继续？", "停止", "继续", new DialogCallBack() {
                @Override
                public void onClick(int i) {
                    if (i == Dialog.BUTTON_POSITIVE) {
                        handlerWrapper.proceed();
                    } else {
                        handlerWrapper.cancel();
                    }
                }
            });
        } else {
            handlerWrapper.cancel();
        }
    }

    @Override
    protected void onJsAlert(String message) {
        Ioc.get(IDialog.class).showToastShort(getContext(), message);
    }

    /**
     * Matching is by URL suffix, so a script URL with a query string after ".js" is not served
     * locally; null is returned for it and for every non-script URL.
     */
    @Override
    protected WebResourceResponseSon shouldInterceptRequest(String url) {
        if (url.endsWith(".js")) {
            if (url.endsWith("vue-2.1.8.js")) {
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources()
                        .openRawResource(R.raw.vue));
            } else if (url.endsWith("underscore-min.js")) {
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources()
                        .openRawResource(R.raw.underscore));
            } else if (url.endsWith("jquery-1.8.0.min.js")) {
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources()
                        .openRawResource(R.raw.jquery));
            } else if (url.endsWith("magjs-x.js")) {
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources()
                        .openRawResource(R.raw.magjs));
            }
        }
        return null;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(String url) {
        //荷兰拦截银行打开APP
        try {
            // Links with this fixed prefix go out as a VIEW intent bound to one package so that
            // app opens them; if starting it throws, the exception is swallowed and the URL
            // continues through the normal steps below.
            if (url.contains("https://www.abnamro.nl/portalserver/nl/prive/bankieren/ideal.html?randomizedstring=")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                intent.setPackage("com.abnamro.nl.mobile.payments");
                getContext().startActivity(intent);
                return true;
            }

        } catch (Exception e) {
        }
        // Links urlOvewrite has already sent elsewhere are reported as handled so the view does
        // not load them.
        if (urlOvewrite(url)) {
            return true;
        }
        // Listed hosts get the user's token in the user agent and other hosts an empty one; a
        // cooperation-domain host matches neither branch and keeps whatever user agent the
        // previous load set.
        if (isTrustedUrl(url)) {
            setUserAgentString(defaultUserAgent + " " + API.getUserAgent(Ioc.get(UserPreference.class).token));
        } else if (!UrlUtils.isWhiteDomain(Ioc.get(SiteConfig.class).domainCooperation, UrlUtils.getHost(url))) {
            setUserAgentString(defaultUserAgent + " " + API.getUserAgent(""));
        }
        // The view always loads the URL itself and returns true, sending the current page as
        // Referer and removing html_response_json=1 so a JSON-mode URL is shown as a normal page.
        Map<String, String> map = new HashMap<>();
        map.put("Referer", this.getUrl());
        loadUrl(UrlUtils.deleteGetUrlParameter(url, "html_response_json=1"), map);
        return true;
    }

    /** The site's own pages (its IP, white domains, the mall, the pay-content host) get the user's token. */
    private boolean isTrustedUrl(String url) {
        String host = UrlUtils.getHost(url);
        return UrlUtils.isHostIP(url) || UrlUtils.isWhiteDomain(Ioc.get(SiteConfig.class).domainWhite, host)
                || MallHelper.isMallSafeUrl(UrlUtils.getBaseUrl(url)) || "paycontent.pay.example".equals(host);
    }

    @Override
    protected void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
        // Each event forwarder from here on does nothing when no callback is registered, so events
        // before setWebViewEventCallback are dropped.
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onShowFileChooser(filePathCallback, fileChooserParams);
        }
    }

    @Override
    protected void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    @Override
    protected void onReceivedTitle(String title) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onReceivedTitle(title);
        }
    }

    @Override
    protected void onHideCustomView() {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onHideCustomView();
        }
    }

    @Override
    protected void onShowCustomView(View view, CustomViewCallbackWrapper callback) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onShowCustomView(view, callback);
        }
    }

    @Override
    protected void onProgressChanged(int newProgress) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onProgressChanged(newProgress);
        }
    }

    @Override
    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        // The code, description and failing URL are not passed on; the callback only learns that
        // an error page should be shown.
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onShowErrorPage();
        }
    }

    @Override
    protected void onPageFinished() {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onPageFinished();
        }
    }

    @Override
    protected void onPageStarted(String url) {
        if (mWebViewEventCallback != null) {
            mWebViewEventCallback.onPageStarted(url);
        }
    }

    /**
     * Empty URLs and URLs urlOvewrite handles stop here; otherwise the URL's host group chooses
     * the user agent and how the page is fetched.
     */
    public void loadFromNet(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (urlOvewrite(url)) {
            return;
        }

        baseUrl = UrlUtils.getBaseUrl(url);
        final SiteConfig config = Ioc.get(SiteConfig.class);

        // Listed hosts get the user's token and a themecolor parameter taken from the
        // R.string.link resource.
        if (isTrustedUrl(url)) {
            final UserPreference userPreference = Ioc.get(UserPreference.class);
            this.setUserAgentString(defaultUserAgent + " " + API.getUserAgent(userPreference.token));
            final String finalurl = UrlUtils.addGetUrlParameter(url,"themecolor=" + this.getContext().getString(R.string.link));
            Map<String, String> map = new HashMap<>();
            map.put("Referer", this.getUrl());
            // Only URLs under the app host, and only while isFirstLoad is set, are fetched as JSON
            // here; other listed-host URLs fall to the plain loadUrl below.
            if(finalurl.startsWith("http://app.site.example/") && !"http://app.site.example/".startsWith("https") && isFirstLoad){
                isFirstLoad = false;
                //如果是壳站的URL 判断是否采用json提交
                if(mWebViewEventCallback != null){
                    //判断是否开启进度条
                    if(!TextUtils.isEmpty(finalurl) && !finalurl.contains("mag_hide_progress=1")){
                        mWebViewEventCallback.onShowProgress();
                    }
                    //显示加载动画
                    mWebViewEventCallback.onShowLoading();
                }
                // Adding html_response_json=1 makes the server return JSON; its "data" field holds
                // the page HTML, which is then shown with loadDataWithBaseURL instead of a normal
                // load.
                Net.url(UrlUtils.addGetUrlParameter(finalurl, "html_response_json=1")).showProgress(false).get(new Task<Result>(){
                    @Override
                    public void onResult(Result result) {
                        String requestUrl = result.response.request().url().toString();
                        try {
                            if(result.success()){
                                // The response's request URL, minus html_response_json=1, serves
                                // as base and history URL, so relative links resolve, e.g.
                                // ".../page?themecolor=x&html_response_json=1" becomes
                                // ".../page?themecolor=x".
                                loadDataWithBaseURL(UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"),result.jo.getString("data"), "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"));
                            }else{
                                // An unsuccessful result is not treated as an error: its raw body
                                // is shown as the page.
                                loadDataWithBaseURL(UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"),result.plain(), "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"));
                            }
                        }catch (Exception e){
                            // If reading the result throws, for example when "data" is absent, a
                            // blank page is shown and the callback is told to show its error page.
                            loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"));
                            //显示空白
                            if(mWebViewEventCallback != null){
                                mWebViewEventCallback.onShowErrorPage();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        ((Activity)getContext()).runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                loadDataWithBaseURL("about:blank","", "text/html", "utf-8", finalurl);
                                //显示空白
                                if(mWebViewEventCallback != null){
                                    mWebViewEventCallback.onShowErrorPage();
                                }
                            }
                        });
                    }
                });
            }else{
                loadUrl(finalurl, map);
            }
        } else if (UrlUtils.isWhiteDomain(config.domainCooperation, UrlUtils.getHost(url))) {
            Net net = Net.url("http://app.site.example/mag/cloud/cloud/getUnionToken");
            net.showProgress(false);
            final String tourl = url + (url.contains("?") ? "&" : "?") + "themecolor=" + getContext().getString(R.string.link);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    String token = result.json().getString("data");
                    setUserAgentString(defaultUserAgent + " " + API.getUserAgent(token));
                    Map<String, String> map = new HashMap<>();
                    map.put("Referer", MagBizWebView.this.getUrl());
                    loadUrl(tourl, map);
                }
            });
        } else {
            // Every other host gets an empty token and loads the URL unchanged, with no themecolor
            // parameter.
            this.setUserAgentString(defaultUserAgent + " " + API.getUserAgent(""));
            Map<String, String> map = new HashMap<>();
            map.put("Referer", this.getUrl());
            loadUrl(url, map);
        }

    }

    /**
     * Returns true when the URL was sent somewhere other than this view. Checks run in a fixed
     * order and the first match wins: non-http schemes, the four configured patterns, then archive
     * and package files.
     */
    public boolean urlOvewrite(String url) {
        // The "http" prefix test also covers "https", so the second test never changes the result;
        // e.g. "tel:123" is sent to UrlScheme.toUrl.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            UrlScheme.toUrl(getContext(), url);
            return true;
        }
        SiteConfig config = Ioc.get(SiteConfig.class);
        // Each configured pattern is compiled on every call and must define at least one capturing
        // group, because group(1) is read as the id once find() succeeds anywhere in the URL.
        if (!TextUtils.isEmpty(config.seekExp)) {
            Pattern forumPattern = Pattern.compile(config.seekExp);
            Matcher matcher = forumPattern.matcher(url);
            if (matcher.find()) {
                String id = matcher.group(1);
                UrlScheme.toUrl(getContext(), "http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=" + id);
                return true;
            }
        }
        if (!TextUtils.isEmpty(config.global_thread_regular_expression)) {
            Pattern forumPattern = Pattern.compile(config.global_thread_regular_expression);
            Matcher matcher = forumPattern.matcher(url);
            if (matcher.find()) {
                String id = matcher.group(1);
                UrlScheme.toUrl(getContext(), "http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=" + id);
                return true;
            }
        }
        // A circle match opens the thread list for that fid with circleId fixed at "0".
        if (!TextUtils.isEmpty(config.global_circle_regular_expression)) {
            Pattern forumPattern = Pattern.compile(config.global_circle_regular_expression);
            Matcher matcher = forumPattern.matcher(url);
            if (matcher.find()) {
                String id = matcher.group(1);
                UrlSchemeProxy.forumThreadList(getContext()).circleId("0").fid(id).go();
                return true;
            }
        }
        //此处验证EEP域名地址统一路由至我的主页
        if (!TextUtils.isEmpty(config.homeEep)) {
            Pattern forumPattern = Pattern.compile(config.homeEep);
            Matcher matcher = forumPattern.matcher(url);
            if (matcher.find()) {
                String id = matcher.group(1);
                UrlScheme.toUrl(getContext(), Ioc.getApplicationContext().getResources().getString(R.string.app_code) + "://userHome?userId=" + id);
                return true;
            }

        }

        // A substring test, so ".apk" anywhere in the URL, including its query, sends the whole
        // URL to the system VIEW handler.
        if (url.contains(".zip") || url.contains(".rar") || url.contains(".apk")) {//压缩包和安装包交给系统打开
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            getContext().startActivity(intent);
            return true;
        }

//       其他类型不予支持。

        return false;
    }


    /**
     * One receiver for page events, replaced by each setWebViewEventCallback call; null means
     * events are dropped.
     */
    WebViewEventCallback mWebViewEventCallback;

    /**
     * Implemented by the screen hosting this view; onShowProgress, onShowLoading and
     * onShowErrorPage come only from loadFromNet's own paths and onReceivedError, the rest mirror
     * web view events.
     */
    public interface WebViewEventCallback {

        void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);

        void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams);

        void onReceivedTitle(String title);

        void onShowCustomView(View view, CustomViewCallbackWrapper callback);

        void onHideCustomView();

        void onProgressChanged(int newProgress);

        void onShowErrorPage();

        void onShowProgress();

        void onShowLoading();

        void onPageFinished();

        void onPageStarted(String url);
    }

    public void setWebViewEventCallback(WebViewEventCallback mWebViewEventCallback) {
        this.mWebViewEventCallback = mWebViewEventCallback;
    }

    //< ----------------- nested scroll --------------------->

    private final int[] mScrollOffset = new int[2];
    /**
     * Filled by the parent during dispatchNestedPreScroll with the distance it took and the view's
     * shift in the window.
     */
    private final int[] mScrollConsumed = new int[2];
    /**
     * Reset to zero on each down event before being applied to the copied event.
     */
    private int mNestedYOffset = 0;
    private int mLastMotionY;
    /**
     * Tracks whether the current gesture has started, so a move event arriving without a preceding
     * down still begins a nested scroll.
     */
    boolean hasDown = false;
    private NestedScrollingChildHelper mScrollingChildHelper;
    /**
     * When false, onTouchEvent passes every event straight to the web view and no nested scroll is
     * started.
     */
    boolean isNestedScroll = true;

    public void isNestedScrolling(boolean isNestedScroll) {
        this.isNestedScroll = isNestedScroll;
    }

    {
        // The helper starts with nested scrolling disabled, so the dispatch calls below report
        // nothing to a parent until setNestedScrollingEnabled(true) is called.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
    }

    /**
     * Vertical drags are offered to the nested-scrolling parent before the web view sees them;
     * whatever the parent takes is kept from the web view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isNestedScroll) {
            MotionEvent vtev = MotionEvent.obtain(event);

            final int actionMasked = MotionEventCompat.getActionMasked(event);

            // The offset is cleared before it is applied so a new gesture does not inherit the
            // previous gesture's shift.
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            vtev.offsetLocation(0, mNestedYOffset);
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:

                    LogUtil.i("dev", "down");
                    mNestedYOffset = 0;
                    hasDown = true;
                    mLastMotionY = (int) event.getY();
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move without a prior down only sets up the gesture and is consumed, so the
                    // web view never receives that first move.
                    if (!hasDown) {
                        hasDown = true;
                        mLastMotionY = (int) event.getY();
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        mNestedYOffset = 0;
                        return true;
                    }
                    final int y = (int) event.getY();
                    // Positive means the finger moved up: last 500 and y 480 give deltaY 20,
                    // asking the parent to scroll content up 20 pixels first.
                    int deltaY = mLastMotionY - y;
                    mLastMotionY = y;
                    // If the parent consumed any part of the delta, the event is not passed to the
                    // web view, so parent and page do not both move for the same drag.
                    if (ViewCompat.dispatchNestedPreScroll(this, 0, deltaY, mScrollConsumed, mScrollOffset)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Cancel and up both end the gesture so the next move starts afresh, and the
                // parent is told the nested scroll is over.
                case MotionEvent.ACTION_UP:
                    hasDown = false;
                    stopNestedScroll();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Every NestedScrollingChild method here delegates unchanged to the helper, which keeps the
     * parent link and the enabled flag.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
