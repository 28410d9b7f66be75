/*
 * Wraps a page dialog's JsResult, forwarding confirm or cancel unchanged so the page receives the
 * user's answer.
 */
package net.duohuo.webview;

import android.webkit.JsResult;

/**
 * The answer to a page's confirm().
 */
public class JsResultWrapper {

    private final JsResult result;

    public JsResultWrapper(JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
