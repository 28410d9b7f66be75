package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView over a header and a bottom box holding scrolling lists: an upward scroll of a list
 * first scrolls this view until the bottom box reaches the top, then the list itself.
 */
public class MagNestedScrollView extends NestedScrollView {

    private ViewGroup bottomBox;

    public MagNestedScrollView(Context context) {
        super(context);
    }

    public MagNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomBox(ViewGroup bottomBox) {
        this.bottomBox = bottomBox;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int room = bottomBox == null ? 0 : bottomBox.getTop() - getScrollY();
        if (dy > 0 && room > 0) {
            int step = Math.min(dy, room);
            scrollBy(0, step);
            consumed[1] = step;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
