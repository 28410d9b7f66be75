package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;

/**
 * The app's paged list. Given a DataPageAdapter it pulls to refresh (adapter.refresh(), the header
 * shows the outcome), loads the next page (adapter.next()) when the footer is tapped or, after
 * setAutoLoad(), when the list reaches its bottom, and shows "no more" after the last page (a page
 * shorter than its step, or the one page of a single-page adapter). Its first header, getHeadView(), holds the refresh header (getHead()) and the
 * views given to addHeader / addHeaderFromBottom.
 */
public class MagListView extends ListView implements AbsListView.OnScrollListener {

    /** onUpdateBottom states. */
    public static final int BOTTOM_NO_MORE = 0;
    public static final int BOTTOM_MORE = 1;
    public static final int BOTTOM_LOADING = 2;

    private final LinearLayout headView;
    private final MagRefreshHeader head;
    private final MagLoadingFooter footV;
    private DataPageAdapter pageAdapter;
    private OnScrollListener scrollListener;
    private boolean autoLoad;
    private boolean refreshAble = true;
    private boolean moreHidden;
    private boolean hasMore;
    private boolean loadingMore;
    private int lastCount;
    private float lastY = -1;

    private final DataPage.OnLoadSuccessCallBack pageCallBack = new DataPage.OnLoadSuccessCallBack() {
        @Override
        public void onLoadSuccess(Task task, int page) {
            onPage(task.getResult(), page);
        }
    };

