/*
 * Copies the launching intent's string extras into RegisterActivity's fields, and passes the
 * activity's two @ClickAlpha views to IUtil.touchAlpha. For each field, inject first looks up the
 * extra under the field's exact name. Only when that key is absent does it fall back to the key
 * that StrUtil.camel2Underline builds from that name. Only type and accountType get a default
 * afterwards, so every other field stays null when neither key is present. injectEvent and
 * unInjectEvent are empty.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;

public class RegisterActivity$$Proxy implements IProxy<RegisterActivity>{
    @Override
    public void inject(final Context context, final RegisterActivity activity) {
        // nameClearV and registerV are the two fields marked @ClickAlpha in RegisterActivity.
        net.duohuo.core.util.IUtil.touchAlpha(activity.nameClearV);
        net.duohuo.core.util.IUtil.touchAlpha(activity.registerV);
        // 解析 openid
        if(activity.getIntent().hasExtra("openid")){
            activity.openid = activity.getIntent().getStringExtra("openid");
        }else{
            activity.openid = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("openid"));
        }
        // 解析 type
        if(activity.getIntent().hasExtra("type")){
            activity.type = activity.getIntent().getStringExtra("type");
        }else{
            activity.type = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("type"));
        }
        // An empty string is treated like a missing extra. For example, a type of "" or null ends
        // up as "register", the same value declared as def on the field.
        if(activity.type == null || activity.type.length() == 0){
            activity.type = "register";
        }
        // 解析 phone
        if(activity.getIntent().hasExtra("phone")){
            activity.phone = activity.getIntent().getStringExtra("phone");
        }else{
            activity.phone = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("phone"));
        }
        // 解析 heardUrl
        if(activity.getIntent().hasExtra("heardUrl")){
            activity.heardUrl = activity.getIntent().getStringExtra("heardUrl");
        }else{
            activity.heardUrl = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("heardUrl"));
        }
        // 解析 security_code
        if(activity.getIntent().hasExtra("security_code")){
            activity.security_code = activity.getIntent().getStringExtra("security_code");
        }else{
            activity.security_code = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("security_code"));
        }
        // 解析 name
        if(activity.getIntent().hasExtra("name")){
            activity.name = activity.getIntent().getStringExtra("name");
        }else{
            activity.name = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("name"));
        }
        // 解析 code
        if(activity.getIntent().hasExtra("code")){
            activity.code = activity.getIntent().getStringExtra("code");
        }else{
            activity.code = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("code"));
        }
        // 解析 umengQuickLoginToken
        if(activity.getIntent().hasExtra("umengQuickLoginToken")){
            activity.umengQuickLoginToken = activity.getIntent().getStringExtra("umengQuickLoginToken");
        }else{
            activity.umengQuickLoginToken = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("umengQuickLoginToken"));
        }
        // 解析 accountType
        if(activity.getIntent().hasExtra("accountType")){
            activity.accountType = activity.getIntent().getStringExtra("accountType");
        }else{
            activity.accountType = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("accountType"));
        }
        // Uses the same rule as type: a null or empty accountType becomes "loginAccount", which
        // onRegister later passes to UserApi.register.
        if(activity.accountType == null || activity.accountType.length() == 0){
            activity.accountType = "loginAccount";
        }
        // 解析 accessToken
        if(activity.getIntent().hasExtra("accessToken")){
            activity.accessToken = activity.getIntent().getStringExtra("accessToken");
        }else{
            activity.accessToken = activity.getIntent().getStringExtra(net.duohuo.core.util.StrUtil.camel2Underline("accessToken"));
        }
    }

    /**
     * Declares no event bindings for RegisterActivity, and unInjectEvent below has nothing to
     * undo.
     */
    @Override
    public void injectEvent(final RegisterActivity activity) {
    }

    @Override
    public void unInjectEvent(final RegisterActivity activity){
    }

 }
