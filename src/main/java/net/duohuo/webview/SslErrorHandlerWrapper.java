/*
 * Wraps an SslErrorHandler, forwarding proceed to keep loading despite the certificate error or
 * cancel to stop the load.
 */
package net.duohuo.webview;

import android.webkit.SslErrorHandler;

/**
 * The decision on a page's certificate error.
 */
public class SslErrorHandlerWrapper {

    private final SslErrorHandler handler;

    public SslErrorHandlerWrapper(SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
