/*
 * Reorders tagged children in place while a drag is live. onInterceptTouchEvent records the press
 * point and arms a long-press timer, startDrag lifts the chosen view, and from then on
 * interception returns true, so onTouchEvent moves the view by translation and changes its index
 * as the finger crosses its siblings. The fields touched, dragged, downX/downY and grabX/grabY are
 * shared by those three methods. A non-null dragged marks a running drag, and it is cleared on up
 * or cancel before the listener's endDrag runs.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose items can be reordered by dragging: a long press on a child that carries a tag
 * (untagged children, such as an "add" button, stay put) lifts it, it follows the finger, and passing
 * over another tagged child moves it to that place. The DragListener is told the drag's start, each
 * move, a finger past the top or bottom edge, and the end.
 */
public class DragLinearLayout extends LinearLayout {

    public interface DragListener {
        void startDrag();

        void onDragging(MotionEvent event);

        /** The finger is deltaY pixels above (negative) or below (positive) this layout. */
        void needParentMove(int deltaY);

        void endDrag(View view);

        /** The view to drag for the pressed child (null: the child itself). */
        View needAddView(View view);
    }

    private DragListener dragListener;
    /**
     * touched is the tagged child under the last down, or null. dragged is non-null only between
     * startDrag and the next up or cancel.
     */
    private View touched;
    private View dragged;
    private float downX;
    private float downY;
    /**
     * This is the offset from the dragged view's left/top to the press point. For example, with
     * left 100 and a press at x 130, grabX is 30; a finger at x 200 then gives a translation of
     * 70, which keeps the pressed spot under the finger.
     */
    private float grabX;
    private float grabY;

    /**
     * Posted on down and removed by a move past slop or by up/cancel, so it runs only after a
     * steady press on a tagged child.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (touched != null) {
                startDrag(touched);
            }
        }
    };

    public DragLinearLayout(Context context) {
        super(context);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touched = itemAt(ev.getX(), ev.getY(), null);
                if (touched != null) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move past the touch slop before any drag cancels the pending long press, so a
                // scroll does not become a drag. For example, with a slop of 8, a move of (6, 6)
                // has length 8.49 and cancels it.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged == null && Math.hypot(ev.getX() - downX, ev.getY() - downY) > slop) {
                    removeCallbacks(longPress);
                }
                break;
            default:
                removeCallbacks(longPress);
                // If the finger lifts right after the long press with no move between,
                // interception never returned true, so the up arrives only here; it is passed on
                // to end the drag.
                if (dragged != null) {
                    return onTouchEvent(ev);
                }
                break;
        }
        // Once dragged is set, returning true takes the rest of the gesture away from the child.
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The translation is measured from the current layout position. After a reattach
                // moves the view to a new slot, getLeft/getTop change and this recomputes, so the
                // view stays under the finger.
                dragged.setTranslationX(x - grabX - dragged.getLeft());
                dragged.setTranslationY(y - grabY - dragged.getTop());
                if (dragListener != null) {
                    dragListener.onDragging(ev);
                    if (y < 0 || y > getHeight()) {
                        // The value is the distance beyond the edge. For example, y -30 gives -30,
                        // and y 540 on a 500-high layout gives 40.
                        dragListener.needParentMove((int) (y < 0 ? y : y - getHeight()));
                    }
                }
                // Untagged children are never a target. The dragged view is reattached at the
                // index of the child it is over, which pushes that child one place along, and
                // requestLayout moves the rest.
                View over = itemAt(x, y, dragged);
                if (over != null) {
                    int to = indexOfChild(over);
                    detachViewFromParent(dragged);
                    attachViewToParent(dragged, to, dragged.getLayoutParams());
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // State is cleared first so the listener's endDrag sees no drag running. The scale
                // and alpha set in startDrag are then undone.
                View view = dragged;
                dragged = null;
                touched = null;
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
                requestLayout();
                if (dragListener != null) {
                    dragListener.endDrag(view);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(View child) {
        View view = dragListener != null ? dragListener.needAddView(child) : null;
        // The listener's view is used only if it is a direct child of this layout; otherwise the
        // pressed child itself is moved.
        dragged = view != null && view.getParent() == this ? view : child;
        grabX = downX - dragged.getLeft();
        grabY = downY - dragged.getTop();
        dragged.setScaleX(1.1f);
        dragged.setScaleY(1.1f);
        dragged.setAlpha(0.8f);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Stops ancestors, such as a scrolling parent, from taking the gesture while the view is
        // dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragListener != null) {
            dragListener.startDrag();
        }
    }

    /** The tagged child under (x, y), other than except. */
    private View itemAt(float x, float y, View except) {
        // Children are walked from last to first, so the topmost drawn child wins where children
        // overlap. Hits are tested against layout bounds, so translation is ignored, and
        // right/bottom are exclusive.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != except && child.getTag() != null && child.getVisibility() == VISIBLE
                    && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
