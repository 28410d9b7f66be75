/*
 * Binds a QQ account to the current user: the activity shows a progress dialog on creation,
 * qqOauth runs QQ authorization through the UMeng share API, and a successful authorization posts
 * the returned access token and openid to the bind endpoint. Authorization failures, cancellations
 * and either server outcome all close the activity. The progress dialog is hidden in finish().
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("qqBind")
public class QQBindActivity extends MagBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until finish() runs, after qqOauth's flow completes.
        showProgress("授权中");
    }

    public void qqOauth() {
        UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
        umShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Success is judged by the uid entry alone, so access_token or openid may still be
                // null when passed on.
                if (map == null || TextUtils.isEmpty(map.get("uid"))) {
                    showToast("QQ授权失败,请重新授权");
                    finish();
                    return;
                }
                String accessToken = map.get("access_token");
                String openId = map.get("openid");
                bindQQ(accessToken, openId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("QQ授权失败,请重新授权");
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                finish();
            }
        });
    }

    private void bindQQ(String accessToken, String openId) {
        Net net = Net.url("https://app.magsite.example/mag/user/v1/user/bindQQ");
        net.param("access_token", accessToken);
        net.param("openid", openId);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                finish();
            }

            @Override
            public void onResult(Result result) {
                finish();
            }
        });
    }


    @Override
    public void finish() {
        // Hiding here clears the dialog on every exit path.
        hideProgress();
        super.finish();
    }
}
