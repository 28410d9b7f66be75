package net.duohuo.core.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * fastjson accessors that never throw. Paths are dotted ("user.head", "pic_list.0.pic"): each part is a key
 * of an object or an index of an array; a bean is read through its json form. Missing values give
 * ""/0/false, and an empty JSONObject/JSONArray for getJSONObject/getJSONArray.
 */
public class SafeJsonUtil {

    /**
     * The value at path, or null when any part is missing.
     */
    static Object resolve(Object json, String path) {
        // A null tree or path resolves to null, which each path getter turns into its default.
        if (json == null || path == null) {
            return null;
        }
        Object cur = json;
        String rest = path;
        // Each pass consumes one path part; a bean is first replaced by its json form and the loop
        // retries it without consuming anything.
        while (cur != null) {
            if (!(cur instanceof Map) && !(cur instanceof List)) {
                // A scalar has no parts to descend into, so a path through it is missing; a json
                // text is not parsed here, so resolve on a String gives null.
                if (cur instanceof String || cur instanceof Number || cur instanceof Boolean) {
                    return null;
                }
                // toJsonValue gives null when fastjson hands back the same object, which ends the
                // loop instead of retrying that object forever.
                cur = toJsonValue(cur);
                continue;
            }
            // The whole remaining path is tried as a key first, so a key that itself contains
            // dots, e.g. "a.b" in {"a.b":1}, is found before the path is split.
            if (cur instanceof Map && ((Map<?, ?>) cur).containsKey(rest)) {
                return ((Map<?, ?>) cur).get(rest);
            }
            // For "pic_list.0.pic" the first pass takes key "pic_list" and leaves rest "0.pic";
            // the list pass reads index 0 and leaves "pic", which the next map pass finds as a
            // whole key.
            int dot = rest.indexOf('.');
            String key = dot < 0 ? rest : rest.substring(0, dot);
            if (cur instanceof Map) {
                cur = ((Map<?, ?>) cur).get(key);
            } else {
                List<?> list = (List<?>) cur;
                int index;
                try {
                    // List parts must be decimal indexes; a non-number or out-of-range index gives
                    // a missing value.
                    index = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    return null;
                }
                cur = index >= 0 && index < list.size() ? list.get(index) : null;
            }
            // The last part's value is returned as it is, even when it is null.
            if (dot < 0) {
                return cur;
            }
            rest = rest.substring(dot + 1);
        }
        return null;
    }

    private static Object toJsonValue(Object bean) {
        try {
            Object o = JSON.toJSON(bean);
            return o == bean ? null : o;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Object json, String path) {
        Object v = resolve(json, path);
        // A found number or object is returned as its text, e.g. 12 gives "12".
        return v == null ? "" : v.toString();
    }

    public static int getInteger(Object json, String path) {
        return getInteger(resolve(json, path), 0);
    }

    public static int getInteger(Object value) {
        return getInteger(value, 0);
    }

    public static int getInteger(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        Double d = toDouble(value);
        return d == null ? def : d.intValue();
    }

    public static long getLong(Object json, String path) {
        Object v = resolve(json, path);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v != null) {
            try {
                return Long.parseLong(v.toString().trim());
            } catch (NumberFormatException e) {
                Double d = toDouble(v);
                return d == null ? 0 : d.longValue();
            }
        }
        return 0;
    }

    public static float getFloat(Object json, String path) {
        return (float) getDouble(resolve(json, path));
    }

    public static double getDouble(Object value) {
        Double d = toDouble(value);
        return d == null ? 0 : d;
    }

    private static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 2 " reads as 2.0; any other object is parsed
            // through its toString.
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean getBoolean(Object json, String path) {
        return getBoolean(resolve(json, path));
    }

