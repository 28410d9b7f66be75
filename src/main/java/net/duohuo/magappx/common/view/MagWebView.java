package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view placed inside the app's pages (rules, paid text, outside video players): a LyWebView,
 * so it loads site pages signed in (loadFromNet), talks to them through the MagAndroidClient bridge
 * and scrolls nested in its page (isNestedScrolling).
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
}
