/*
 * Wraps a WebChromeClient custom-view callback so callers can signal that the fullscreen view was
 * hidden, forwarding the call unchanged.
 */
package net.duohuo.webview;

import android.webkit.WebChromeClient;

/**
 * The engine's fullscreen (custom view) callback.
 */
public class CustomViewCallbackWrapper {

    private final WebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    public void onCustomViewHidden() {
        callback.onCustomViewHidden();
    }
}
