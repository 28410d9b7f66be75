/*
 * Turns overscroll drags into distances the listener can show. Each move event halves the finger's
 * raw travel and adds it to topPull or bottomPull, and the listener gets the running total divided
 * by 100dp. An up or cancel passes the final total to onTopUp or onBottomUp and zeroes both
 * totals. A return of true from those keeps the list's own touch handling from seeing the release.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list that reports pulls past its ends: dragging down at the top (or up at the bottom) tells the
 * listener how far, in units of 100dp, so the screen can stretch its header; letting go tells it the
 * final distance.
 */
public class ScrollListView extends ListView {

    public interface OnUpdateViewListener {
        void onUpdaetBottom(float bottomOfset);

        void onUpdateTop(float topOfset);

        boolean onTopUp(float topOfset);

        boolean onBottomUp(float bottomOfset);
    }

    private OnUpdateViewListener onUpdateViewListener;
    /**
     * -1 means no previous y; a move that arrives without a down takes its own y as the start.
     */
    private float lastY = -1;
    private float topPull;
    private float bottomPull;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUpdateViewListener(OnUpdateViewListener listener) {
        this.onUpdateViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onUpdateViewListener == null) {
            return super.onTouchEvent(ev);
        }
        // With density 2, unit is 200px. A 200px finger drag gives dy 100, so the listener gets
        // 0.5.
        float unit = 100 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = (ev.getRawY() - lastY) / 2;
                lastY = ev.getRawY();
                // Once topPull is above zero, the pull keeps the gesture even as the finger moves
                // back up. Math.max stops it at zero, and only then can the list scroll again.
                if (topPull > 0 || dy > 0 && atTop()) {
                    if (topPull == 0) {
                        // Only the first move of a pull cancels the list's touch, so a press
                        // already started cannot become a tap or long press.
                        cancelTap(ev);
                    }
                    topPull = Math.max(0, topPull + dy);
                    onUpdateViewListener.onUpdateTop(topPull / unit);
                    return true;
                }
                if (bottomPull > 0 || dy < 0 && atBottom()) {
                    if (bottomPull == 0) {
                        cancelTap(ev);
                    }
                    bottomPull = Math.max(0, bottomPull - dy);
                    onUpdateViewListener.onUpdaetBottom(bottomPull / unit);
                    return true;
                }
                break;
            // Any other action ends the gesture. Up and cancel report the release once, and lastY
            // goes back to -1 so the next down starts fresh.
            default:
                lastY = -1;
                boolean consumed = false;
                if (topPull > 0) {
                    consumed = onUpdateViewListener.onTopUp(topPull / unit);
                } else if (bottomPull > 0) {
                    consumed = onUpdateViewListener.onBottomUp(bottomPull / unit);
                }
                topPull = 0;
                bottomPull = 0;
                if (consumed) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Ends the list's own handling of the touch (tap, long press) once a pull takes it over. */
    private void cancelTap(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean atTop() {
        View first = getChildAt(0);
        // A list with no children counts as being at its top.
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        View last = getChildAt(getChildCount() - 1);
        // The last row must end within the bottom padding, so a partly hidden last row is not yet
        // the bottom.
        return getLastVisiblePosition() == getCount() - 1 && (last == null || last.getBottom() <= getHeight() - getPaddingBottom());
    }
}
