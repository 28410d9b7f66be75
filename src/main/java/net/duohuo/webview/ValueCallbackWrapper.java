package net.duohuo.webview;

import android.webkit.ValueCallback;

/**
 * The engine's callback for a chosen value (file chooser uris).
 */
public class ValueCallbackWrapper<T> {

    private final ValueCallback<T> callback;

    public ValueCallbackWrapper(ValueCallback<T> callback) {
        this.callback = callback;
    }

    public void onReceiveValue(T value) {
        callback.onReceiveValue(value);
    }
}
