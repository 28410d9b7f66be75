/*
 * Positions a CoordinatorLayout child by offsetting its top between two rest positions, and
 * intercepts vertical nested scrolls from the lists inside it. onLayoutChild records the sheet and
 * the parent height and re-applies the current state's offset after each layout. onNestedPreScroll
 * moves the sheet and consumes scroll before the list sees it, and onStopNestedScroll snaps to the
 * nearer rest position. moveTo offsets the sheet and reports slide progress, while state changes
 * go out through BottomSheetCallback.
 */
package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A bottom sheet for a CoordinatorLayout child whose content is a ViewPager of lists: collapsed it shows
 * its top peekHeight pixels, expanded it fills the parent. Dragging a list of the sheet moves the sheet
 * first (up until expanded; down once the list is at its top), and a released drag settles on the nearer
 * state.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private int peekHeight;
    /**
     * The sheet starts collapsed. setState before the first layout only records the value, and
     * onLayoutChild applies it.
     */
    private int state = STATE_COLLAPSED;
    private int parentHeight;
    private V sheet;
    private BottomSheetCallback callback;

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default peek is 50dp in pixels, for example 150px at density 3.
        peekHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    /** The behaviour of the sheet, set on it when its layout names none. */
    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Behaviors are stored in CoordinatorLayout.LayoutParams, so a view with any other kind of
        // parent is rejected.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            // When the child has no behavior of this type, a fresh one with the default peek
            // replaces whatever was there, so later calls return that same instance.
            behavior = new ViewPagerBottomSheetBehavior<V>(view.getContext(), null);
            ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setState(int state) {
        this.state = state;
        // sheet is null until the first layout, so before then neither a move nor a callback
        // happens.
        if (sheet != null) {
            moveTo(offsetOf(state));
            notifyState();
        }
    }

    public int getState() {
        return state;
    }

    private int offsetOf(int state) {
        // Returns tops in parent pixels. A parent of 2000, a sheet of 1600 and a peek of 150 give
        // expanded 400 and collapsed 1850. A sheet taller than the parent expands to 0.
        return state == STATE_EXPANDED ? Math.max(0, parentHeight - sheet.getHeight()) : parentHeight - peekHeight;
    }

    private void moveTo(int top) {
        ViewCompat.offsetTopAndBottom(sheet, top - sheet.getTop());
        if (callback != null) {
            int range = offsetOf(STATE_COLLAPSED) - offsetOf(STATE_EXPANDED);
            // slideOffset runs from 0 when collapsed to 1 when expanded. With the numbers above,
            // top 1125 gives (1850-1125)/1450 = 0.5. A range of zero or less reports 1.
            callback.onSlide(sheet, range <= 0 ? 1f : (offsetOf(STATE_COLLAPSED) - top) / (float) range);
        }
    }

    private void notifyState() {
        if (callback != null) {
            callback.onStateChanged(sheet, state);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The parent lays the child out normally first, which drops any earlier offset, so the
        // state's top is re-applied right after.
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        ViewCompat.offsetTopAndBottom(child, offsetOf(state) - child.getTop());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTarget, View target, int axes, int type) {
        // Accepting every vertical scroll is what lets this behavior see list scrolls before the
        // list does.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed, int type) {
        int top = child.getTop();
        int newTop = top - dy;
        // When the finger moves up (dy > 0), the sheet rises until expanded and consumes only what
        // it moved. For example, top 420 with dy 50 stops at 400 and consumes 20, leaving 30 for
        // the list.
        if (dy > 0 && top > offsetOf(STATE_EXPANDED)) {
            newTop = Math.max(newTop, offsetOf(STATE_EXPANDED));
        } else if (dy < 0 && !target.canScrollVertically(-1) && top < offsetOf(STATE_COLLAPSED)) {
            newTop = Math.min(newTop, offsetOf(STATE_COLLAPSED));
        } else {
            return;
        }
        consumed[1] = top - newTop;
        moveTo(newTop);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, V child, View target, int type) {
        int expanded = offsetOf(STATE_EXPANDED);
        int collapsed = offsetOf(STATE_COLLAPSED);
        // Ties go to collapsed, because at exactly halfway the strict < is false.
        int newState = child.getTop() - expanded < collapsed - child.getTop() ? STATE_EXPANDED : STATE_COLLAPSED;
        moveTo(offsetOf(newState));
        if (newState != state) {
            state = newState;
            notifyState();
        }
    }
}
