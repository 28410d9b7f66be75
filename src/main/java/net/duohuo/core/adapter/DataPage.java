package net.duohuo.core.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CachePolicy;

/**
 * Pages an endpoint: each page is a GET with the params plus "p" (1-based page) and "step" (page size,
 * 20 unless the "step" param says otherwise). A page whose list is empty or shorter than step is the last.
 * The rows of a page (the DataBuilder's list, else the answer's "list") go to onRows.
 */
public abstract class DataPage {

    public static final int DEFAULT_STEP = 20;

    /** Turns a page's answer into its rows (beans, JSONObjects, TypeBeans or view keys). */
    public interface DataBuilder<T> {
        List<T> buildList(Result result, int page);
    }

    /** Told the page about to be requested (params set here go with it). */
    public interface OnLoadPageListener {
        void onLoadPageListener(int page);
    }

    /** Told every answered page (also a cached copy); task.getResult() is the page's Result. */
    public interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }

    public final Map<String, Object> params = new LinkedHashMap<>();

    private String url;
    private int page;
    private int request;
    private boolean loading;
    private boolean hasMore = true;
    private boolean moreForced;
    private boolean singlePage;
    private boolean showProgress = true;
    private CachePolicy cachePolicy;
    private DataBuilder dataBuilder;
    private final List<OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    private OnLoadSuccessCallBack tempCallBack;
    private OnLoadPageListener onLoadPageListener;

    public DataPage(String url) {
        this.url = url;
    }

    /** The rows of an answered page: page 1 replaces what is shown, a later page is appended. */
    protected abstract void onRows(List rows, int page);

    public void setUrl(String url) {
        this.url = url;
    }

    /** Sets a request param; null removes it. */
    public void param(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public void cache(CachePolicy policy) {
        this.cachePolicy = policy;
    }

    /** Whether page 1 shows the progress dialog (later pages never do). */
    public void showProgress(boolean show) {
        this.showProgress = show;
    }

    /** Only one page: no paging params and no next page. */
    public void singlePage() {
        this.singlePage = true;
    }

    /** There is a next page after all (also when called while the page's rows are built). */
    public void setMore() {
        hasMore = true;
        moreForced = true;
    }

    public void setDataBuilder(DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /** Told only the next network answer. */
    public void setTempOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        this.tempCallBack = callBack;
    }

    public void setOnLoadPageListener(OnLoadPageListener listener) {
        this.onLoadPageListener = listener;
    }

    /** Requests the page after the last one, unless one is loading or the last page was reached. */
    public void next() {
        if (loading || !hasMore) {
            return;
        }
        load(page + 1);
    }

    /** Requests page 1 again (dropping any page in flight); its rows replace the shown ones. */
    public void refresh() {
        hasMore = true;
        load(1);
    }

    private int step() {
        Object step = params.get("step");
        try {
            return step == null ? DEFAULT_STEP : Integer.parseInt(step.toString().trim());
        } catch (NumberFormatException e) {
            return DEFAULT_STEP;
        }
    }

    private void load(final int p) {
        final int id = ++request;
        loading = true;
        if (onLoadPageListener != null) {
            onLoadPageListener.onLoadPageListener(p);
        }
        final int step = step();
        Net net = Net.url(url);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            net.param(e.getKey(), e.getValue());
        }
        if (!singlePage) {
            net.param("p", p).param("step", step);
        }
        net.showProgress(showProgress && p == 1);
        net.cache(p == 1 ? cachePolicy : null);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (id != request) {
                    return;
                }
                if (!result.isCache()) {
                    loading = false;
                }
                answered(this, result, p, step);
            }

            @Override
            public void onError() {
                super.onError();
                if (id == request) {
                    loading = false;
                }
            }
        });
    }

    private void answered(Task<Result> task, Result result, int p, int step) {
        if (result.success()) {
            moreForced = false;
            List rows = dataBuilder != null ? dataBuilder.buildList(result, p) : result.getList();
            if (rows == null) {
                rows = Collections.emptyList();
            }
            int size = result.getList() != null ? result.getList().size() : rows.size();
            page = p;
            hasMore = moreForced || !singlePage && size > 0 && size >= step;
            onRows(rows, p);
        } else if (!result.isCache()) {
            hasMore = false;
        }
        for (OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) {
            callBack.onLoadSuccess(task, p);
        }
        if (tempCallBack != null && !result.isCache()) {
            OnLoadSuccessCallBack callBack = tempCallBack;
            tempCallBack = null;
            callBack.onLoadSuccess(task, p);
        }
    }
}
