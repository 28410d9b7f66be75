/*
 * Signs users in and out against the app's user service and keeps the local session in step with
 * the server. Each login variant posts a request through Net with a LoginTask or Task, and the
 * response goes to handlerLoginResult or straight to loginSuccess. loginSuccess stores the
 * returned account data in UserPreference and commits it, then starts the profile refresh, the
 * push alias and the chat login before firing the caller's LoginCallBack. The fields
 * loginSuccessCallBack and accountType are overwritten by every login call and read later by the
 * asynchronous handlers, so one instance should drive one login at a time. logout clears local
 * tables, chat, the push alias, cookies and preferences on a worker thread, then broadcasts
 * "user_change_or_logout".
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import java.util.HashMap;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.BeanUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatAccount;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.callback.LoginStateCallback;
import net.duohuo.magappx.API;
import net.duohuo.magappx.RemarkNameBox;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.bean.CommunityAssistantBean;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.chat.bean.NotifyConversation;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.common.view.GradeUpWindow;
import net.duohuo.magappx.common.web.SimpleCookieJar;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;

import okhttp3.CookieJar;

public class UserApi {
    /**
     * buildResult rewrites this server code to the text "need_bind_phone" in the response JSON,
     * and onResult tests for that text rather than for this constant.
     */
    public static final String need_bind_phone = "1004";//需要绑定手机号
    /**
     * wxLogin, qqLogin, loginByPhone and fastUmengLogin compare the raw result code with this
     * value and send the user to registration instead of treating it as a plain failure.
     */
    public static final String user_not_exits = "1006";//用户不存在
    /**
     * When accountType equals this value, loginSuccess first tears down the previous account's
     * chat and push state, a failed login keeps the cookie jar, and getUserInfor fires the
     * "addAccount" event.
     */
    public static final String ADDACCOUNT = "addAccount";//登录并写入账号管理
    public static final String phone_exits = "1005";//手机号已经存在

    Context context;
    UserPreference preference;
    IDialog dialog;
    DhDB db;
    /**
     * Set by every login entry point and read only when the response arrives, so starting a second
     * login before the first returns redirects the first one's outcome to the new callback.
     */
    private LoginCallBack loginSuccessCallBack;
    /**
     * Kept with the callback because logoutChatAndYouzanAndPush, handlerLoginResult and
     * getUserInfor all read this field, not a parameter, after the request completes.
     */
    String accountType;
    /**
     * Static switch read by checkFastUmengLogin; once it is false, quick verification is never
     * offered and the phone registration form is used instead.
     */
    public static boolean umverifyRight = true;//app启动否闪验功能 true启用;

    /**
     * The context should be an Activity for the login flows that finish their screen, because
     * those handlers cast it to Activity before calling finish.
     */
    public UserApi(Context context) {
        this.context = context;
        preference = Ioc.get(UserPreference.class);
        dialog = Ioc.get(IDialog.class);
        db = Ioc.get(DhDB.class);
    }

    /**
     * Login state is only "token is non-empty". Because logout nulls the token synchronously, this
     * returns false right after logout even while the background cleanup is still running.
     */
    public static boolean checkLogin() {
        UserPreference preference = Ioc.get(UserPreference.class);
        return !TextUtils.isEmpty(preference.token);
    }

    private void showToast(String tip) {
        Ioc.get(IDialog.class).showToastShort(context, tip);
    }

    /**
     * 验证当前是否为登录状态（根据token判定）
     *
     * @param activity
     * @param loginCall
     * @return
     */
    public static boolean afterLogin(Activity activity, LoginCallBack loginCall) {
        // If there is no token and an activity is given, the callback is parked in the static
        // loginCall fields of both login screens and LoginActivity opens. The method returns false
        // without calling the callback now. Otherwise the callback runs at once: with a null
        // activity and no token, onLoginFail is called and false is returned.
        boolean isLogin = !TextUtils.isEmpty(Ioc.get(UserPreference.class).token);
        if (!isLogin && activity != null) {
            LoginActivity.loginCall = loginCall;
            UVerifyLoginActivity.loginCall = loginCall;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
            return false;
        }
        if (loginCall != null) {
            if (isLogin) {
                loginCall.onLogin();
            } else {
                loginCall.onLoginFail();
            }
        }

        return isLogin;
    }

    /**
     * Image verification code kept on the instance. It is sent as security_code by login whenever
     * it is non-empty, so it remains attached to later calls until replaced.
     */
    String picCode;

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    /**
     * Password login with the progress dialog off. A need-bind-phone answer diverts to phone
     * binding; every other answer goes through handlerLoginResult.
     */
    public void login(String account, String pswd, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/login");
        net.showProgress(false);
        net.param("account", account);
        net.param("password", pswd);
        // The auth value is added only when the android_partner_key string resource is non-empty.
        // The same check is repeated in every login request that carries auth.
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        if (!TextUtils.isEmpty(picCode)) {
            net.param("security_code", picCode);
        }
        net.post(new LoginTask() {
            @Override
            public Object buildResult(Result result) {
                // Runs before onResult. Replacing the numeric code with "need_bind_phone" in the
                // JSON lets onResult branch on that text.
                if (need_bind_phone.equals(result.code())) {
                    JSONObject cp = result.json();
                    cp.put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                if ("need_bind_phone".equals(code)) {
                    // Hands account and password to the phone-binding screen and then finishes the
                    // current Activity. The caller still gets onLoginFail, so it does not keep
                    // waiting.
                    UrlSchemeProxy.registerPhone(context).type("type_bind_phone").account(account).password(pswd).go();
                    ((Activity) context).finish();
                    showToast("账号未绑定手机号,请先绑定手机号");
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                } else {
                    handlerLoginResult(result);
                }

            }
        });
    }

    /**
     * Posts to the same login endpoint as login, adding the phone and its code. There is no
     * buildResult override, so every answer, including a need-bind code, reaches
     * handlerLoginResult unchanged.
     */
    public void loginAndBindPhone(final String account, final String pswd, final String phone, final String code, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/login");
        net.param("account", account);
        net.param("password", pswd);
        net.param("phone", phone);
        net.param("code", code);
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        net.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }

    /**
     * Third-party login with an openid and access_token. Missing users and accounts without a
     * phone are routed to registration or binding screens, and other results go to
     * handlerLoginResult.
     */
    public void wxLogin(String openId, String access_token, String phone, String code, final String umengQuickLoginToken, String accountType, String name, String heardUrl, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/wxLogin");
        net.param("access_token", access_token);
        net.param("openid", openId);
        net.param("phone", phone);
        net.param("code", code);
        net.param("umeng_quicklogin_token", umengQuickLoginToken);
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        net.post(new LoginTask() {
            @Override
            public Object buildResult(Result result) {
                if (need_bind_phone.equals(result.code())) {
                    JSONObject cp = result.json();
                    cp.put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                // For both branches, checkFastUmengLogin picks the quick-verification screen when
                // the device supports it and otherwise the phone registration form. The type
                // "wx_register" or "type_bind_phone" tells the next screen whether to create an
                // account or bind a phone. No callback is fired on these branches.
                if (user_not_exits.equals(code)) {
                    if (checkFastUmengLogin(context)) {
                        UVerifyLoginActivity.verifyLogin(context, accountType, Constants.LOGIN_WX_BIND_PHONE, openId, access_token, name, heardUrl, "wx_register");
                    } else {
                        UrlSchemeProxy.registerPhone(context).type("wx_register").openid(openId).qqWx("wx").accessToken(access_token).name(name).heardUrl(heardUrl).go();
                    }
                } else if ("need_bind_phone".equals(code)) {
                    if (checkFastUmengLogin(context)) {
                        UVerifyLoginActivity.verifyLogin(context, accountType, Constants.LOGIN_WX_BIND_PHONE, openId, access_token, name, heardUrl, "type_bind_phone");
                    } else {
                        UrlSchemeProxy.registerPhone(context).type("type_bind_phone").openid(openId).qqWx("wx").accessToken(access_token).name(name).heardUrl(heardUrl).go();
                    }
                } else {
                    handlerLoginResult(result);
                }
            }

        });
    }

    /**
     * Same flow as wxLogin, but with the qqLogin endpoint, the "qq" marker and
     * Constants.LOGIN_QQ_BIND_PHONE.
     */
    public void qqLogin(String openId, String access_token, String phone, String code, final String umengQuickLoginToken, String accountType, String name, String heardUrl, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/qqLogin");
        net.param("access_token", access_token);
        net.param("openid", openId);
        net.param("phone", phone);
        net.param("code", code);
        net.param("umeng_quicklogin_token", umengQuickLoginToken);
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        net.post(new LoginTask() {
            @Override
            public Object buildResult(Result result) {
                if (need_bind_phone.equals(result.code())) {
                    JSONObject cp = result.json();
                    cp.put("code", "need_bind_phone");
                }
                return result;
            }

            @Override
            public void onResult(Result result) {
                String code = result.code();
                if (user_not_exits.equals(code)) {
                    if (checkFastUmengLogin(context)) {
                        UVerifyLoginActivity.verifyLogin(context, accountType, Constants.LOGIN_QQ_BIND_PHONE, openId, access_token, name, heardUrl, "qq_register");
                    } else {
                        UrlSchemeProxy.registerPhone(context).type("qq_register").qqWx("qq").openid(openId).accessToken(access_token).name(name).heardUrl(heardUrl).go();
                    }
                } else if ("need_bind_phone".equals(code)) {
                    if (checkFastUmengLogin(context)) {
                        UVerifyLoginActivity.verifyLogin(context, accountType, Constants.LOGIN_QQ_BIND_PHONE, openId, access_token, name, heardUrl, "type_bind_phone");
                    } else {
                        UrlSchemeProxy.registerPhone(context).type("type_bind_phone").qqWx("qq").openid(openId).accessToken(access_token).name(name).heardUrl(heardUrl).go();
                    }
                } else {
                    handlerLoginResult(result);
                }
            }
        });
    }

    /**
     * Every caller entry is copied into the request, and autoLogin=true is added. A success result
     * is passed straight to loginSuccess.
     */
    public void register(HashMap<String, Object> params, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/register");
        for (String key : params.keySet()) {
            net.param(key, params.get(key));
        }
        net.param("autoLogin", true);
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        net.post(new LoginTask() {
            @Override
            public void onError() {
                super.onError();
                loginSuccessCallBack.onLoginFail();
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    loginSuccess(result);
                } else {
                    // A failed result here leaves the cookie jar as it is, unlike the failure
                    // branch of handlerLoginResult.
                    loginSuccessCallBack.onLoginFail();
                }
            }
        });
    }

    /**
     * Phone-code login, optionally with a quick-login token. An unknown phone opens the
     * registration screen with the same values, so the user does not have to enter them again.
     */
    public void loginByPhone(final String phone, final String code, final String umengQuickLoginToken, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/phoneLogin");
        net.param("phone", phone);
        net.param("code", code);
        net.param("umeng_quicklogin_token", umengQuickLoginToken);
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        net.post(new LoginTask() {

            @Override
            public void onError() {
                super.onError();
                if (loginSuccessCallBack != null) {
                    loginSuccessCallBack.onLoginFail();
                }
            }

            @Override
            public void onResult(Result result) {
                // The registration screen is started before this Activity finishes, and
                // onLoginFail is reported in between. accountType is forwarded only when it is
                // set, so an add-account flow stays an add-account flow.
                if (user_not_exits.equals(result.code())) {
                    Intent intent = new Intent(context, RegisterActivity.class);//跳转到手机号注册页
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    intent.putExtra("umengQuickLoginToken", umengQuickLoginToken);
                    intent.putExtra("type", "register");
                    if (!TextUtils.isEmpty(accountType)) {
                        intent.putExtra("accountType", accountType);
                    }
                    context.startActivity(intent);
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                    ((Activity) context).finish();
                } else if (result.success()) {
                    loginSuccess(result);
                } else if (loginSuccessCallBack != null) {
                    loginSuccessCallBack.onLoginFail();
                }
            }
        });
    }

    /**
     * The caller's task receives the raw result. Neither bind method touches loginSuccessCallBack
     * or accountType.
     */
    public void bindQQ(String qqOpendId, String qqToken, Task task) {
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/bindQQ");
        net.param("openid", qqOpendId);
        net.param("access_token", qqToken);
        net.showProgress(false);
        net.post(task);
    }

    public void bindWx(String wxOpenId, String wxToken, Task task) {
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/bindWx");
        net.param("openid", wxOpenId);
        net.param("access_token", wxToken);
        net.showProgress(false);
        net.post(task);
    }

    /**
     * Shared network-error handling for the login requests: it shows a toast and reports
     * onLoginFail. Overrides that call super.onError get the same behaviour.
     */
    abstract class LoginTask extends Task<Result> {
        @Override
        public void onError() {
            super.onError();
            dialog.showToastShort(context, "登录失败,网络异常");
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }
        }
    }

    /**
     * On success, defers to loginSuccess. On failure, the shared cookie jar is cleared unless an
     * account is being added, so a failed attempt to add a second account leaves the cookies of
     * the session already signed in.
     */
    public void handlerLoginResult(Result result) {
        String code = result.code();
        if (result.success()) {
            loginSuccess(result);
        } else {
            if (!ADDACCOUNT.equals(accountType)) {
                SimpleCookieJar simpleCookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                simpleCookieJar.clearCookie();
            }
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }
        }
    }

    /**
     * 登陆成功回调方法
     * @param result
     */
    public void loginSuccess(Result result) {
        // A null result, missing data or empty data returns silently, and no callback fires.
        if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().toString())) {
            return;
        }
        // Acts only in add-account mode. It runs before the preference is overwritten, so it
        // removes the push alias of the previous user. The method reads the field accountType; the
        // argument is ignored.
        logoutChatAndYouzanAndPush(accountType);//登录之前注销正在登录的
        // The response data is parsed into a separate UserPreference and merged into the held one
        // by BeanUtil.copyBeanWithOutNull. pswd is then set explicitly from the raw data.
        UserPreference preference = JSON.parseObject(result.getData().toJSONString(), UserPreference.class);
        BeanUtil.copyBeanWithOutNull(this.preference, preference);
        this.preference.pswd = result.getData().getString("pswd");
        // The commit comes before the follow-up calls because getUserInfor, setPushAlias and
        // loginChat read the user id and chat token from the preference.
        this.preference.commit();
        // These three calls start asynchronous work, so onLogin below can fire before the profile
        // refresh, alias registration or chat login has finished.
        getUserInfor();
        setPushAlias();
        loginChat();
        SimpleCookieJar simpleCookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
        // Copies the session cookies into the WebView so that web pages opened afterwards share
        // the login.
        simpleCookieJar.synCookieToWebView();
        if (loginSuccessCallBack != null) {
            loginSuccessCallBack.onLogin();
        }
    }

    /**
     * 获取备注昵称
     */
    private void getRemarkName() {
        // Builds a map from to_user_id to the remark row and adds it to RemarkNameBox. With a
        // duplicate to_user_id, the later row wins. A failed result leaves the box untouched.
        Net.url(API.User.userRemarkList).get(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONArray list = result.getList();
                    RemarkNameBox box = Ioc.get(RemarkNameBox.class);
                    HashMap<String, JSONObject> cacheData = new HashMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject data = SafeJsonUtil.getJSONObjectFromArray(list, i);
                        String userId = SafeJsonUtil.getString(data, "to_user_id");
                        cacheData.put(userId, data);
                    }
                    box.addAll(cacheData);
                }
            }
        });
    }

    /**
     * Fetches the profile for the stored user id and, on success, refreshes remark names, updates
     * the preference and upserts the local MagUser row used for account switching.
     */
    public void getUserInfor() {
        Net net = Net.url("http://app.demosite.example/mag/user/v1/User/getUserInfo");
        net.param("id", Ioc.get(UserPreference.class).getUserId());
        net.showProgress(false);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    //更新用户基本信息
                    getRemarkName();
                    JSONObject extra = result.getData().getJSONObject("extra");
                    int chat = extra.getInteger("is_chat");
                    String phone = extra.getString("phone");
                    int privacy = extra.getInteger("privacy");
                    String name = extra.getString("name");

                    UserPreference sp = Ioc.get(UserPreference.class);
                    try {
                        // The level check runs before sp.groupLevel is overwritten further down,
                        // so it compares the old level with the new one. For example, stored "2"
                        // and new 3 shows the upgrade window on IndexTabActivity, while stored
                        // "-1" shows nothing. A non-numeric stored level throws and is swallowed,
                        // and no window appears.
                        if (Ioc.getCurrentActivity() instanceof IndexTabActivity && Integer.parseInt(sp.groupLevel) < extra.getIntValue("group_level")
                                && Integer.parseInt(sp.groupLevel) != -1) {
                            String info = extra.getString("upgrade_des");
                            new GradeUpWindow(Ioc.getCurrentActivity(), info).show(Ioc.getCurrentActivity());
                        }
                    } catch (Exception e) { }

                    // The name is compared before setName stores the new one. Only when it differs
                    // is the chat-group nickname updated, and that response is ignored.
                    if (!name.equals(sp.name)) {
                        Net chatNet = Net.url("http://app.demosite.example/mag/easemob/ChatGroups/updateUserInfo");
                        chatNet.param("nick", name);
                        chatNet.get(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {

                            }
                        });
                    }

                    sp.hasBindQQ = !TextUtils.isEmpty(extra.getString("qq_openid"));
                    sp.hasBindWX = !TextUtils.isEmpty(extra.getString("weixin_openid"));
                    sp.wxname = extra.getString("weixin_name");
                    sp.qqname = extra.getString("qq_name");
                    sp.groupLevel = extra.getString("group_level");
                    // is_merchant and the red-packet flags are read from the top level of data,
                    // while the other fields come from extra.
                    sp.isMerchant = SafeJsonUtil.getInteger(result.getData(), "is_merchant") == 1;
                    sp.role = extra.getInteger("activity_role");

                    // allow_post_video is updated only when the key is present, so a response
                    // without it keeps the earlier value. The red-packet flags below are always
                    // overwritten.
                    if (result.getData().containsKey("allow_post_video")) {
                        sp.setAllowPostVideo(SafeJsonUtil.getBoolean(result.getData(), "allow_post_video"));
                    }
                    sp.setChat(chat == 1);
                    sp.setPhone(phone);
                    sp.setPrivacy(privacy);
                    sp.setName(name);
                    sp.setAllowAddRedpacket(SafeJsonUtil.getBoolean(result.getData(), "allow_add_red_packet"));
                    sp.setAllowAddThemeReplyRedpack(SafeJsonUtil.getBoolean(result.getData(), "allow_add_theme_reply_red_packet"));
                    sp.commit();
                    try {
                        // tempParentId is the first positive parentId among all stored accounts.
                        // The current account gets that parent, or its own userId when none
                        // exists. For example, with an empty table user 7 gets parent 7, and a
                        // later added user 9 also gets parent 7. Both branches set the same
                        // fields, and any exception stops the upsert silently.
                        MagUser magUser = db.queryFrist(MagUser.class, "userId=?", sp.userId);
                        int tempParentId = 0;
                        List<MagUser> users = db.queryAll(MagUser.class);
                        if (users != null) {
                            for (int i = 0 ; i< users.size(); i++) {
                                int parentId = users.get(i).parentId;
                                if (parentId > 0) {
                                    tempParentId = parentId;
                                    break;
                                }
                            }
                        }
                        if (magUser == null) {
                            magUser = new MagUser();
                            magUser.setHead(sp.head);
                            magUser.setUserId(sp.userId);
                            magUser.setName(sp.name);
                            magUser.setPswd(sp.pswd);
                            magUser.setToken(sp.token);
                            magUser.setParentId(tempParentId <= 0 ? sp.userId : tempParentId);
                            magUser.setActive(true);
                            db.save(magUser);
                        } else {
                            magUser.setHead(sp.head);
                            magUser.setUserId(sp.userId);
                            magUser.setName(sp.name);
                            magUser.setPswd(sp.pswd);
                            magUser.setToken(sp.token);
                            magUser.setParentId(tempParentId <= 0 ? sp.userId : tempParentId);
                            magUser.setActive(true);
                            db.save(magUser);
                        }
                        // Caches the current account's name under "hostAccount" after the row is
                        // saved.
                        CacheUtils.putString(context, "hostAccount", magUser.name);

                        // In add-account mode, listeners get the new token and avatar once the
                        // account row exists.
                        if (ADDACCOUNT.equals(accountType)) {
                            Ioc.get(EventBus.class).fireEvent("addAccount", sp.token, sp.head);
                        }
                    } catch (Exception e) {}

                }
            }
        });
    }

    private void syncChatInfor() {
    }

    /**
     * The chat id is MagappChatAccount.user_prefix followed by the user id. On success, the name
     * and avatar are attached as extras and the user's own contact entry is updated. Error 10010
     * starts a token repair, and other errors are ignored.
     */
    public void loginChat() {
        String user_id = preference.getUserId() + "";
        String cId = MagappChatAccount.user_prefix + user_id;
        String chatToken = preference.getChatToken();
        MagappChatCore.getInstance().getLoginService().login(cId, chatToken, new LoginStateCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, String> extra = new HashMap<>();
                extra.put("user_name", Ioc.get(UserPreference.class).getName());
                extra.put("user_head", Ioc.get(UserPreference.class).getHead());
                MagappChatCore.getInstance().addExtra(extra);
                MagappChatCore.getInstance().getContactManager().updateContact(MagappChatAccount.user_prefix + preference.getUserId(), 1, Ioc.get(UserPreference.class).getName(), Ioc.get(UserPreference.class).getHead());
                Ioc.get(EventBus.class).fireEvent("chat_login_sucess");
            }

            @Override
            public void onError(int errorCode, String description) {
                if (errorCode == 10010) {//token会过期，过期之后会报此错误，即需要重新请求token并且进行重连
                    getChatRepairToken();
                }
            }
        });
    }

    /**
     * Requests a fresh chat token, commits it, and signs in again through loginChatRepair. Nothing
     * happens if the request fails.
     */
    public void getChatRepairToken(){
        Net net = Net.url("http://app.demosite.example/mag/user/v1/User/repairChatAndResToken");
        net.param("user_id", preference.getUserId());
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    preference.chatToken = result.getData().getString("chatToken");
                    preference.commit();
                    loginChatRepair();
                }
            }
        });
    }
    /**
     * Unlike loginChat, this ignores every error, so a second 10010 does not start another repair.
     * It also skips the contact update.
     */
    private void loginChatRepair() {
        String user_id = preference.getUserId() + "";
        String cId = MagappChatAccount.user_prefix + user_id;
        String chatToken = preference.getChatToken();
        MagappChatCore.getInstance().getLoginService().login(cId, chatToken, new LoginStateCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, String> extra = new HashMap<>();
                extra.put("user_name", Ioc.get(UserPreference.class).getName());
                extra.put("user_head", Ioc.get(UserPreference.class).getHead());
                MagappChatCore.getInstance().addExtra(extra);
                Ioc.get(EventBus.class).fireEvent("chat_login_sucess");
            }

            @Override
            public void onError(int errorCode, String description) {

            }
        });
    }

    /**
     * Registers push alias "user"+userId with type "user" on a worker thread; for userId 42 that
     * is "user42". logout and logoutChatAndYouzanAndPush delete exactly this string, so the
     * formats must match.
     */
    public void setPushAlias() {
        ThreadWorker.execute(new net.duohuo.core.thread.Task(context) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                PushAgent.getInstance(context).addAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
            }
        });

    }

    /**
     * 退出聊天和推送服务
     */
    public void logoutChatAndYouzanAndPush(String tag) {
        // Used only in add-account mode. It deletes system-remind rows, logs out of chat and
        // removes the push alias of the user id currently in the preference.
        if (accountType != null && ADDACCOUNT.equals(accountType)) {
            DhDB db = Ioc.get(DhDB.class);
            db.deleteAll(SystemRemindDbBean.class);
            MagappChatCore.getInstance().logout();
            PushAgent.getInstance(Ioc.getApplicationContext()).deleteAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                }
            });
        }
    }

    /**
     * The remark box, token and notifications are cleared synchronously, so checkLogin is false
     * immediately. The remaining cleanup runs in the background.
     */
    public void logout() {
        Ioc.get(RemarkNameBox.class).clear();
        if (preference != null) {
            preference.token = null;
        }
        Ioc.get(NotificationManager.class).cancelAll();
        ThreadWorker.execute(new net.duohuo.core.thread.Task(Ioc.getApplicationContext()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                DhDB db = Ioc.get(DhDB.class);
                db.deleteAll(SystemRemindDbBean.class);
                db.deleteAll(CommunityDbBean.class);
                db.deleteAll(MagUser.class);
                db.deleteAll(NotifyConversation.class);
                MagappChatCore.getInstance().logout();
                // The alias is deleted before preference.reset, which is why userId still holds
                // the old value at this point.
                PushAgent.getInstance(Ioc.getApplicationContext()).deleteAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
                SimpleCookieJar simpleCookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                simpleCookieJar.clearCookie();
                preference.reset();
                Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
            }

            @Override
            public void doInUI(Object data, Integer current) {
                super.doInUI(data, current);
                // Runs on the UI thread after the background cleanup, so listeners see the
                // preference already reset.
                Ioc.get(EventBus.class).fireEvent("user_change_or_logout");
            }
        });
    }

    /**
     * Only onLogin must be implemented. onLoginFail and onLoginCanceled do nothing unless
     * overridden.
     */
    public static abstract class LoginCallBack {
        public abstract void onLogin();

        public void onLoginFail() {
        }

        public void onLoginCanceled() {

        }
    }

    /**
     * Sends the code as "token", and every result goes to handlerLoginResult. Unlike wxLogin and
     * qqLogin, there are no registration or phone-binding branches.
     */
    public void qqConnectLogin(String code, String accountType, LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;
        Net net = Net.url("http://app.demosite.example/mag/user/v1/user/loginByQQConnectCheck");
        net.param("token", code);
        net.post(new LoginTask() {

            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });

    }

    /**
     * Replaces the callback without sending a request, for flows that later call loginSuccess or
     * handlerLoginResult directly.
     */
    public void setLoginSuccessCallBack(LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
    }

    public void fastLogin(String deviceToken, String type, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = type;
        // The device token travels in the query string. Because this is a plain Task rather than a
        // LoginTask, a network error shows no toast and never calls onLoginFail.
        Net net = Net.url("http://app.demosite.example/plugin/user/user/deviceLogin?device=" + deviceToken);
        net.showProgress(false);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                handlerLoginResult(result);
            }
        });
    }


    /**
     * Returns false when the site config disables quick login (qkisCcl == -1), the verify secret
     * resource is empty, or startup marked verification unusable. Otherwise it configures
     * UMVerifyHelper with no-op listeners and returns only its environment check.
     */
    public static boolean checkFastUmengLogin(Context context) {
        if (Ioc.get(SiteConfig.class).qkisCcl == -1) {
            return false;
        }
        String secret = context.getResources().getString(R.string.um_verify_secret);
        if (TextUtils.isEmpty(secret)) {
            return false;
        }
        if (!umverifyRight) {//初始化过程中有错
            return false;
        }

        UMTokenResultListener mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
            }

            @Override
            public void onTokenFailed(String s) {
            }
        };
        UMVerifyHelper mVerifyHelper = UMVerifyHelper.getInstance(context, mTokenResultListener);
        mVerifyHelper.setAuthSDKInfo(context.getResources().getString(R.string.um_verify_secret));
        mVerifyHelper.setAuthListener(mTokenResultListener);
        return mVerifyHelper.checkEnvAvailable();
    }

    /**
     * 已废弃
     * @param token
     * @param accountType
     * @param loginCallBack
     */
    @Deprecated
    public void fastUmengLogin(final String token, final String accountType, final LoginCallBack loginCallBack) {
        // An unknown account reports onLoginFail first and then asks whether to register. Only a
        // click reported as -1 opens RegisterActivity with the quick-login token and finishes this
        // screen.
        this.loginSuccessCallBack = loginCallBack;
        this.accountType = accountType;
        Net net = Net.url(API.User.fastUmengLogin);//一键登录接口
        net.param("umeng_quicklogin_token", token);//umeng一键登陆时返回的token
        net.showProgress(false);
        net.post(new Task<Result>() {

            @Override
            public void onError() {
                super.onError();
                if (loginCallBack != null) {
                    loginCallBack.onLoginFail();
                }
            }

            @Override
            public void onResult(Result result) {
                if (user_not_exits.equals(result.code())) {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                    Ioc.get(IDialog.class).showDialog(context, "提示", "该手机号对应的账号不存在,是否立即注册?", "取消", "立即注册", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == -1) {
                                Intent intent = new Intent(context, RegisterActivity.class);
                                intent.putExtra("umengQuickLoginToken", token);
                                intent.putExtra("type", "register");
                                if (!TextUtils.isEmpty(accountType)) {
                                    intent.putExtra("accountType", accountType);
                                }
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        }
                    });

                } else if (result.success()) {
                    loginSuccess(result);
                } else if (loginSuccessCallBack != null) {
                    loginSuccessCallBack.onLoginFail();
                }
            }
        });
    }

    /**
     * 拉取助手消息
     */
    public void obtainAssistantMsg(final Task... subTasks){
        // last_time is 0 when logged out. Otherwise it is read from the cache key made of the user
        // id plus CacheUtils.lastTime; for user 42 that is "42" followed by that suffix.
        Net net = Net.url("http://app.demosite.example/mag/operative/v1/assistant/pullAssistantMsg");
        net.showProgress(false);
        net.param("last_time", checkLogin() ? CacheUtils.getLong(context, preference.getUserId() + CacheUtils.lastTime) : 0);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    List<CommunityAssistantBean> beanList = JSON.parseArray(result.getList().toJSONString(), CommunityAssistantBean.class);
                    if (beanList != null && beanList.size() > 0) {
                        for (int i = 0; i < beanList.size(); i++) {
                            CommunityAssistantBean assistantBean = beanList.get(i);
                            // Items whose item_id is already stored are skipped, so pulling the
                            // same batch twice adds no duplicate rows.
                            CommunityDbBean commuBean = db.queryFrist(CommunityDbBean.class, "item_id = ?", assistantBean.getId());
                            if (commuBean == null) {
                                CommunityDbBean bean = new CommunityDbBean();
                                bean.item_id = assistantBean.getId();
                                bean.content = assistantBean.getContent();
                                bean.create_time = assistantBean.getCreateTime();
                                bean.is_json = assistantBean.getIsJson();
                                bean.is_pic = assistantBean.getIsPic();
                                bean.assistant_id = assistantBean.getAssistantId();
                                bean.assistant_head = assistantBean.getAssistantHead();
                                bean.is_read = 0;
                                if (assistantBean.getPic() != null) {
                                    JSONObject json = new JSONObject();
                                    json.put("width", assistantBean.getPic().getWidth());
                                    json.put("height", assistantBean.getPic().getHeight());
                                    json.put("url", assistantBean.getPic().getUrl());
                                    bean.pic = json.toJSONString();
                                }
                                db.save(bean);
                            }
                            // Only the create time of the final list element is cached, and only
                            // when logged in. The next pull therefore continues from the last item
                            // in the order the server sent.
                            if (i == beanList.size() - 1 && UserApi.checkLogin()) {
                                CacheUtils.putLong(context, preference.getUserId() + CacheUtils.lastTime, assistantBean.getCreateTime());
                            }
                        }
                    }

                    //删除数量过多时放到后台线程执行，避免耗时过长导致未响应
                    final JSONArray delArray = result.json().getJSONArray("delAssistant");
                    if(delArray != null && delArray.size() > 0) {
                        // With more than 1000 deletions, the rows are removed on a worker thread,
                        // so the sub-tasks below can run before those rows are gone.
                        if (delArray.size() > 1000) {
                            ThreadWorker.executeRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    for (JSONObject json : (List<JSONObject>) (List) delArray) {
                                        db.delete(CommunityDbBean.class, "item_id = ?", json.getString("task_id"));
                                    }
                                }
                            });
                        } else {
                            for (JSONObject json : (List<JSONObject>) (List) delArray) {
                                db.delete(CommunityDbBean.class, "item_id = ?", json.getString("task_id"));
                            }
                        }
                    }

                    // Sub-tasks receive the same result only after a successful pull. A failed
                    // result notifies none of them.
                    for (int i = 0; i < subTasks.length; i++) {
                        subTasks[i].onResult(result);
                    }
                }
            }
        });
    }


}
