package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;

/**
 * A StickyNavLayout that also pulls to refresh: dragging down with everything at its top opens the
 * refresh header; letting go past its threshold calls RefreshListener.onRefresh(), and the screen ends
 * the refresh with onTopBack.
 */
public class RefreshScollStickyNavLayout extends StickyNavLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    private final MagRefreshHeader header;
    private RefreshListener refreshListener;

    public RefreshScollStickyNavLayout(Context context) {
        this(context, null);
    }

    public RefreshScollStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new MagRefreshHeader(context);
        addView(header, 0);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Ends the refresh: the header shows msg and closes. */
    public void onTopBack(boolean success, String msg) {
        header.complete(msg);
    }

    /** The time of the last load, shown in the header while pulling. */
    public void setSystemTime(long time) {
        header.setLastTime(time);
    }

    /** Whether there is a tab bar to keep at the top; without one the whole top scrolls away. */
    public void hasNavi(boolean hasNavi) {
        keepObserver = hasNavi;
        requestLayout();
    }

    /** The least height the pages get. */
    public void initViewPagerHeight(int height) {
        minContentHeight = height;
        requestLayout();
    }

    @Override
    protected boolean canPull() {
        return refreshListener != null && !header.isRefreshing();
    }

    @Override
    protected boolean onPull(float dy) {
        if (!canPull() || dy <= 0 && header.getVisibleHeight() == 0) {
            return false;
        }
        header.onMove(dy / 2, 0);
        return true;
    }

    @Override
    protected void onPullEnd() {
        if (header.getVisibleHeight() > 0 && !header.isRefreshing() && header.onRelease() && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
