package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;

/**
 * A row of a mixed list: the view-type name (see DataPageAdapter.register) and the row's bean.
 */
public class TypeBean<T> {

    public String type;
    public T data;

    public TypeBean() {
    }

    public TypeBean(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * Parses a JSON array. An item with a "_type" becomes a TypeBean of that type holding the bean class
     * registered for the type (beanClass when none is); an item without one becomes a beanClass bean.
     */
    public static List parseList(String json, Class<?> beanClass) {
        List<Object> list = new ArrayList<>();
        JSONArray array = json == null ? null : JSON.parseArray(json);
        if (array == null) {
            return list;
        }
        for (Object item : array) {
            String type = item instanceof JSONObject ? ((JSONObject) item).getString("_type") : null;
            if (type == null || type.isEmpty()) {
                list.add(BeanAdapter.toBean(item, beanClass));
            } else {
                Class<?> registered = BeanAdapter.beanClassOf(type);
                list.add(new TypeBean<>(type, BeanAdapter.toBean(item, registered != null ? registered : beanClass)));
            }
        }
        return list;
    }

    /** Wraps every element in a TypeBean of the given type. */
    public static List fromList(List<?> list, String type) {
        List<TypeBean<Object>> typed = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                typed.add(new TypeBean<Object>(type, item));
            }
        }
        return typed;
    }
}
