package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical layout whose top part scrolls away until the observer view (the tab bar) reaches the top
 * and stays there; the last child (the pages) fills the height below it. Dragging up first scrolls the
 * top away, then the pages scroll; dragging down with the pages at their top brings the top back.
 * ScrollStatedChange hears how far the top has gone (0..1 of the refresh view's height, or of the scroll
 * range) and whether it is still mostly shown.
 */
public class StickyNavLayout extends LinearLayout {

    public interface ScrollStatedChange {
        void onChange(boolean expanded, float progress);
    }

    private View observerView;
    private View refresView;
    private int topHeight;
    private ScrollStatedChange scrollStatedChange;
    private float lastProgress = -1;
    protected boolean keepObserver = true;
    protected int minContentHeight;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxFling;
    private final Rect rect = new Rect();
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFling = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /** The view that sticks at the top; everything above it scrolls away. */
    public void setObserverView(View observerView) {
        this.observerView = observerView;
        requestLayout();
    }

    /** The top view whose height the progress is measured by. */
    public void setRefresView(View refresView) {
        this.refresView = refresView;
    }

    /** A fixed scroll range (the top's height), instead of the observer's position. */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
        requestLayout();
    }

    public void setScrollStatedChangeListener(ScrollStatedChange listener) {
        this.scrollStatedChange = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    protected int maxScroll() {
        if (topHeight > 0) {
            return topHeight;
        }
        if (observerView == null) {
            return 0;
        }
        int top = topIn(observerView);
        return Math.max(0, keepObserver ? top : top + observerView.getHeight());
    }

    /** A descendant's top in this layout's coordinates. */
    private int topIn(View view) {
        int top = 0;
        for (View v = view; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
            if (!(v.getParent() instanceof View)) {
                break;
            }
        }
        return top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = content();
        if (content == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int stuck = 0;
        if (observerView != null && keepObserver && observerView.getVisibility() != GONE) {
            int index = indexOfChild(observerView);
            if (index >= 0) {
                for (int i = index; i < getChildCount() - 1; i++) {
                    stuck += getChildAt(i).getVisibility() == GONE ? 0 : getChildAt(i).getMeasuredHeight();
                }
            } else {
                stuck = observerView.getMeasuredHeight();
            }
        }
        int height = Math.max(minContentHeight, getMeasuredHeight() - stuck);
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Whether a shown scrolling view inside the pages can still scroll up. */
    protected boolean contentCanScrollUp() {
        return canScrollUp(content());
    }

    private boolean canScrollUp(View v) {
        if (v == null || v.getVisibility() != VISIBLE || !v.getGlobalVisibleRect(rect)) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a downward drag at the very top belongs to this layout (a pull to refresh). */
    protected boolean canPull() {
        return false;
    }

    /** A downward pull at the top moved by dy; answers whether it was taken. */
    protected boolean onPull(float dy) {
        return false;
    }

    /** The finger left after a pull. */
    protected void onPullEnd() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop) {
                    break;
                }
                int max = maxScroll();
                boolean intercept;
                if (dy < 0) {
                    intercept = getScrollY() < max;
                } else if (getScrollY() > 0) {
                    intercept = getScrollY() < max || !contentCanScrollUp();
                } else {
                    intercept = canPull() && !contentCanScrollUp();
                }
                if (intercept) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (!dragging) {
                    return true;
                }
                if (getScrollY() == 0 && onPull(dy)) {
                    return true;
                }
                scrollBy(0, (int) -dy);
                if (dy < 0 && getScrollY() >= maxScroll()) {
                    // the top is gone: the rest of the drag scrolls the pages
                    dragging = false;
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(down);
                    down.recycle();
                }
                return true;
            default:
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int vy = (int) velocityTracker.getYVelocity();
                    scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                }
                onPullEnd();
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
        if (scrollStatedChange != null) {
            int range = refresView != null && refresView.getHeight() > 0 ? refresView.getHeight() : maxScroll();
            float progress = range > 0 ? Math.min(1f, getScrollY() / (float) range) : 0;
            if (progress != lastProgress) {
                lastProgress = progress;
                scrollStatedChange.onChange(progress < 0.5f, progress);
            }
        }
    }
}
