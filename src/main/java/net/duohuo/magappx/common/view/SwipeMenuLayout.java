/*
 * Slides a row by scrolling its own contents. onInterceptTouchEvent takes over a move that is
 * mostly horizontal and passes the touch slop. onTouchEvent turns each move into a scrollTo
 * clamped to the menu's width. On release, smoothTo animates the row fully open or fully closed.
 * The static weak reference opened names the row left open: smoothTo sets or clears it, a touch on
 * another row animates that row shut, and closeOpened lets a scrolling list shut it. menuWidth,
 * summed in onMeasure, is both the scroll limit and the opening threshold, and swiping is off
 * while it is zero.
 */
package net.duohuo.magappx.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A list row that slides sideways to uncover its menu: the first child is the row's content, the other
 * children are the menu buttons beside it (on the right, or on the left after setLeftSwipe(false)).
 * A drag past half the menu (or a quick swipe) opens it; only one row is open at a time.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Being a weak reference, it does not keep a row alive once the list drops it. smoothTo sets
     * it when the target is nonzero and clears it when this same row heads back to zero.
     */
    private static WeakReference<SwipeMenuLayout> opened;

    private boolean swipeEnable = true;
    private boolean leftSwipe = true;
    /**
     * Sum of the widths of the menu children that are not GONE, recomputed on every measure; zero
     * turns off both interception and dragging.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * The running open or close animation; smoothTo and quickClose cancel it first, so an old
     * animation cannot keep moving scrollX.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Closes at once, so the row is not left open while it can no longer be swiped shut.
            quickClose();
        }
    }

    /** true (default): swiping left uncovers a menu on the right; false: swiping right uncovers one on the left. */
    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        // The menus move to the other side on relayout, so any offset kept from the old side would
        // uncover empty space.
        quickClose();
        requestLayout();
    }

    /** Closes the menu at once. */
    public void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        if (opened != null && opened.get() == this) {
            opened = null;
        }
    }

    /** Closes whichever row is open. */
    static void closeOpened() {
        // get() returns null once the row has been collected, and then nothing is closed.
        SwipeMenuLayout menu = opened != null ? opened.get() : null;
        if (menu != null) {
            menu.smoothTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured with the parent's specs, and its height then sets the height of
        // every menu button.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                // An UNSPECIFIED width lets each button take its natural width.
                menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += menu.getMeasuredWidth();
            }
        }
        // Only the content sets the width, so the menus lie outside the view's bounds until it is
        // scrolled.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // For leftSwipe the menus run rightward from the content's right edge and a positive
        // scrollX uncovers them. Otherwise they stack leftward from 0 into negative x. For
        // example, buttons of 80 and 60 sit at -80..0 and -140..-80, and a negative scrollX
        // uncovers them.
        int x = leftSwipe ? content.getMeasuredWidth() : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            if (leftSwipe) {
                menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
                x += menu.getMeasuredWidth();
            } else {
                menu.layout(x - menu.getMeasuredWidth(), 0, x, menu.getMeasuredHeight());
                x -= menu.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no menu to show, every touch goes to the children untouched.
        if (!swipeEnable || menuWidth == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The other open row closes while this row still receives the new gesture.
                SwipeMenuLayout other = opened != null ? opened.get() : null;
                if (other != null && other != this) {
                    other.smoothTo(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes over only a move that is mostly horizontal and past the slop: with a slop
                // of 24, a move of dx 30 and dy 10 starts a drag, while dx 30 and dy 40 stays with
                // the list. The disallow call keeps the list from taking back the drag.
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the content of an open row closes it instead of clicking it
                if (!dragging && getScrollX() != 0 && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() < getChildAt(0).getWidth()) {
                    smoothTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        // Returning true once dragging hands the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            // Nothing to slide, so the default handling applies.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes lastX - x positive and raises scrollX. The clamp
                // keeps the offset in 0..menuWidth for leftSwipe, or in -menuWidth..0 otherwise.
                // For example, with menuWidth 140 and scrollX 100, a 60-pixel move left gives 160,
                // clamped to 140.
                int x = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.min(0, Math.max(-menuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer half of the menu: with menuWidth 140, the row snaps open when it is past
                // 70 and closes otherwise.
                boolean open = Math.abs(getScrollX()) > menuWidth / 2;
                smoothTo(open ? (leftSwipe ? menuWidth : -menuWidth) : 0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // opened changes when the animation starts, so another row touched mid-animation already
        // sees this row as the open one.
        if (x != 0) {
            opened = new WeakReference<>(this);
        } else if (opened != null && opened.get() == this) {
            opened = null;
        }
        // Animates over 200 ms from the current offset, so a half-dragged row finishes from where
        // the finger left it.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
