/*
 * A WebView that loads app and site pages, manages nested scrolling with a parent, and connects
 * page events to an OnLoadingListener. loadFromNet picks a user agent and a JavaScript bridge by
 * how the host is classed: trusted, cooperation, or other. MagWebViewClient repeats that choice
 * for links clicked in the page, and it first routes custom schemes, configured regex matches and
 * archive downloads elsewhere. The WebChromeClient set in init sends titles, progress, file
 * pickers and fullscreen video to the same listener, so that listener should be set before
 * loading.
 */
package net.duohuo.magappx.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.BuildConfig;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.web.MallHelper;
import net.duohuo.magappx.common.web.WebObj;
import net.duohuo.magappx.main.login.model.UserPreference;

public class LyWebView extends WebView implements NestedScrollingChild {
    /**
     * Created after init(), and setNestedScrollingEnabled only runs after it, because every
     * NestedScrollingChild method below passes straight to this helper.
     */
    private NestedScrollingChildHelper mScrollingChildHelper;
    /**
     * Output array that dispatchNestedPreScroll fills with how far the view moved in the window
     * while the parent scrolled.
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * Vertical offset that onTouchEvent applies to its copy of each event; it is reset to 0 at the
     * start of every gesture.
     */
    private int mNestedYOffset = 0;
    /**
     * Y of the previous touch event, used to work out the delta for each move.
     */
    private int mLastMotionY;
    /**
     * Output array that dispatchNestedPreScroll fills with the distance the parent consumed, as
     * {dx, dy}.
     */
    private final int[] mScrollConsumed = new int[2];
    private OnLoadingListener loadingListener;
    private boolean isFirstLoad;
    /**
     * The WebView's own user agent, read once in init before any change, so every later
     * setUserAgentString builds on it and suffixes replace each other instead of piling up.
     */
    private String defaultUserAgent;
    /**
     * Scheme and host part of the URL last passed to loadFromNet, kept for outside callers.
     */
    public String baseUrl;
    /**
     * Bridge object exposed to pages as MagAndroidClient; bridgeFor adds or removes it before each
     * load.
     */
    private WebObj webObj;

    public LyWebView(Context context) {
        this(context, null);
    }

