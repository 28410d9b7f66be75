package net.duohuo.magappx;

import android.app.Application;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;

/**
 * Starts Umeng analytics and push. Called only once the user has agreed to the privacy terms (by the
 * application for later starts, by WelcomeActivity right after the consent). Without an app key in the
 * build nothing is started.
 */
public class UmengInitializer {

    private static boolean done;

    public static synchronized void init(Application app) {
        String appKey = app.getString(R.string.umeng_appkey);
        if (done || TextUtils.isEmpty(appKey)) {
            return;
        }
        done = true;
        UMConfigure.init(app, appKey, app.getString(R.string.umeng_channel), UMConfigure.DEVICE_TYPE_PHONE,
                app.getString(R.string.umeng_message_secret));
        PushAgent pushAgent = PushAgent.getInstance(app);
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("umeng", "push registered");
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.i("umeng", "push register failed: " + code + " " + message);
            }
        });
    }
}
