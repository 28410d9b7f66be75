package net.duohuo.webview;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * A response served by the app instead of the network (see AbstractBizWebView.shouldInterceptRequest).
 */
public class WebResourceResponseSon extends WebResourceResponse {

    public WebResourceResponseSon(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