    public LyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init() runs before the helper exists, so nothing it calls may reach the nested scrolling
        // methods.
        clickListener();
        init();
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        // The context must be a MagBaseActivity or this cast throws; getLocation is overridden
        // here to do nothing for pages that call it.
        addJavascriptInterface(webObj = new WebObj((MagBaseActivity) context) {
            @Override
            @JavascriptInterface
            public void getLocation() {
            }

        }, "MagAndroidClient");
    }

    public void clickListener() {
        setOnLongClickListener(new OnLongClickListener() {

            // A long press on an image, or on a link wrapping an image, passes that image's URL to
            // RecognitionUtil.decode and consumes the press. Any other target returns false and
            // keeps the default handling.
            public boolean onLongClick(View v) {
                WebView.HitTestResult htr = getHitTestResult();//获取所点击的内容
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = htr.getExtra();//获取图片
                    //识别二维码
                    RecognitionUtil.decode(getContext(), url);
                    return true;

                }
                return false;
            }
        });

    }
  boolean isNestedScroll = true;
  /**
   * When set to false, onTouchEvent skips all nested scroll handling and passes events straight to
   * WebView.
   */
  public void isNestedScrolling(boolean nestedScroll){
        this.isNestedScroll = nestedScroll;
  }
    /**
     * True between a DOWN, or the first MOVE that stands in for one, and the UP or CANCEL that
     * ends the gesture.
     */
    boolean hasDown = false;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isNestedScroll) {
            MotionEvent vtev = MotionEvent.obtain(ev);

            final int action = MotionEventCompat.getActionMasked(ev);

            if (action == MotionEvent.ACTION_DOWN) {
                mNestedYOffset = 0;
            }
            vtev.offsetLocation(0, mNestedYOffset);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i("zmh", "down");
                    mNestedYOffset = 0;
                    hasDown = true;
                    mLastMotionY = (int) ev.getY();
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A MOVE can arrive with no DOWN first, for example when a parent took the
                    // DOWN. That first MOVE then starts the nested scroll and is consumed, so the
                    // next MOVE has a valid last Y.
                    if(!hasDown){
                        hasDown = true;
                        mLastMotionY = (int) ev.getY();
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                        mNestedYOffset = 0;
                        return true;
                    }
                    final int y = (int) ev.getY();
                    int deltaY = mLastMotionY - y;
                    mLastMotionY = y;
                    //先交给嵌套滚动的父控件处理滑动
                    if (ViewCompat.dispatchNestedPreScroll(this, 0, deltaY, mScrollConsumed, mScrollOffset)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    hasDown = false;
                    stopNestedScroll();
                    break;
            }
        }
        return super.onTouchEvent(ev);

    }


    /**
     * An empty or null URL does nothing. Otherwise bridgeFor runs first, so the page being loaded
     * already has the right bridge. The first branch tests the same conditions as isTrustedUrl.
     * Those pages get the logged-in user's token in the user agent and a themecolor parameter.
     */
    public void loadFromNet(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebSettings settings = getSettings();
        baseUrl = UrlUtils.getBaseUrl(url);
        bridgeFor(url);
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        //如果baseurl 是白名单域名
        if (UrlUtils.isHostIP(url) || UrlUtils.isWhiteDomain(siteConfig.domainWhite, UrlUtils.getHost(url)) || MallHelper.isMallSafeUrl(baseUrl) || "paycontent.sapp.cloud.example".equals(UrlUtils.getHost(url))) {

            UserPreference userPreference = Ioc.get(UserPreference.class);
            settings.setUserAgentString(defaultUserAgent + " " + API.getUserAgent(userPreference.token));

            url = UrlUtils.addGetUrlParameter(url, "themecolor=" + getContext().getString(R.string.link));
            final String finalurl = url;
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            // getUrl() is the page currently shown, so the Referer is the previous page and not
            // the one being loaded.
            additionalHttpHeaders.put("Referer", getUrl());
            if (url.startsWith("http://app.site.example/") && !"http://app.site.example/".startsWith("https")) {
                // When isFirstLoad is set, the page is fetched as JSON with html_response_json=1
                // and its HTML is injected through loadDataWithBaseURL. The marker parameter is
                // stripped from the base URL so that relative links and history point at the plain
                // page.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    if (loadingListener != null) {
                        loadingListener.onShowProgress();
                    }
                    Net.url(UrlUtils.addGetUrlParameter(url, "html_response_json=1")).showProgress(false).get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            String requestUrl = result.response.request().url().toString();
                            try {
                                if (result.success()) {
                                    // A successful response carries the HTML in its "data" field;
                                    // a failed one is shown as the raw response body.
                                    loadDataWithBaseURL(UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"), result.jo.getString("data"), "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"));
                                } else {
                                    loadDataWithBaseURL(UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"), result.plain(), "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"));
                                }
                            }catch (Exception e) {
                                // Failures, including a missing "data" field, show a blank page
                                // and then the listener's error page.
                                loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(requestUrl, "html_response_json=1"));
                                if (loadingListener != null) {
                                    loadingListener.onShowErrorPage();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", finalurl);
                                    if (loadingListener != null) {
                                        loadingListener.onShowErrorPage();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    loadUrl(url, additionalHttpHeaders);
                }
            } else {
                loadUrl(url, additionalHttpHeaders);
            }
        } else  if(UrlUtils.isWhiteDomain(siteConfig.domainCooperation, UrlUtils.getHost(url))){
            Net net = Net.url("http://app.site.example/mag/cloud/cloud/getUnionToken");
            net.showProgress(false);
            url = url + (url.contains("?") ? "&" : "?") + "themecolor=" + getContext().getString(R.string.link);
            final String tempUrl = url;
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    String token = result.json().getString("data");
                    getSettings().setUserAgentString(defaultUserAgent + " " + API.getUserAgent(token));
                    Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
                    additionalHttpHeaders.put("Referer", getUrl());

                    loadUrl(tempUrl, additionalHttpHeaders);

                }
            });
        }
        else {
            // All other hosts get the standard suffix with an empty token, so no user token
            // reaches them.
            settings.setUserAgentString(defaultUserAgent + " " + API.getUserAgent(""));
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            additionalHttpHeaders.put("Referer", getUrl());
            loadUrl(url, additionalHttpHeaders);
        }


    }

    /**
     * True for an IP host, a host in the site's domainWhite list, a URL that MallHelper accepts,
     * or the pay content host. These are the same tests loadFromNet uses for its token branch.
     */
    private boolean isTrustedUrl(String url) {
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        String host = UrlUtils.getHost(url);
        return UrlUtils.isHostIP(url) || UrlUtils.isWhiteDomain(siteConfig.domainWhite, host) || MallHelper.isMallSafeUrl(UrlUtils.getBaseUrl(url)) || "paycontent.sapp.cloud.example".equals(host);
    }

    /** Only the site's own and trusted pages get the MagAndroidClient bridge; it changes with the next page loaded. */
    private void bridgeFor(String url) {
        // UrlUtils.limitUrlVisit also grants the bridge, so it can open pages that isTrustedUrl
        // does not pass.
        if (isTrustedUrl(url) || UrlUtils.limitUrlVisit(url)) {
            addJavascriptInterface(webObj, "MagAndroidClient");
        } else {
            removeJavascriptInterface("MagAndroidClient");
        }
    }

    /**
     * Sets up the client, settings and chrome client. The user agent is read after the other
     * settings and before any token is added.
     */
    public void init() {
        setWebViewClient(new MagWebViewClient());
        // Before KitKat, images wait until onPageFinished turns automatic loading back on, so text
        // shows first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }
        WebSettings settings = getSettings();
        // setPluginState can throw on some platform versions, so a failure is only logged and
        // setup carries on.
        try {
            settings.setPluginState(WebSettings.PluginState.ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //是否允许js代码
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //WebView大小正常化
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        // The database, app cache and geolocation database all use the same "webview" external
        // files directory.
        String cacheDirPath = FileUtil.getExternalFilesDir("webview").getPath();
        settings.setDatabasePath(cacheDirPath);

        // 1024 * 1024 * 8 = 8,388,608 bytes, so the app cache is capped at 8 MB.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(FileUtil.getExternalFilesDir("webview").getPath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        defaultUserAgent = settings.getUserAgentString();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(cacheDirPath);
        requestFocus();
        setWebChromeClient(new WebChromeClient() {


            /**
             *
             * @param origin 访问该网站的源
             * @param callback 用于授予定位权限
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //权限检查
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(getContext());
                // If judgePermissions returns true, the activity is asked for both location
                // permissions with request code 0. The page's answer does not wait for that
                // request.
                if (mPermissionsChecker.judgePermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                }
                // Geolocation goes to the origin only when limitUrlVisit passes it; retain is
                // false, so the choice is not remembered and each request asks again.
                callback.invoke(origin, UrlUtils.limitUrlVisit(origin), false);

                super.onGeolocationPermissionsShowPrompt(origin, callback);

            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (loadingListener != null) {
                    loadingListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Alerts become a short toast and are confirmed at once, so the page's script does
                // not stay blocked waiting for a dialog.
                Ioc.get(IDialog.class).showToastShort(getContext(), message);

                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {


                // Returning true tells WebView the app owns the dialog. The positive button
                // confirms and any other choice cancels, so the page's confirm() gets an answer
                // either way.
                Ioc.get(IDialog.class).showDialog(getContext(), "提示", message, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                return true;
            }

            // These three overloads are not overrides; older WebView versions call them by name.
            // Each passes the single-Uri callback and null for the array callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (loadingListener != null) {
                    loadingListener.onShowFileUploadType(uploadMsg, null);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (loadingListener != null) {
                    loadingListener.onShowFileUploadType(uploadMsg, null);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (loadingListener != null) {
                    loadingListener.onShowFileUploadType(uploadMsg, null);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (loadingListener != null) {
                    loadingListener.onShowFileUploadType(null, filePathCallback);
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The two steps are independent: at progress 30 only the placeholder background
                // hides, and above 50 the progress indicator also hides.
                if (newProgress > 20 && loadingListener != null) {
                    loadingListener.onHideCommonPlaceBg();
                }
                if (newProgress > 50 && loadingListener != null) {
                    loadingListener.onHideProgress();
                }
            }

            //视频加载时进程loading
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size FrameLayout, so nothing visible shows while a video loads.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen video is left entirely to the listener. It must place the view and
                // later call the callback to leave fullscreen.
                LogUtil.i("xsx", "9999999999990");
                if (loadingListener != null) {
                    loadingListener.onShowVideoFull(view, callback);
                }

            }

            @Override
            public void onHideCustomView() {
                LogUtil.i("xsx", "8888888888888");
                if (loadingListener != null) {
                    loadingListener.onShowVideoNormal();
                }

            }
        });


    }

    /**
     * This method and the ones below it delegate unchanged to mScrollingChildHelper, which keeps
     * track of the nested scrolling parent between startNestedScroll and stopNestedScroll.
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
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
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


    public void setOnShowLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Callbacks for the screen that hosts this view. Every call site checks for null, so a missing
     * listener simply drops the events.
     */
    public interface OnLoadingListener {
        void onShowProgress();

        public void onHideProgress();

        void onShowErrorPage();

        void onReceivedTitle(WebView view, String title);

        public void onHideCommonPlaceBg();

        void onShowVideoFull(View view, WebChromeClient.CustomViewCallback callback);

        void onShowVideoNormal();

        void onShowFileUploadType(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback);

        void onHideErrorPage();

        public void onWebPageLoadFinished();

        public void onHideNaviAuthor();

        public void onClearShareInfo();

    }

    public class MagWebViewClient extends WebViewClient {


        /**
         * Script files served from the app's assets instead of the network. Only URLs that end
         * with these names match, so "…/vue-2.1.8.js?v=2" still goes to the network.
         */
        String[] jsResoure = new String[]{"magjs-x.js", "jquery-1.8.0.min.js", "underscore-min.js", "vue-2.1.8.js"};

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                UrlScheme.toUrl(getContext(), url);
                return true;
            }
            final SiteConfig siteConfig = Ioc.get(SiteConfig.class);
            if (!TextUtils.isEmpty(siteConfig.seekExp)) {
                Pattern pattern = Pattern.compile(siteConfig.seekExp);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    // If seekExp captures "123", for example, the app's thread view page opens
                    // with tid=123 in place of the web page.
                    String tid = matcher.group(1);
                    url = "http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=" + tid;


                    UrlScheme.toUrl(getContext(), url);
                    return true;

                }

            }
            if (!TextUtils.isEmpty(siteConfig.global_thread_regular_expression)) {
                Pattern pattern = Pattern.compile(siteConfig.global_thread_regular_expression);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String tid = matcher.group(1);
                    url = "http://app.site.example/mag/circle/v1/forum/threadViewPage?tid=" + tid;


                    UrlScheme.toUrl(getContext(), url);
                    return true;

                }

            }
            if (!TextUtils.isEmpty(siteConfig.homeEep)) {
                Pattern pattern = Pattern.compile(siteConfig.homeEep);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String userId = matcher.group(1);
                    // A match builds an app-scheme user home link from the app_code resource and
                    // the captured user id.
                    url = Ioc.getApplicationContext().getResources().getString(R.string.app_code) + "://userHome?userId=" + userId;
                    UrlScheme.toUrl(getContext(), url);
                    return true;


                }
            }

            //文件用浏览器打开
            if (url.contains(".zip") || url.contains(".rar") || url.contains(".apk")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                getContext().startActivity(intent);
                return true;
            }
           // 评论框存在时并且不是当前页
            if(findViewById(R.id.comment_bar) != null && !url.equals(getUrl())){
                UrlScheme.toUrl(getContext(),url);
                return true;
            }

            // Cooperation hosts keep the user agent they already have, the one set by an earlier
            // union-token load. Trusted hosts get the user's token and all others an empty one.
            if (isTrustedUrl(url)) {
                getSettings().setUserAgentString(defaultUserAgent + " " + API.getUserAgent(Ioc.get(UserPreference.class).token));
            } else if (!UrlUtils.isWhiteDomain(siteConfig.domainCooperation, UrlUtils.getHost(url))) {
                getSettings().setUserAgentString(defaultUserAgent + " " + API.getUserAgent(""));
            }
            // The bridge is updated before the load so the new page never sees the previous page's
            // bridge state.
            bridgeFor(url);
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            additionalHttpHeaders.put("Referer", getUrl());
            // html_response_json=1 is removed so a link never asks for the JSON form of a page.
            view.loadUrl(UrlUtils.deleteGetUrlParameter(url, "html_response_json=1"), additionalHttpHeaders);
            if (loadingListener != null) {
                loadingListener.onHideNaviAuthor();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on after the pre-KitKat deferral in init; on
            // newer versions it is already true.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
            if (null != loadingListener) {
                loadingListener.onWebPageLoadFinished();
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (null != loadingListener) {
                // Every new page shows progress and clears share info so the listener does not
                // keep the previous page's data.
                loadingListener.onShowProgress();
                loadingListener.onClearShareInfo();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            if (null != loadingListener) {
                loadingListener.onShowErrorPage();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // Only builds with foreignMarket set ask the user; the positive button proceeds
            // despite the certificate error. Every other build cancels the load.
            if (BuildConfig.foreignMarket) {
                Ioc.get(IDialog.class).showDialog(getContext(), "提示", "该网站https证书存在问题,是否继续？", "停止", "继续", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            handler.proceed();
                        } else {
                            handler.cancel();
                        }
                    }
                });
            } else {
                handler.cancel();
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            // Older WebView versions use this String overload. A failing asset open is logged and
            // the loop continues, ending with the default network handling.
            for (int i = 0; i < jsResoure.length; i++) {
                if (url.endsWith(jsResoure[i])) {
                    try {
                        return new WebResourceResponse("application/x-javascript",
                                "UTF-8", getContext().getAssets().open(jsResoure[i]));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            // Before Lollipop this overload does no asset replacement and leaves it to the String
            // overload above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return super.shouldInterceptRequest(view, request);
            }
            String url = request.getUrl().toString();
            for (int i = 0; i < jsResoure.length; i++) {
                if (url.endsWith(jsResoure[i])) {
                    try {
                        return new WebResourceResponse("application/x-javascript",
                                "UTF-8", getContext().getAssets().open(jsResoure[i]));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }


}
