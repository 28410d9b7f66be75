package net.duohuo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;

/**
 * List adapter whose rows are DataViews. Every row is kept as a TypeBean: its type picks the DataView
 * class (the adapter's own bean/DataView pair, or a type registered with register()); a String row
 * naming a view given to setView() shows that view. getItem() is the row's bean, getTItem() the TypeBean.
 * (Not generic, so that getTItem keeps its type variable when reached through a raw DataPageAdapter.)
 */
public class BeanAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(Object data, int position);
    }

    /** type name -> {bean class, DataView class} */
    private static final Map<String, Class<?>[]> TYPES = new HashMap<>();

    protected Context context;
    protected List<TypeBean> values = new ArrayList<>();

    private final String defaultType;
    private final Class<?> beanClass;
    private final Class<? extends DataView> dataViewClass;
    private final Map<String, Object> extras = new HashMap<>();
    private final Map<String, View> views = new HashMap<>();
    private final Map<View, Row> rows = new WeakHashMap<>();
    private int wrapLayoutId;
    private int wrapContainerId;
    private OnItemClickListener onItemClickListener;

    /**
     * @param defaultType   type of rows that name none (looked up in the registry when the classes are null)
     * @param beanClass     bean of rows without a registered type, or null
     * @param dataViewClass DataView of rows without a registered type, or null
     */
    public BeanAdapter(Context context, String defaultType, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        this.context = context;
        this.defaultType = defaultType;
        this.beanClass = beanClass;
        this.dataViewClass = dataViewClass;
    }

    /** Registers a view type: rows of that type (TypeBean.type or a JSON item's "_type") hold bean and show dataView. */
    public static void register(String type, Class<?> bean, Class<? extends DataView> dataView) {
        synchronized (TYPES) {
            TYPES.put(type, new Class<?>[]{bean, dataView});
        }
    }

    /** The bean class registered for a type, or null. */
    public static Class<?> beanClassOf(String type) {
        Class<?>[] pair = registered(type);
        return pair != null ? pair[0] : null;
    }

    private static Class<?>[] registered(String type) {
        synchronized (TYPES) {
            return type == null ? null : TYPES.get(type);
        }
    }

    /** A JSON item converted to beanClass (JSONObject, Object or null keep it as it is). */
    public static Object toBean(Object item, Class<?> beanClass) {
        if (item instanceof JSONObject && beanClass != null && !beanClass.isInstance(item)) {
            return ((JSONObject) item).toJavaObject(beanClass);
        }
        return item;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        TypeBean item = getTItem(position);
        return item.data;
    }

    @SuppressWarnings("unchecked")
    public <E> E getTItem(int position) {
        return (E) values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List getValues() {
        return values;
    }

    public void add(Object item) {
        TypeBean row = row(item);
        if (row != null) {
            values.add(row);
        }
        notifyDataSetChanged();
    }

    public void addAll(List list) {
        if (list != null) {
            for (Object item : list) {
                TypeBean row = row(item);
                if (row != null) {
                    values.add(row);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        values.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        values.clear();
        notifyDataSetChanged();
    }

    /** Adapter-wide value, readable from every row's DataView.get(key). */
    public void set(String key, Object value) {
        extras.put(key, value);
    }

    public Object get(String key) {
        return extras.get(key);
    }

    /** A fixed view shown for the String row equal to key. */
    public void setView(String key, View view) {
        views.put(key, view);
    }

    /** Puts every row's view into the container (containerId) of a new copy of layout; 0 turns it off. */
    public void setWrapLayout(int layout, int containerId) {
        this.wrapLayoutId = layout;
        this.wrapContainerId = containerId;
    }

    public int getWrapLayoutId() {
        return wrapLayoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        TypeBean item = getTItem(position);
        return item.type != null && views.containsKey(item.type) ? android.widget.AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeBean item = getTItem(position);
        View fixed = item.type != null ? views.get(item.type) : null;
        if (fixed != null) {
            return fixed;
        }
        Class<? extends DataView> viewClass = viewClassOf(item.type);
        Row row = convertView != null ? rows.get(convertView) : null;
        if (row == null || row.dataView.getClass() != viewClass || row.wrapLayoutId != wrapLayoutId) {
            row = new Row(newDataView(viewClass), wrapLayoutId);
            View root = row.dataView.getRootView();
            if (wrapLayoutId != 0) {
                View wrap = LayoutInflater.from(context).inflate(wrapLayoutId, parent, false);
                ((ViewGroup) wrap.findViewById(wrapContainerId)).addView(root);
                root = wrap;
            }
            convertView = root;
            rows.put(convertView, row);
        }
        DataView dataView = row.dataView;
        dataView.setPosition(position);
        dataView.setAdapter(this);
        if (onItemClickListener != null) {
            dataView.setOnItemClickListener(onItemClickListener);
        }
        dataView.setData(item.data);
        return convertView;
    }

    /** The item as a row, or null when no DataView can show it. */
    protected TypeBean row(Object item) {
        if (item instanceof String && views.containsKey(item)) {
            return new TypeBean<>((String) item, item);
        }
        TypeBean row;
        if (item instanceof TypeBean) {
            row = (TypeBean) item;
        } else {
            String type = item instanceof JSONObject ? ((JSONObject) item).getString("_type") : null;
            row = new TypeBean<>(registered(type) != null ? type : defaultType, item);
        }
        if (row.type != null && views.containsKey(row.type)) {
            return row;
        }
        Class<?>[] pair = pairOf(row.type);
        if (pair == null) {
            return null;
        }
        row.data = toBean(row.data, pair[0]);
        return row;
    }

    /** {bean class, DataView class} of a row type: the registered pair, else the adapter's own, else its default type's. */
    private Class<?>[] pairOf(String type) {
        Class<?>[] pair = registered(type);
        if (pair == null && dataViewClass != null) {
            pair = new Class<?>[]{beanClass, dataViewClass};
        }
        return pair != null ? pair : registered(defaultType);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends DataView> viewClassOf(String type) {
        Class<?>[] pair = pairOf(type);
        return pair != null ? (Class<? extends DataView>) pair[1] : null;
    }

    private DataView newDataView(Class<? extends DataView> viewClass) {
        try {
            Constructor<? extends DataView> constructor = viewClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + viewClass.getName() + "(Context)", e);
        }
    }

    private static final class Row {
        final DataView dataView;
        final int wrapLayoutId;

        Row(DataView dataView, int wrapLayoutId) {
            this.dataView = dataView;
            this.wrapLayoutId = wrapLayoutId;
        }
    }
}
