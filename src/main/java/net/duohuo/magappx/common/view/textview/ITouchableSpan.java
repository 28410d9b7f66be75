package net.duohuo.magappx.common.view.textview;

import android.view.View;

/**
 * A span that QMUISpanTouchFixTextView presses and clicks: it is told while the finger is down on it
 * and is clicked when the finger is lifted on it.
 */
public interface ITouchableSpan {

    void setPressed(boolean pressed);

    void onClick(View widget);
}
