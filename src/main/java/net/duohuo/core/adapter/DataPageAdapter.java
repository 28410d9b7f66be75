package net.duohuo.core.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONPath;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.cache.CachePolicy;

/**
 * BeanAdapter fed page by page from an endpoint (see DataPage): next() appends the next page,
 * refresh() reloads page 1 and replaces the rows.
 */
public class DataPageAdapter<T> extends BeanAdapter {

    /** The request params (shared with the pager). */
    public Map<String, Object> params;

    private final DataPage dataPage;
    private String keyName;

    /** Rows are beanClass beans shown by dataViewClass (rows of a registered "_type" use that type's). */
    public DataPageAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        this(context, url, null, beanClass, dataViewClass);
    }

    /** Rows are of the registered view type typeName unless they name another. */
    public DataPageAdapter(Context context, String url, String typeName) {
        this(context, url, typeName, null, null);
    }

    /** Every row picks its registered type by TypeBean.type or its "_type". */
    public DataPageAdapter(Context context, String url) {
        this(context, url, null, null, null);
    }

    private DataPageAdapter(Context context, String url, String typeName, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        super(context, typeName, beanClass, dataViewClass);
        dataPage = new DataPage(url) {
            @Override
            protected void onRows(List rows, int page) {
                onPage(rows, page);
            }
        };
        params = dataPage.params;
    }

    public DataPageAdapter param(String key, Object value) {
        dataPage.param(key, value);
        return this;
    }

    public void setUrl(String url) {
        dataPage.setUrl(url);
    }

    public void cache() {
        dataPage.cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
    }

    public void hideProgress() {
        dataPage.showProgress(false);
    }

    public void singlePage() {
        dataPage.singlePage();
    }

    public void setMore() {
        dataPage.setMore();
    }

    /** Rows whose keyName value is already shown are left out of later pages. */
    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setDataBuilder(DataPage.DataBuilder dataBuilder) {
        dataPage.setDataBuilder(dataBuilder);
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
            values.clear();
        }
        Set<Object> keys = new HashSet<>();
        if (keyName != null) {
            for (TypeBean row : values) {
                keys.add(key(row.data));
            }
        }
        for (Object item : rows) {
            TypeBean row = row(item);
            if (row == null) {
                continue;
            }
            Object key = keyName != null ? key(row.data) : null;
            if (key == null || keys.add(key)) {
                values.add(row);
            }
        }
        notifyDataSetChanged();
    }

    private Object key(Object data) {
        if (data == null || data instanceof String) {
            return null;
        }
        Object key = data instanceof Map ? ((Map) data).get(keyName) : JSONPath.eval(data, "$." + keyName);
        return key == null ? null : key.toString();
    }
}
