/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib, not served by any reachable registry).
 * Behaves like the library: wraps an activity's content, lets the user drag it right from the left
 * edge with androidx ViewDragHelper, finishes the activity once it is dragged (or flung) past the
 * threshold, and reports state changes, edge touches and the threshold to its SwipeListeners.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    private boolean enable = true;
    private boolean edgeDown;
    private boolean overThreshold;
    private int edgeSize;
    private int contentLeft;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        float density = context.getResources().getDisplayMetrics().density;
        edgeSize = (int) (20 * density + 0.5f);
        dragHelper.setMinVelocity(400 * density);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Width in pixels of the left strip where a drag may start. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Moves the activity's decor content into this layout so that it can be dragged away. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || content != null) {
            return;
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        View decorChild = decor.getChildAt(0);
        if (background != null && decorChild.getBackground() == null) {
            decorChild.setBackground(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            edgeDown = ev.getX() <= edgeSize;
            if (edgeDown) {
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onEdgeTouch(EDGE_LEFT);
                }
            }
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == content && edgeDown) {
                overThreshold = false;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = Math.abs((float) left / Math.max(1, content.getWidth()));
            // No edge shadow or scrim is drawn beside the dragged content here, unlike the
            // library's SwipeBackLayout, which draws a shadow at the content's edge and dims what
            // lies behind it.
            invalidate();
            if (scrollPercent >= SCROLL_THRESHOLD && !overThreshold && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onScrollOverThreshold();
                }
            }
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            boolean away = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
            dragHelper.settleCapturedViewAt(away ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onScrollStateChange(state, scrollPercent);
            }
        }
    }
}
