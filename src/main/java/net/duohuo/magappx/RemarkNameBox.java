package net.duohuo.magappx;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.util.SafeJsonUtil;

/**
 * The remark names the signed-in user gave other users (Ioc singleton), by the other user's id: each entry
 * is the server's record ({"to_user_id", "remark_name", ...}). Kept on the device until logout clears it.
 */
public class RemarkNameBox {

    private final SharedPreferences prefs;
    private final Map<String, JSONObject> remarks = new HashMap<>();

    public RemarkNameBox(Context context) {
        prefs = context.getSharedPreferences("remark_names", Context.MODE_PRIVATE);
        JSONObject stored = SafeJsonUtil.parseJSONObject(prefs.getString("remarks", null));
        if (stored != null) {
            for (String key : stored.keySet()) {
                remarks.put(key, stored.getJSONObject(key));
            }
        }
    }

    /** The remark name of the user, "" when none was given. */
    public synchronized String get(String userId) {
        return SafeJsonUtil.getString(remarks.get(userId), "remark_name");
    }

    public synchronized void add(String userId, JSONObject remark) {
        remarks.put(userId, remark);
        save();
    }

    public synchronized void addAll(HashMap<String, JSONObject> all) {
        remarks.putAll(all);
        save();
    }

    public synchronized void remove(String userId) {
        remarks.remove(userId);
        save();
    }

    public synchronized void clear() {
        remarks.clear();
        save();
    }

    private void save() {
        prefs.edit().putString("remarks", JSON.toJSONString(remarks)).apply();
    }
}
