/*
 * Wires a LoginActivity to its shared services, view touch feedback, launch extras and login
 * event. inject fetches the user preference, event bus and site config from Ioc, calls
 * IUtil.touchAlpha on eight views, and reads the fromPage and accountType strings from the launch
 * intent. injectEvent and unInjectEvent are a pair: the first registers a listener for
 * "loginSuccess" and the second removes it under the same name.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.model.UserPreference;

public class LoginActivity$$Proxy implements IProxy<LoginActivity> {
	public void inject(Context context, LoginActivity target) {
		target.preference = Ioc.get(context, UserPreference.class);
		target.bus = Ioc.get(context, EventBus.class);
		target.config = Ioc.get(context, SiteConfig.class);

		IUtil.touchAlpha(target.qqLoginV);
		IUtil.touchAlpha(target.passwordShowOrHide);
		IUtil.touchAlpha(target.weixinLoginV);
		IUtil.touchAlpha(target.nameClearV);
		IUtil.touchAlpha(target.wxLoginV);
		IUtil.touchAlpha(target.loginV);
		IUtil.touchAlpha(target.phoneLoginV);
		IUtil.touchAlpha(target.forgetV);

        // The camelCase key wins when present; otherwise the underscore form from camel2Underline
        // is read, which may also be absent.
        if(target.getIntent().hasExtra("fromPage")){
            target.fromPage=target.getIntent().getStringExtra("fromPage");
        }else{
            target.fromPage=target.getIntent().getStringExtra(StrUtil.camel2Underline("fromPage"));
        }
        // A missing or empty extra falls back to "normal", so fromPage is never null after inject.
        if(target.fromPage==null||target.fromPage.length()==0){
            target.fromPage="normal";
        }
        if(target.getIntent().hasExtra("accountType")){
            target.accountType=target.getIntent().getStringExtra("accountType");
        }else{
            target.accountType=target.getIntent().getStringExtra(StrUtil.camel2Underline("accountType"));
        }
        // Same rule here: a missing or empty extra becomes "loginAccount".
        if(target.accountType==null||target.accountType.length()==0){
            target.accountType="loginAccount";
        }
	}

	public void injectEvent(final LoginActivity target){
		final OnEventListener onLoginSuccessListener = new OnEventListener() {
            @Override
            public boolean doInUI(Event mEvent) {
                // The boolean from onLoginSuccess is returned unchanged to the bus.
                return target.onLoginSuccess(mEvent);
            }
        };
        // The "LoginActivity.onLoginSuccess" name must match the one in unInjectEvent, or the
        // listener stays registered.
        Ioc.get(EventBus.class).registerListener("loginSuccess",
                "LoginActivity.onLoginSuccess", onLoginSuccessListener);
	}

	public void unInjectEvent(LoginActivity target){
		Ioc.get(EventBus.class).unregisterListener("loginSuccess",
                "LoginActivity.onLoginSuccess");
	}
}
