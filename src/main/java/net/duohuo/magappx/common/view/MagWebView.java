package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

import net.duohuo.core.net.Net;

/**
 * The web view placed inside the app's pages (rules, paid text, outside video players): a LyWebView,
 * so it loads site pages signed in (loadFromNet), talks to them through the MagAndroidClient bridge
 * and scrolls nested in its page (isNestedScrolling); its pages load from where the network layer sends requests.
 */
public class MagWebView extends LyWebView {

    public MagWebView(Context context) {
        super(context);
    }

    public MagWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Pages load from where the network layer sends its requests (Net.redirect). */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(Net.redirect(url), additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(Net.redirect(url));
    }
}