    /**
     * true for Boolean true, a non-zero number, "true" or a non-zero numeric text.
     */
    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A null value reads as the text "null" here and then as 0 below, so it gives false; "0.0"
        // is false and "2" is true.
        if ("true".equalsIgnoreCase(String.valueOf(value).trim())) {
            return true;
        }
        return getDouble(value) != 0;
    }

    public static JSONObject getJSONObject(Object json, String path) {
        JSONObject jo = toJSONObject(resolve(json, path));
        // A new empty object is returned on a miss, so writes to it do not reach the source tree.
        return jo == null ? new JSONObject() : jo;
    }

    public static JSONArray getJSONArray(Object json, String path) {
        JSONArray ja = toJSONArray(resolve(json, path));
        return ja == null ? new JSONArray() : ja;
    }

    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        // Out-of-range indexes and elements that are not objects give an empty JSONObject instead
        // of null.
        JSONObject jo = array == null || index < 0 || index >= array.size() ? null : toJSONObject(array.get(index));
        return jo == null ? new JSONObject() : jo;
    }

    /**
     * null when text is empty or not a json object.
     */
    public static JSONObject parseJSONObject(Object text) {
        return toJSONObject(text);
    }

    /**
     * null when text is empty or not a json array.
     */
    public static JSONArray parseJSONArray(Object text) {
        return toJSONArray(text);
    }

    @SuppressWarnings("unchecked")
    private static JSONObject toJSONObject(Object v) {
        try {
            if (v instanceof JSONObject) {
                return (JSONObject) v;
            }
            if (v instanceof Map) {
                // A plain Map is wrapped in a JSONObject; its keys are taken to be strings.
                return new JSONObject((Map<String, Object>) v);
            }
            if (v instanceof String) {
                // Empty text is a miss; text fastjson can't parse as an object throws and is
                // caught below as null.
                return TextUtils.isEmpty((String) v) ? null : JSON.parseObject((String) v);
            }
            // Lists and scalars can't be objects; any other value, such as a bean, is converted by
            // fastjson and kept only when it becomes a JSONObject.
            if (v != null && !(v instanceof List) && !(v instanceof Number) && !(v instanceof Boolean)) {
                Object o = JSON.toJSON(v);
                return o instanceof JSONObject ? (JSONObject) o : null;
            }
        } catch (Exception e) {
            // not an object
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static JSONArray toJSONArray(Object v) {
        try {
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
            if (v instanceof List) {
                return new JSONArray((List<Object>) v);
            }
            if (v instanceof String) {
                return TextUtils.isEmpty((String) v) ? null : JSON.parseArray((String) v);
            }
            // Java arrays are converted by fastjson; beans, numbers and other values are not
            // arrays and give null.
            if (v != null && v.getClass().isArray()) {
                Object o = JSON.toJSON(v);
                return o instanceof JSONArray ? (JSONArray) o : null;
            }
        } catch (Exception e) {
            // not an array
        }
        return null;
    }

    /**
     * A bean from a JSONObject, a json text or a map; null when it can't be read.
     */
    public static <T> T parseBean(Object json, Class<T> clazz) {
        JSONObject jo = toJSONObject(json);
        if (jo == null || clazz == null) {
            return null;
        }
        try {
            return jo.toJavaObject(clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A list of beans from a JSONArray, a json text or a list; empty when it can't be read.
     */
    public static <T> List<T> parseList(Object json, Class<T> clazz) {
        JSONArray ja = toJSONArray(json);
        List<T> list = new ArrayList<>();
        if (ja == null || clazz == null) {
            return list;
        }
        try {
            for (int i = 0; i < ja.size(); i++) {
                // One element that can't be converted drops the whole list: the catch returns a
                // new empty list, not the part read so far.
                list.add(ja.getObject(i, clazz));
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * "#rrggbb"/"#aarrggbb" (the # may be left out) to a colour; black when it can't be read.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        String c = color.trim();
        try {
            // The # is added when missing, so "ff0000" reads as "#ff0000"; Color.parseColor throws
            // on anything it can't read, which gives black.
            return Color.parseColor(c.startsWith("#") ? c : "#" + c);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
