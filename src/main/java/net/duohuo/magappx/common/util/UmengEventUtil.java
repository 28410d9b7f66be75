package net.duohuo.magappx.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an ad's exposure or click to Umeng analytics with the ad's own event params (the server's
 * um_event object: um_key_ADID, um_key_ADLocation, ...) and the user's id and level.
 */
public class UmengEventUtil {

    public static final String EVENT_EXPOSURE = "Um_Event_ADExposure";
    public static final String EVENT_CLICK = "Um_Event_ADClick";

    public static void uploadEvent(boolean exposure, Context context, JSONObject umEvent) {
        if (context == null || umEvent == null || umEvent.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>(umEvent);
        if (UserApi.checkLogin()) {
            UserPreference user = Ioc.get(UserPreference.class);
            params.put("Um_Key_UserID", String.valueOf(user.userId));
            params.put("Um_Key_UserLevel", String.valueOf(user.groupLevel));
        }
        try {
            MobclickAgent.onEventObject(context, exposure ? EVENT_EXPOSURE : EVENT_CLICK, params);
        } catch (RuntimeException e) {
            // analytics not initialised (no consent yet): nothing is reported
        }
    }
}
