package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.BeanAdapter;

/**
 * Controller of one inflated view showing a bean: a subclass inflates its layout in its (Context)
 * constructor and passes it to setView, then fills the views in bindView. Adapters create rows through
 * the (Context) constructor, then set the position, the adapter and the data.
 */
public abstract class DataView<T> implements DataObservable.DataChangeCallBack<Object> {

    protected Context context;
    protected BeanAdapter.OnItemClickListener onItemClickListener;

    private View rootView;
    private T data;
    private BeanAdapter adapter;
    private int position;
    private Map<String, Object> values;

    public DataView(Context context) {
        this.context = context;
    }

    public DataView(Context context, View view) {
        this(context);
        setView(view);
    }

    public abstract void bindView(T data);

    /** Keeps the root view, binds the ButterKnife fields and runs the framework's injection. */
    public void setView(View view) {
        this.rootView = view;
        ButterKnife.bind(this, view);
        ProxyTool.inject(this);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    public void setData(T data) {
        this.data = data;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    public void setAdapter(BeanAdapter adapter) {
        this.adapter = adapter;
    }

    public BeanAdapter getAdapter() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setOnItemClickListener(BeanAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Redraws: the whole list when the view is a row of an adapter, else this view with its data. */
    public void notifyChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (data != null) {
            bindView(data);
        }
    }

    /** A value set on this view, else the adapter-wide value of that key. */
    public Object get(String key) {
        if (values != null && values.containsKey(key)) {
            return values.get(key);
        }
        return adapter != null ? adapter.get(key) : null;
    }

    public void set(String key, Object value) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(key, value);
    }

    /** Forgets the data and the values set on this view. */
    public void reset() {
        data = null;
        values = null;
    }

    /** A watched bean (DataObservable) changed: bind the current data again. */
    @Override
    public void onDataChanged(Object changed) {
        if (data != null) {
            bindView(data);
        }
    }
}
