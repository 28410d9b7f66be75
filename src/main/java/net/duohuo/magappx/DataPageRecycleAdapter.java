package net.duohuo.magappx;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.cache.CachePolicy;

/**
 * RecyclerView adapter fed page by page from an endpoint (see DataPage): next() appends the next page,
 * refresh() reloads page 1 and replaces the rows. Rows are beanClass beans when one is given, else the
 * answer's JSONObjects; subclasses make the rows' MagViewHolders. Lists show it through
 * getLRecyclerViewAdapter() (header/footer wrapper of LRecyclerView).
 */
public abstract class DataPageRecycleAdapter extends RecyclerView.Adapter<DataPageRecycleAdapter.MagViewHolder> {

    /** The rows shown. */
    public List<Object> vaules = new ArrayList<>();

    protected Context context;
    private final Class<?> beanClass;
    private final DataPage dataPage;
    private final Map<String, Object> extras = new HashMap<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public DataPageRecycleAdapter(Context context, String url) {
        this(context, url, null);
    }

    public DataPageRecycleAdapter(Context context, String url, Class<?> beanClass) {
        this.context = context;
        this.beanClass = beanClass;
        dataPage = new DataPage(url) {
            @Override
            protected void onRows(List rows, int page) {
                onPage(rows, page);
            }
        };
        dataPage.showProgress(false);
    }

    /** A row's view holder (its ButterKnife views bound): bindValue shows the row; getAdapter() is the adapter it is shown by. */
    public abstract static class MagViewHolder<T> extends RecyclerView.ViewHolder {

        private DataPageRecycleAdapter adapter;

        public MagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindValue(T data, int position);

        public DataPageRecycleAdapter getAdapter() {
            return adapter;
        }
    }

    public LRecyclerViewAdapter getLRecyclerViewAdapter() {
        if (lRecyclerViewAdapter == null) {
            lRecyclerViewAdapter = new LRecyclerViewAdapter(this);
        }
        return lRecyclerViewAdapter;
    }

    /** Sets a request param; null removes it. */
    public DataPageRecycleAdapter param(String key, Object value) {
        dataPage.param(key, value);
        return this;
    }

    /** Adapter-wide value, readable from every row's holder through getAdapter().get(key). */
    public void set(String key, Object value) {
        extras.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String key) {
        return (E) extras.get(key);
    }

    /** Page 1 is shown from the cache first, then from the network. */
    public void cache() {
        dataPage.cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }

    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.setTempOnLoadSuccessCallBack(callBack);
    }

    public void setOnLoadPageListener(DataPage.OnLoadPageListener listener) {
        dataPage.setOnLoadPageListener(listener);
    }

    public void next() {
        dataPage.next();
    }

    public void refresh() {
        dataPage.refresh();
    }

    private void onPage(List rows, int page) {
        if (page == 1) {
            vaules.clear();
        }
        for (Object row : rows) {
            vaules.add(row instanceof JSONObject ? BeanAdapter.toBean(row, beanClass) : row);
        }
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(MagViewHolder holder, int position) {
        holder.adapter = this;
        holder.bindValue(vaules.get(position), position);
    }

    @Override
    public int getItemCount() {
        return vaules.size();
    }
}
