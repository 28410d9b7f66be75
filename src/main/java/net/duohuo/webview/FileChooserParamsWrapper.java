/*
 * Wraps WebChromeClient file chooser parameters and exposes only createIntent, which returns the
 * platform's ready-made Intent for picking files.
 */
package net.duohuo.webview;

import android.content.Intent;
import android.webkit.WebChromeClient;

/**
 * The engine's file chooser parameters.
 */
public class FileChooserParamsWrapper {

    private final WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(WebChromeClient.FileChooserParams params) {
        this.params = params;
    }

    public Intent createIntent() {
        return params.createIntent();
    }
}
