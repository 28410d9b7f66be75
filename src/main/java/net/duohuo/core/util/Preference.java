package net.duohuo.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import net.duohuo.core.ioc.Ioc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;

/**
 * A settings bean persisted as a whole: commit() stores every instance field of the subclass (as json, in the
 * SharedPreferences file named after the class), load() reads them back, reset() restores the values a new
 * instance has and forgets the stored ones. Transient fields are not stored.
 */
public abstract class Preference {

    private static final String KEY = "bean";

    public void commit() {
        JSONObject jo = new JSONObject();
        for (Field f : storedFields()) {
            try {
                jo.put(f.getName(), JSON.toJSON(f.get(this)));
            } catch (Exception e) {
                // a field that can't be read is not stored
            }
        }
        prefs().edit().putString(KEY, JSON.toJSONString(jo, SerializerFeature.WriteMapNullValue)).commit();
    }

    public void load() {
        JSONObject jo = SafeJsonUtil.parseJSONObject(prefs().getString(KEY, null));
        if (jo == null) {
            return;
        }
        for (Field f : storedFields()) {
            if (!jo.containsKey(f.getName())) {
                continue;
            }
            try {
                f.set(this, jo.getObject(f.getName(), f.getGenericType()));
            } catch (Exception e) {
                // a stored value of an old type keeps the field's current value
            }
        }
    }

    public void reset() {
        prefs().edit().clear().commit();
        try {
            BeanUtil.copyBean(this, getClass().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a public no-arg constructor", e);
        }
    }

    private List<Field> storedFields() {
        List<Field> list = BeanUtil.fields(getClass());
        Iterator<Field> it = list.iterator();
        while (it.hasNext()) {
            Field f = it.next();
            if (f.getDeclaringClass() == Preference.class || Modifier.isTransient(f.getModifiers())
                    || Modifier.isFinal(f.getModifiers())) {
                it.remove();
            }
        }
        return list;
    }

    private SharedPreferences prefs() {
        return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }
}
