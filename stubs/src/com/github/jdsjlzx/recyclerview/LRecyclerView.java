/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, jitpack only). A RecyclerView that, given an
 * LRecyclerViewAdapter, shows a pull-to-refresh header above the items and a load-more footer below:
 * pulling down at the top moves the header, releasing past its threshold calls OnRefreshListener;
 * coming to rest on the last item calls OnLoadMoreListener unless no more pages are left. The app
 * ends each load with refreshComplete(pageSize) and setNoMore(boolean). Default header and footer
 * are ArrowRefreshHeader and LoadingFooter (com.github.jdsjlzx.view).
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.ArrowRefreshHeader;
import com.github.jdsjlzx.view.LoadingFooter;

/**
 * Given an LRecyclerViewAdapter, hands it the header view (only while pull refresh is enabled) and
 * the footer view, turns downward drags at the top into header moves and refresh starts, and
 * starts a page load when scrolling stops on the last row. The flags refreshing, loadingData and
 * noMore are shared by the touch, scroll, refreshComplete, setNoMore and forceToRefresh methods to
 * record whether a refresh or page load is running and whether pages remain. Any other adapter
 * gets no header, footer or load-more.
 */
public class LRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 2.0f;

    private IRefreshHeader refreshHeader;
    private ILoadMoreFooter loadMoreFooter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;
    private float sumOffSet;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        loadMoreFooter = new LoadingFooter(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        updateWrapper();
        super.setAdapter(adapter);
    }

    private void updateWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.setRefreshHeader(pullRefreshEnabled ? refreshHeader.getHeaderView() : null);
            wrapAdapter.setFooterView(loadMoreFooter.getFootView());
        }
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
        updateWrapper();
    }

    public IRefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public void setLoadMoreFooter(ILoadMoreFooter loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
        updateWrapper();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        updateWrapper();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends the current refresh or page load; a refresh that brought fewer than pageSize items was the last page. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
            noMore = wrapAdapter != null && wrapAdapter.getInnerAdapter().getItemCount() < pageSize;
        }
        loadingData = false;
        loadMoreFooter.onComplete();
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (noMore) {
            loadMoreFooter.onNoMore();
        } else {
            loadMoreFooter.onComplete();
        }
    }

    /** Scrolls to the top, shows the header refreshing and calls the refresh listener. */
    public void forceToRefresh() {
        if (loadingData || refreshing) {
            return;
        }
        scrollToPosition(0);
        refreshing = true;
        refreshHeader.onRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** True when the list is scrolled all the way up (its first row, e.g. the refresh header, sits at the top). */
    public boolean isOnTop() {
        LayoutManager manager = getLayoutManager();
        if (manager == null || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return true;
        }
        View first = manager.findViewByPosition(0);
        return first != null && manager.getDecoratedTop(first) >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        boolean canPull = pullRefreshEnabled && !refreshing && refreshListener != null
                && refreshHeader.getHeaderView().getParent() != null && isOnTop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                sumOffSet = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                sumOffSet += deltaY;
                if (canPull) {
                    refreshHeader.onMove(deltaY, sumOffSet);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull && refreshHeader.onRelease()) {
                    refreshing = true;
                    noMore = false;
                    refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || refreshing || loadingData || noMore || wrapAdapter == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        if (manager != null && manager.getChildCount() > 0 && last >= manager.getItemCount() - 1
                && wrapAdapter.getInnerAdapter().getItemCount() > 0) {
            loadingData = true;
            loadMoreFooter.onLoading();
            loadMoreListener.onLoadMore();
        }
    }
}