    public MagListView(Context context) {
        this(context, null);
    }

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headView = new LinearLayout(context);
        headView.setOrientation(LinearLayout.VERTICAL);
        head = new MagRefreshHeader(context);
        headView.addView(head);
        // The headers go in through super and are not selectable. The refresh header therefore
        // stays at position 0, and every later addHeaderView row sits below it.
        super.addHeaderView(headView, null, false);
        footV = new MagLoadingFooter(context);
        footV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMore && !loadingMore) {
                    loadMore();
                }
            }
        });
        super.addFooterView(footV, null, false);
        // The list listens to its own scrolling so that auto-load works. The overridden
        // setOnScrollListener stores the caller's listener instead of replacing this one.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof DataPageAdapter) {
            pageAdapter = (DataPageAdapter) adapter;
            pageAdapter.addOnLoadSuccessCallBack(pageCallBack);
        }
        super.setAdapter(adapter);
    }

    public DataPageAdapter getPageAdapter() {
        return pageAdapter;
    }

    /** The next page loads by itself when the list reaches its bottom. */
    public void setAutoLoad() {
        autoLoad = true;
        showBottom();
    }

    public void isRefreshAble(boolean refreshAble) {
        this.refreshAble = refreshAble;
    }

    /** The footer ("loading", "no more") is never shown. */
    public void hideMoreView() {
        moreHidden = true;
        footV.onComplete();
    }

    /** Neither the pull-to-refresh header nor the footer is shown. */
    public void hideTopBottom() {
        isRefreshAble(false);
        hideMoreView();
    }

    /** Pulls the list to its top and refreshes it as if pulled down. */
    public void autoRefresh() {
        // Jumps to the top so the refresh header is in view while it shows refreshing.
        setSelection(0);
        head.onRefreshing();
        refresh();
    }

    /** Ends a refresh: the header shows msg (or the outcome) and closes. */
    public void onTopBack(boolean success, String msg) {
        head.complete(msg != null ? msg : success ? "刷新完成" : "刷新失败");
    }

    /** Sets the footer's state (BOTTOM_NO_MORE, BOTTOM_MORE, BOTTOM_LOADING). */
    public void onUpdateBottom(int state) {
        // BOTTOM_LOADING also counts as "more", so the footer shows loading rather than no more.
        hasMore = state != BOTTOM_NO_MORE;
        loadingMore = state == BOTTOM_LOADING;
        showBottom();
    }

    /** Adds a view at the top of the first header (right under the refresh header). */
    public void addHeader(View view) {
        // Index 1 keeps the refresh header at index 0. Each new view goes above the ones added
        // before it.
        headView.addView(view, 1);
    }

    /** Adds a view at the bottom of the first header (above the headers added with addHeaderView). */
    public void addHeaderFromBottom(View view) {
        headView.addView(view);
    }

    public LinearLayout getHeadView() {
        return headView;
    }

    public MagRefreshHeader getHead() {
        return head;
    }

    public MagLoadingFooter getFootV() {
        return footV;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // visibleItemCount > 0 skips layout passes with nothing on screen. totalItemCount includes
        // the header and footer, so this fires once the footer comes into view. loadingMore stops
        // a second request while one is running.
        if (autoLoad && hasMore && !loadingMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the list is refreshing, or when refreshing is off, touches are plain list touches.
        if (!refreshAble || head.isRefreshing()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no DOWN seen starts the drag here, so the first step is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // The drag is halved to give resistance: 100px of finger moves the header 50px.
                float dy = (ev.getRawY() - lastY) / 2;
                lastY = ev.getRawY();
                // The header only follows the finger while the list is at its very top. Pulling
                // down opens it; once it is open, pushing up shrinks it again.
                if (getFirstVisiblePosition() == 0 && headView.getTop() >= getPaddingTop() && (dy > 0 || head.getVisibleHeight() > 0)) {
                    head.onMove(dy, 0);
                    if (head.getVisibleHeight() > 0) {
                        // The move is consumed while the header shows, so the list does not scroll
                        // at the same time.
                        return true;
                    }
                }
                break;
            default:
                // Any other action (up, cancel, a second pointer) ends the pull. Whether it
                // refreshes depends on what the header reports on release.
                lastY = -1;
                if (head.getVisibleHeight() > 0 && head.onRelease()) {
                    refresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void refresh() {
        if (pageAdapter != null) {
            pageAdapter.refresh();
        } else {
            // Without a paging adapter there is nothing to reload, so the header closes at once
            // with the failure text.
            onTopBack(false, null);
        }
    }

    private void loadMore() {
        if (pageAdapter == null) {
            return;
        }
        // Set before next() so that scroll callbacks arriving meanwhile don't ask for the same
        // page again.
        loadingMore = true;
        showBottom();
        pageAdapter.next();
    }

    /** A page answered: ends a refresh (page 1) and works out whether another page follows. */
    private void onPage(Result result, int page) {
        if (result == null) {
            return;
        }
        if (page == 1) {
            // A cached first page is ignored. The header keeps waiting for the network answer, and
            // the row count is not reset.
            if (result.isCache()) {
                return;
            }
            if (head.isRefreshing()) {
                onTopBack(result.success(), result.success() ? null : result.msg());
            }
            // Page 1 replaces the rows, so the count of rows gained starts from zero again.
            lastCount = 0;
        }
        int count = pageAdapter.getCount();
        JSONArray list = result.getList();
        // Without a list in the result, size is the rows gained since the last page: 40 rows after
        // 20 gives 20.
        int size = list != null ? list.size() : count - lastCount;
        lastCount = count;
        loadingMore = false;
        Object step = pageAdapter.params.get("step");
        int pageSize = DataPage.DEFAULT_STEP;
        try {
            pageSize = step == null ? pageSize : Integer.parseInt(step.toString());
        } catch (NumberFormatException e) {
            // a step that is no number: the default page size
        }
        // a single-page adapter asks without the page param "p": nothing follows its page
        boolean paged = result.response == null || result.response.request().url().queryParameter("p") != null;
        // With step 20, a page of 20 means more may follow, while 13 or 0 means no more. A failed
        // answer also ends paging.
        hasMore = paged && result.success() && size > 0 && size >= pageSize;
        showBottom();
    }

    private void showBottom() {
        // The order matters. Hidden overrides everything, and loading overrides more. With
        // auto-load the footer shows no "more" prompt, because loading starts by itself. "No more"
        // only shows when rows exist, so an empty list shows nothing.
        if (moreHidden) {
            footV.onComplete();
        } else if (loadingMore) {
            footV.onLoading();
        } else if (hasMore) {
            if (autoLoad) {
                footV.onComplete();
            } else {
                footV.onMore();
            }
        } else if (pageAdapter != null && pageAdapter.getCount() > 0) {
            footV.onNoMore();
        } else {
            footV.onComplete();
        }
    }
}
