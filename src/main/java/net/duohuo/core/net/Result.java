package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Response;

/**
 * A server answer: the envelope {"success", "code", "msg", "data", "list"} parsed with fastjson.
 * A body that is not a JSON object leaves jo empty (success() false) and is kept in plain().
 */
public class Result {

    /** The whole answer object. */
    public JSONObject jo;
    /** The HTTP response (its request carries the address the caller asked for); null for a cached copy. */
    public Response response;
    /** The stored body when this Result was served from the cache, else null. */
    public String cache;

    private final String plain;

    Result(String body, Response response, boolean fromCache) {
        this.plain = body;
        this.response = response;
        this.cache = fromCache ? body : null;
        JSONObject parsed = null;
        try {
            Object value = JSON.parse(body);
            if (value instanceof JSONObject) {
                parsed = (JSONObject) value;
            }
        } catch (RuntimeException e) {
            parsed = null;
        }
        this.jo = parsed != null ? parsed : new JSONObject();
    }

    public boolean success() {
        return jo.getBooleanValue("success");
    }

    public String code() {
        return jo.getString("code");
    }

    public String msg() {
        return jo.getString("msg");
    }

    /** The "data" object, or null when the answer has none. */
    public JSONObject getData() {
        Object data = jo.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /** The "list" array, or null when the answer has none. */
    public JSONArray getList() {
        Object list = jo.get("list");
        return list instanceof JSONArray ? (JSONArray) list : null;
    }

    /** A top-level value of the answer, typed as the caller assigns it. */
    @SuppressWarnings("unchecked")
    public <E> E get(String key) {
        return (E) jo.get(key);
    }

    public JSONObject json() {
        return jo;
    }

    /** The raw body text. */
    public String plain() {
        return plain;
    }

    public boolean isCache() {
        return cache != null;
    }
}
