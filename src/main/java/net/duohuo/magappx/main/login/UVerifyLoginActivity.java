package net.duohuo.magappx.main.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.Constants;

/**
 * One-key phone verification (Umeng UMVerify) in front of a login, registration, phone or password job
 * (extra "magapp_login_type", see Constants). The verify SDK is a stand-in that refuses, so the screen
 * hands the job to its ordinary page (SMS login, account login, phone registration or binding,
 * password change) with the extras it was given, passing on a waiting login callback.
 */
@SchemeName("verifyLogin")
public class UVerifyLoginActivity extends MagBaseActivity {

    /** Callback of the screen that asked for a login (UserApi.afterLogin). */
    public static UserApi.LoginCallBack loginCall;

    /** Verifies the phone before registering or binding it to a WeChat/QQ account (registerType: wx_register, qq_register, type_bind_phone). */
    public static void verifyLogin(Context context, String accountType, int loginType, String openId, String accessToken,
                                   String name, String heardUrl, String registerType) {
        Intent intent = new Intent(context, UVerifyLoginActivity.class);
        intent.putExtra(Constants.MAGAPP_LOGIN_TYPE, loginType);
        intent.putExtra("accountType", accountType);
        intent.putExtra("openId", openId);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("name", name);
        intent.putExtra("heardUrl", heardUrl);
        intent.putExtra("type", registerType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserApi.checkFastUmengLogin(this)) {
            toOrdinaryPage(getIntent());
        }
        finish();
    }

    private void toOrdinaryPage(Intent in) {
        int loginType = in.getIntExtra(Constants.MAGAPP_LOGIN_TYPE, Constants.LOGIN_PHONE);
        String accountType = in.getStringExtra("accountType");
        if (loginType == Constants.LOGIN_PHONE || loginType == Constants.LOGIN_VERIFY_PRIORITY) {
            if (loginCall != null) {
                LoginActivity.loginCall = loginCall;
            }
            loginCall = null;
            Intent intent = new Intent(this, loginType == Constants.LOGIN_PHONE ? PhoneLoginActivity.class : LoginActivity.class);
            intent.putExtra("accountType", accountType);
            intent.putExtra("fromPage", Constants.VERIFY_LOGIN_ACTIVITY);
            startActivity(intent);
        } else if (loginType == Constants.REGISTER_PHONE) {
            UrlSchemeProxy.registerPhone(this).type("register").accountType(accountType).go();
        } else if (loginType == Constants.LOGIN_WX_BIND_PHONE || loginType == Constants.LOGIN_QQ_BIND_PHONE) {
            UrlSchemeProxy.registerPhone(this).type(in.getStringExtra("type"))
                    .qqWx(loginType == Constants.LOGIN_WX_BIND_PHONE ? "wx" : "qq")
                    .openid(in.getStringExtra("openId")).accessToken(in.getStringExtra("accessToken"))
                    .name(in.getStringExtra("name")).heardUrl(in.getStringExtra("heardUrl")).accountType(accountType).go();
        } else if (loginType == Constants.FORGET_LOGIN_PWD || loginType == Constants.CHANGE_PWD) {
            UrlSchemeProxy.change_pwd(this).fromWhere(loginType == Constants.CHANGE_PWD ? "change" : "forget").go();
        } else if (loginType == Constants.CHANGE_PHONE) {
            UrlSchemeProxy.phoneToBind(this).go();
        }
    }
}
