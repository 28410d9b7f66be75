/*
 * Adds two touch gestures to ListView, chosen on the first move past the touch slop. A horizontal
 * drag on a row scrolls that row's content left by up to menuWidth to uncover actions at its right
 * end. A downward drag at the top of the list grows a header TextView. Releasing with the header
 * at least refreshHeight tall calls the listener and keeps the header open until onTopBack; at
 * most one row stays open at a time.
 */
package net.duohuo.magappx.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * A list that is pulled down to refresh (the listener reloads, onTopBack shows the outcome) and whose rows
 * slide left to uncover the actions at their right end (slideBack closes the open row).
 */
public class ListSlideView extends ListView {

    /**
     * Called once per pull released past refreshHeight; the caller must call onTopBack afterwards,
     * or the header stays open and no new pull can start.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The gesture mode is reset to NONE on each down and, once set to PULL or SLIDE, stays fixed
     * until up or cancel.
     */
    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int SLIDE = 2;

    private final TextView header;
    private final int touchSlop;
    private final int refreshHeight;
    private final int menuWidth;
    private OnRefreshListener onRefreshListener;
    /**
     * Stays true from the release until the delayed reset in onTopBack, and blocks new pulls
     * meanwhile.
     */
    private boolean refreshing;
    private int mode;
    private float downX;
    private float downY;
    /**
     * The row's scrollX at down, so a drag on an already open row continues from menuWidth.
     */
    private int startScroll;
    private View touchedRow;
    private View openRow;

    public ListSlideView(Context context) {
        this(context, null);
    }

    public ListSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = IUtil.dip2px(context, 50);
        menuWidth = IUtil.dip2px(context, 80);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(getResources().getColor(R.color.grey_light));
        // Height 0 keeps the header invisible until it is pulled.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        header.setMaxHeight(0);
        // Added as an unselectable header, so it counts in getHeaderViewsCount and row positions
        // start after it.
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Ends a refresh: the header shows msg briefly, then closes. */
    public void onTopBack(boolean success, String msg) {
        header.setText(msg != null ? msg : success ? "刷新完成" : "刷新失败");
        // The 600 ms delay keeps the message readable; refreshing is cleared only when the header
        // closes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setHeaderHeight(0);
            }
        }, 600);
    }

    /** Slides the open row back. */
    public void slideBack() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
        // Clamps negative heights from upward drags to 0; the max height is kept equal so the text
        // can't grow the view.
        lp.height = Math.max(0, height);
        header.setMaxHeight(lp.height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                mode = NONE;
                int position = pointToPosition((int) downX, (int) downY);
                // The header and empty space (INVALID_POSITION is -1) give no row; otherwise the
                // position is turned into a child index by subtracting the first visible position.
                touchedRow = position >= getHeaderViewsCount() ? getChildAt(position - getFirstVisiblePosition()) : null;
                // A touch on the open row keeps it open so it can be slid back or its actions
                // tapped.
                if (openRow != null && openRow != touchedRow) {
                    slideBack();
                }
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (mode == NONE) {
                    if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mode = SLIDE;
                    } else if (!refreshing && dy > touchSlop && getFirstVisiblePosition() == 0
                            && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
                        mode = PULL;
                    }
                }
                if (mode == SLIDE) {
                    // Clamped to [0, menuWidth]: with startScroll 0, a 50 px drag to the left
                    // gives scrollX 50; an open row dragged 30 px to the right gives menuWidth −
                    // 30.
                    touchedRow.scrollTo((int) Math.max(0, Math.min(menuWidth, startScroll - dx)), 0);
                    return true;
                } else if (mode == PULL) {
                    // The header follows half the finger distance: a 120 px pull gives a 60 px
                    // header.
                    setHeaderHeight((int) (dy / 2));
                    header.setText(dy / 2 >= refreshHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == SLIDE) {
                    // Snaps open only past half the menu: at 80 dp and density 2, more than 80 of
                    // 160 px must show.
                    boolean open = touchedRow.getScrollX() > menuWidth / 2;
                    touchedRow.scrollTo(open ? menuWidth : 0, 0);
                    openRow = open ? touchedRow : null;
                    mode = NONE;
                    return true;
                } else if (mode == PULL) {
                    mode = NONE;
                    // Checks the laid-out header height; with no listener set, the header simply
                    // closes.
                    if (header.getHeight() >= refreshHeight && onRefreshListener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        header.setText("正在刷新...");
                        onRefreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Taps and plain scrolls reach ListView, so row clicks and scrolling still work.
        return super.onTouchEvent(ev);
    }
}
