/*
 * Drives paged loading for a MagRecycleAdapter over the given Net: next() asks for the page after
 * the current one, refresh() for page 1, load() stamps each request with an increasing id so only
 * the newest answer counts, and answered() fills the adapter and then tells the callbacks. Shared
 * state is the current page, an in-flight flag and a has-more flag. singlePage() stops the page
 * params from being sent and stops next() after the first page has loaded.
 */
package net.duohuo.magappx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

/**
 * Pages the request of a MagRecycleAdapter (its Net, which carries its params and cache setting) like
 * DataPage: "p" (1-based) and "step" (the adapter's "step" param, else 20) go with each page; a page
 * shorter than step is the last; page 1 replaces the adapter's rows, later pages are appended.
 */
public class ReceycleDataPage {

    private final Net net;
    private final MagRecycleAdapter adapter;
    private final List<DataPage.OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    private DataPage.OnLoadSuccessCallBack tempCallBack;
    private DataPage.OnLoadPageListener onLoadPageListener;
    private int page;
    private int request;
    private boolean loading;
    private boolean hasMore = true;
    private boolean singlePage;

    public ReceycleDataPage(Net net, MagRecycleAdapter adapter) {
        this.net = net;
        this.adapter = adapter;
    }

    public void singlePage() {
        singlePage = true;
    }

    public Boolean hasMore() {
        return hasMore;
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /** Told only the next network answer. */
    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        this.tempCallBack = callBack;
    }

    public void setOnLoadPageListener(DataPage.OnLoadPageListener listener) {
        this.onLoadPageListener = listener;
    }

    public void next() {
        // Skips while a request is out, after the last page, or once a single-page list has
        // loaded; on a fresh object page is 0, so the first next() loads page 1.
        if (loading || !hasMore || singlePage && page > 0) {
            return;
        }
        load(page + 1);
    }

    public void refresh() {
        // Runs even while loading: load bumps the request id, so any older answer still in flight
        // is dropped in onResult.
        hasMore = true;
        load(1);
    }

    private int step() {
        Object step = adapter.params.get("step");
        try {
            // A step param of "15" gives 15; a missing or non-numeric value falls back to
            // DataPage.DEFAULT_STEP.
            return step == null ? DataPage.DEFAULT_STEP : Integer.parseInt(step.toString().trim());
        } catch (NumberFormatException e) {
            return DataPage.DEFAULT_STEP;
        }
    }

    private void load(final int p) {
        final int id = ++request;
        loading = true;
        if (onLoadPageListener != null) {
            onLoadPageListener.onLoadPageListener(p);
        }
        final int step = step();
        if (!singlePage) {
            net.param("p", p).param("step", step);
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Stale answers are dropped, and cache answers count only for page 1, so a cached
                // later page can't change the list.
                if (id != request || result.isCache() && p > 1) {
                    return;
                }
                // A cache answer leaves loading set, because the network answer for the same
                // request is still to come.
                if (!result.isCache()) {
                    loading = false;
                }
                answered(this, result, p, step);
            }

            @Override
            public void onError() {
                super.onError();
                // Only the current request clears loading, so an old failure can't let next()
                // start while a newer request is out.
                if (id == request) {
                    loading = false;
                }
            }
        });
    }

    private void answered(Task<Result> task, Result result, int p, int step) {
        if (result.success()) {
            JSONArray list = result.getList() != null ? result.getList() : new JSONArray();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof JSONObject) {
                    rows.add(list.getJSONObject(i));
                }
            }
            page = p;
            // A full page means more may follow: with step 20, 20 rows keep hasMore true, 12 rows
            // end it, and an empty page always ends it.
            hasMore = !singlePage && list.size() > 0 && list.size() >= step;
            if (p == 1) {
                // Page 1 clears first, so a refresh replaces the rows instead of appending them.
                adapter.clear();
            }
            adapter.addAll(rows);
        } else if (!result.isCache()) {
            hasMore = false;
        }
        // Callbacks hear of cache, network and failed answers alike; iterating a copy lets a
        // callback add callbacks while being told.
        for (DataPage.OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onLoadSuccess(task, p);
        }
        // The temp callback is cleared before it runs, so it fires once, on the first network
        // answer.
        if (tempCallBack != null && !result.isCache()) {
            DataPage.OnLoadSuccessCallBack callBack = tempCallBack;
            tempCallBack = null;
            callBack.onLoadSuccess(task, p);
        }
    }
}
