/*
 * Fills a LoginAndBindActivity from the intent that started it and gives its clickable views
 * touch-alpha feedback. For each extra, inject reads the camel-case key if the intent has it and
 * otherwise the underscore form that StrUtil.camel2Underline makes; the event hooks do nothing.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class LoginAndBindActivity$$Proxy implements IProxy<LoginAndBindActivity> {

    @Override
    public void inject(Context context, LoginAndBindActivity ta) {
        IUtil.touchAlpha(ta.nameClearV);
        IUtil.touchAlpha(ta.passwordShowOrHide);
        IUtil.touchAlpha(ta.loginV);
        IUtil.touchAlpha(ta.phoneClearV);
        IUtil.touchAlpha(ta.loginBindV);
            // hasExtra decides the key, so an extra present under the camel-case key but holding
            // null does not fall back to the underscore key.
            if(ta.getIntent().hasExtra("accessToken")){
                ta.accessToken = ta.getIntent().getStringExtra("accessToken");
            }else{
                ta.accessToken = ta.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
            }
            if(ta.getIntent().hasExtra("openid")){
                ta.openid = ta.getIntent().getStringExtra("openid");
            }else{
                ta.openid = ta.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
            }
            if(ta.getIntent().hasExtra("qqWx")){
                ta.qqWx = ta.getIntent().getStringExtra("qqWx");
            }else{
                ta.qqWx = ta.getIntent().getStringExtra(StrUtil.camel2Underline("qqWx"));
            }
            // A missing or empty qqWx becomes "qqWx", matching the annotation default, so later
            // string checks never see null.
            if(ta.qqWx == null || ta.qqWx.length() == 0){
            ta.qqWx = "qqWx";
            }
    }

    @Override
    public void injectEvent(LoginAndBindActivity ta) {
    }

    @Override
    public void unInjectEvent(LoginAndBindActivity ta) {
    }
}
