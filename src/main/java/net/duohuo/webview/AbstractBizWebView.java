/*
 * Wraps android.webkit.WebView so a subclass gets page and chrome events as abstract methods
 * taking wrapper types. init turns on script, storage, multi-window and wide-viewport settings,
 * and installs an inner WebViewClient and WebChromeClient that forward each engine callback to the
 * matching method. Page loads are rewritten through Net.redirect so they reach the same server as
 * the network layer. A new window is caught by a throw-away view whose first url is handed to
 * onCreateWindow.
 */
package net.duohuo.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import net.duohuo.core.net.Net;

/**
 * A WebView whose page and browser-chrome events reach the subclass as engine-neutral template methods
 * (wrapper types instead of android.webkit ones), so the engine can be swapped without touching subclasses.
 * Long-pressing an image hands its url to onResClickRecognit.
 */
public abstract class AbstractBizWebView extends WebView {

    /**
     * Base url of the page being shown (set by subclasses when they load one).
     */
    protected String baseUrl;

    /**
     * The engine's own user agent, before setUserAgentString.
     */
    protected String defaultUserAgent;

    public AbstractBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs right after the engine is built, so settings and clients are in place before
        // any load.
        init();
    }

    public AbstractBizWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Together with multi-window support, this makes window.open and target=_blank reach the
        // chrome client's onCreateWindow instead of loading in place.
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setSupportMultipleWindows(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        // Compatibility mode lets an https page load some http content.
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Read after the other settings but before any setUserAgentString call, so it holds the
        // engine's default agent.
        defaultUserAgent = s.getUserAgentString();
        setWebViewClient(new BizWebViewClient());
        setWebChromeClient(new BizChromeClient());
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult hit = getHitTestResult();
                // Only image hits that carry a url are taken; any other long press returns false
                // so default handling goes on.
                if (hit != null && (hit.getType() == HitTestResult.IMAGE_TYPE
                        || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) && hit.getExtra() != null) {
                    onResClickRecognit(hit.getExtra());
                    return true;
                }
                return false;
            }
        });
    }

    /** Pages load from where the network layer sends its requests (Net.redirect). */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Applies the same magappx.server rewrite as Net; when the address is not http or no
        // server is set, it loads unchanged.
        super.loadUrl(Net.redirect(url), additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(Net.redirect(url));
    }

    public void setUserAgentString(String ua) {
        getSettings().setUserAgentString(ua);
    }

    /**
     * The page opened a new window (target=_blank, window.open) on url.
     */
    protected abstract void onCreateWindow(String url);

    /**
     * The page asked for the location (granted to it when allowsGeolocation says so).
     */
    protected abstract void onGeolocationPermissionsShowPrompt();

    /**
     * Whether a page from origin may have the location: none unless the subclass trusts its site.
     */
    protected boolean allowsGeolocation(String origin) {
        // The chrome client passes this answer straight to the engine's permission callback.
        return false;
    }

    protected abstract void onJsConfirm(String message, JsResultWrapper result);

    /**
     * An image of the page (url) was long-pressed.
     */
    public abstract void onResClickRecognit(String url);

    protected abstract void onReceivedSslError(SslErrorHandlerWrapper handler);

    protected abstract void onJsAlert(String message);

    /**
     * A response for url served by the app, or null to fetch it.
     */
    protected abstract WebResourceResponseSon shouldInterceptRequest(String url);

    /**
     * true when the subclass handled url itself.
     */
    protected abstract boolean shouldOverrideUrlLoading(String url);

    protected abstract void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper params);

    protected abstract void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);

    protected abstract void onReceivedTitle(String title);

    protected abstract void onHideCustomView();

    protected abstract void onShowCustomView(View view, CustomViewCallbackWrapper callback);

    protected abstract void onProgressChanged(int newProgress);

    protected abstract void onReceivedError(int errorCode, String description, String failingUrl);

    protected abstract void onPageFinished();

    protected abstract void onPageStarted(String url);

    private class BizWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return AbstractBizWebView.this.shouldOverrideUrlLoading(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null answer lets the engine fetch url itself.
            return AbstractBizWebView.this.shouldInterceptRequest(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AbstractBizWebView.this.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The finished url is not passed on.
            AbstractBizWebView.this.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AbstractBizWebView.this.onReceivedError(errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The choice to proceed or cancel is left to the subclass through the wrapper; the
            // SslError details are not passed on.
            AbstractBizWebView.this.onReceivedSslError(new SslErrorHandlerWrapper(handler));
        }
    }

    private class BizChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // a throw-away view catches the new window's first url
            WebView catcher = new WebView(view.getContext());
            // When the new window first navigates, its url goes to onCreateWindow and the catcher
            // is destroyed. Returning true cancels that load, so no page is ever shown in it.
            catcher.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, String url) {
                    AbstractBizWebView.this.onCreateWindow(url);
                    v.destroy();
                    return true;
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(catcher);
            resultMsg.sendToTarget();
            // true tells the engine that a window was created.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answers the engine before telling the subclass; passing false for retain means the
            // choice is not remembered, so the prompt returns on the next request.
            callback.invoke(origin, AbstractBizWebView.this.allowsGeolocation(origin), false);
            AbstractBizWebView.this.onGeolocationPermissionsShowPrompt();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AbstractBizWebView.this.onJsAlert(message);
            // The alert is confirmed at once after the subclass is told, so page script continues
            // without waiting for a dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AbstractBizWebView.this.onJsConfirm(message, new JsResultWrapper(result));
            // The subclass must answer through the wrapper; returning true stops the engine from
            // showing its own dialog.
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            AbstractBizWebView.this.onShowFileChooser(new ValueCallbackWrapper<>(filePathCallback), new FileChooserParamsWrapper(params));
            // Returning true means the subclass owns the callback and must deliver a value, or
            // null, later.
            return true;
        }

        /**
         * Called by the engine on Android before 5.0 (no @Override: hidden API).
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            AbstractBizWebView.this.openFileChooser(new ValueCallbackWrapper<>(uploadMsg), acceptType, capture);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            AbstractBizWebView.this.onReceivedTitle(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The engine's view, usually fullscreen video, goes to the subclass together with the
            // callback that ends it.
            AbstractBizWebView.this.onShowCustomView(view, new CustomViewCallbackWrapper(callback));
        }

        @Override
        public void onHideCustomView() {
            AbstractBizWebView.this.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            AbstractBizWebView.this.onProgressChanged(newProgress);
        }
    }
}
