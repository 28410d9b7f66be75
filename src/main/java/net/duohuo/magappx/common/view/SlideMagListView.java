package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A MagListView of rows that slide open (SwipeMenuLayout): scrolling the list closes the open row.
 */
public class SlideMagListView extends MagListView {

    public SlideMagListView(Context context) {
        this(context, null);
    }

    public SlideMagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (intercept) {
            SwipeMenuLayout.closeOpened();
        }
        return intercept;
    }
}
