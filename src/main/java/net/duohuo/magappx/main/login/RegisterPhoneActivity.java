/*
 * Runs the first step of phone registration, and also binds a phone to a QQ, WeChat or account
 * login. onCreate loads the country list from SiteConfig into the shared country array, which
 * decides whether a region picker is shown. getCode checks the input and calls codeGet, which
 * posts the phone and region and, on success, opens ValidatePhoneCodeActivity for a result. The
 * verified code comes back through onActivityResult under get_code and goes to onNest. onNest
 * checks the phone and code with the server, then either offers login with the existing account,
 * finishes a bind login here, or hands everything to RegisterActivity.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.view.DhCheckBox;

/**
 * 注册第一步 先输入手机号然后获取 验证码
 * <p>
 * 该类也用于绑定手机号类
 */
@SchemeName("registerPhone")
public class RegisterPhoneActivity extends MagBaseActivity {

    /**
     * These values are compared with the type extra. The first three give the screen the
     * registration title; any other value, including type_bind_phone, gives the binding title.
     */
    public static final String type_register = "register";
    public static final String type_wx_register = "wx_register";
    public static final String type_qq_register = "qq_register";
    public static final String type_bind_phone = "type_bind_phone"; //绑定手机号


    /**
     * Request codes for startActivityForResult; onActivityResult tells the two results apart by
     * them, so they must stay distinct.
     */
    private static final int country_choice = 4;
    private static final int get_code = 18;

    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.iv_check)
    DhCheckBox dhCheckBox;
    @BindView(R.id.region)
    TextView regionV;
    @BindView(R.id.country)
    TextView countryV;
    @BindView(R.id.phone)
    EditText phoneV;


    @BindView(R.id.tips)
    TextView tipsV;

    @BindView(R.id.phonetips)
    View phonetipsV;
    @BindView(R.id.phoneline)
    View phoneLineV;
    @BindView(R.id.phone_clear)
    View phoneClearV;
    @BindView(R.id.login)
    @ClickAlpha
    TextView loginV;

    /**
     * onNest compares this with "qq" and "wx", so any other value, such as the default, takes the
     * plain-account branches.
     */
    @Extra(def = "qqWx")
    String qqWx; //qq 登陸  还是微信登陸
    /**
     * Decides the title, which text line is visible, whether getCode requires the agreement box,
     * and whether onNest finishes a bind here or forwards to RegisterActivity.
     */
    @Extra(def = "register")
    String type;
    /**
     * Passed unchanged to every UserApi login call and forwarded to RegisterActivity.
     */
    @Extra(def = "loginAccount")
    String accountType; //登陆 账户名 还是 手机号

    /**
     * openid and accessToken are the social credentials used by qqLogin, wxLogin, bindQQ and
     * bindWx, and forwarded to RegisterActivity and LoginAndBindActivity.
     */
    @Extra
    String openid;
    @Extra
    String account;
    @Extra
    String accessToken;
    /**
     * account and password are read only by loginAndBindPhone, in the bind-phone branch that is
     * neither QQ nor WeChat.
     */
    @Extra
    String password;
    /**
     * heardUrl and name are only forwarded to RegisterActivity.
     */
    @Extra(def = "")
    String heardUrl;
    @Extra(def = "")
    String name;
    @BindView(R.id.register_text_line)
    LinearLayout registerTextLine;
    @BindView(R.id.bind_text_line)
    LinearLayout bindTextLine;

    /**
     * codeGet returns without sending while this is true; both of its request callbacks set it
     * back to false.
     */
    boolean isCodeGetting = false;
    @BindView(R.id.title)
    TextView titleV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        titleV.setText(type.equals(type_register) || type.equals(type_wx_register) || type.equals(type_qq_register) ?"注册新账号":"绑定手机号");
        dhCheckBox.setCheckBg(R.drawable.check_agree_f, R.drawable.check_agree_n);

        // When this preference is set, the agreement box starts checked, so getCode's register
        // check passes without a tap.
        if (Ioc.get(AppPreference.class).needCheckAgreeAndPrivac) {
            dhCheckBox.setChecked(true);
        }

        findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);
        // Each element must carry "country" and "code" keys, as read below and in getCode; a null
        // parse result leaves the picker hidden unless global coding is on.
        country = JSON.parseArray(Ioc.get(SiteConfig.class).countryCode);
        // The picker shows when there is more than one country or global coding is on. Example: a
        // one-entry list with status 0 hides the picker, shows the phone tip, and getCode then
        // sends that entry's code without asking.
        if ((country != null && country.size() > 1) || Ioc.get(SiteConfig.class).global_coding_open_status == 1) {
            layoutV.setVisibility(View.VISIBLE);
            phonetipsV.setVisibility(View.GONE);
            // With global coding on but a null or empty list, the country and region views keep
            // their layout text.
            if (country != null && country.size() > 0) {
                countryV.setText(country.getJSONObject(0).getString("country").toString());
                regionV.setText(country.getJSONObject(0).getString("code").toString());
            }
        } else {
            layoutV.setVisibility(View.GONE);
            phonetipsV.setVisibility(View.VISIBLE);
        }
        // The agreement line shows only for plain registration and the bind line only for QQ or
        // WeChat registration, so type_bind_phone shows neither.
        registerTextLine.setVisibility(type.equals(type_register) ? View.VISIBLE : View.GONE);
        bindTextLine.setVisibility(type.equals(type_qq_register) || type.equals(type_wx_register) ? View.VISIBLE : View.GONE);
    }

    /**
     * Set once in onCreate and read by choiceCountry and getCode, which repeat the same picker
     * condition.
     */
    JSONArray country;


    @OnClick(R.id.layout)
    public void choiceCountry() {
        // This repeats onCreate's condition, so a tap does nothing when the picker is hidden.
        if ((country != null && country.size() > 1) || Ioc.get(SiteConfig.class).global_coding_open_status == 1) {
            Intent intent = new Intent();
            intent.setClass(this, CountryChoiceActivity.class);
            startActivityForResult(intent, country_choice);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored, so backing out of the picker keeps the region
        // already shown.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == country_choice) {
                String countryA = intent.getStringExtra("country");
                String regionA = intent.getStringExtra("region");
                // Both extras must be non-empty before either view changes, so the country and
                // region shown always come from one choice.
                if (!TextUtils.isEmpty(countryA) && !TextUtils.isEmpty(regionA)) {
                    countryV.setText(countryA);
                    regionV.setText(regionA);
                }
            } else if (requestCode == get_code) {
                // An empty code does not reach onNest, so the user stays on this screen.
                if (!TextUtils.isEmpty(intent.getStringExtra("code"))) {
                    onNest(intent.getStringExtra("code"));
                }
            }
        }
    }

    /***
     * 已登陆的手机号登陆
     */
    private void phoneExitLogin(String phone, String code, UserApi.LoginCallBack callBack) {
        // Logs into the account already tied to this phone with the verified code; each caller's
        // onLogin finishes the screen and fires loginSuccess.
        new UserApi(getActivity()).loginByPhone(phone, code, "", accountType, callBack);
    }

    /***
     * 下一步
     */
    public void onNest(String code) {
        // The phone is read from the field again here, not carried over from codeGet.
        final String phone = phoneV.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        Net net = Net.url("https://app.magapp.example/mag/user/v1/user/registerPhoneCodeValidate");
        net.param("phone", phone);
        net.param("code", code);
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(final Result d) {

                // "1005" is checked before success(); a reply that is neither gets no handling in
                // this callback.
                if ("1005".equals(d.code())) { //注册了账号
                    // Plain accounts get a yes/no dialog; QQ and WeChat get the two-item dialog
                    // below, which also offers binding.
                    if (!qqWx.equals("qq") && !qqWx.equals("wx")) { //非QQ微信

                        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "该手机号已绑定其他账号,是否用手机号对应的账号登录", new DialogCallBack() {
                            @Override
                            public void onClick(int index) {

                                // Only index -1 is taken as confirmation; any other index just
                                // closes the dialog.
                                if (index == -1) {
                                    phoneExitLogin(phone, code, new UserApi.LoginCallBack() {
                                        @Override
                                        public void onLogin() {
                                            finish();
                                            Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                        }
                                    });
                                }
                            }
                        });
                    } else {

                        // Index 0 only logs in; any other index logs in and then binds the pending
                        // social account.
                        Ioc.get(IDialog.class).showItemDialog(getActivity(), "该手机号已绑定其他账号,是否用手机号对应的账号登录", new CharSequence[]{
                                        "立即登录", "登录并绑定"}, new DialogCallBack() {
                                    @Override
                                    public void onClick(int index) {
                                        if (index == 0) { //登录
                                            phoneExitLogin(phone, code, new UserApi.LoginCallBack() {
                                                @Override
                                                public void onLogin() {
                                                    finish();
                                                    Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                                }
                                            });
                                        } else { //绑定

                                            phoneExitLogin(phone, code, new UserApi.LoginCallBack() {
                                                @Override
                                                public void onLogin() {
                                                    finish();
                                                    Ioc.get(EventBus.class).fireEvent("loginSuccess");

                                                    // The bind result is ignored, and the bind starts
                                                    // only after the screen has finished and
                                                    // loginSuccess has fired.
                                                    Task task = new Task() {
                                                        @Override
                                                        public void onResult(Object data) {

                                                        }
                                                    };
                                                    if (qqWx.equals("qq")) {
                                                        new UserApi(getActivity()).bindQQ(openid, accessToken, task);
                                                    } else if (qqWx.equals("wx")) {
                                                        new UserApi(getActivity()).bindWx(openid, accessToken, task);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                        );
                    }
                    // Ends this reply, so an existing phone never reaches the registration path
                    // below.
                    return;
                } else if (d.success()) { //没有注册账号, 跳到注册页面

                    // In bind-phone mode the login finishes right here, and RegisterActivity is
                    // never opened.
                    if (type_bind_phone.equals(type)) {  //绑定手机号
                        if (qqWx.equals("qq")) {
                            new UserApi(getActivity()).qqLogin(openid, accessToken, phone, code, "", accountType, "", "", new UserApi.LoginCallBack() {
                                @Override
                                public void onLogin() {
                                    finish();
                                    Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                }
                            });

                        } else if (qqWx.equals("wx")) {
                            new UserApi(getActivity()).wxLogin(openid, accessToken, phone, code, "", accountType, "", "", new UserApi.LoginCallBack() {
                                @Override
                                public void onLogin() {
                                    finish();
                                    Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                }
                            });
                        } else {
                            new UserApi(getActivity()).loginAndBindPhone(account, password, phone, code, accountType, new UserApi.LoginCallBack() {
                                @Override
                                public void onLogin() {
                                    finish();
                                    Ioc.get(EventBus.class).fireEvent("loginSuccess");
                                }
                            });
                        }

                        return;
                    }

                    // An unregistered phone in register mode moves on to RegisterActivity with the
                    // verified phone and code.
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    // All original extras are copied first, so the explicit puts below overwrite
                    // any keys with the same names, such as phone or type.
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    intent.putExtra("type", type);
                    intent.putExtra("openid", openid);
                    intent.putExtra("accessToken", accessToken);
                    intent.putExtra("accountType", accountType);
                    intent.putExtra("name", name);
                    intent.putExtra("heardUrl", heardUrl);
                    startActivity(intent);
                    // Finishing means Back from RegisterActivity does not return to this step.
                    finish();
                }
            }
        });
    }

    /**
     * 点击获取验证码
     */
    @OnClick(R.id.get_code)
    public void getCode(View view) {
        // Stays empty and is sent as-is when no country list was parsed.
        String region = "";

        if (country != null) { //后台有返回区号

            // With the picker shown, the region typed or picked in regionV is used and must not be
            // empty.
            if (country.size() > 1 || Ioc.get(SiteConfig.class).global_coding_open_status == 1) {
                region = regionV.getText().toString();
                if (TextUtils.isEmpty(region)) {
                    showToast("请输入区号");
                    return;
                }
            } else if (country.size() > 0) {
                // With exactly one configured country, its code is used without showing the
                // picker, and an empty one is reported as a config problem.
                region = country.getJSONObject(0).getString("code").toString();
                if (TextUtils.isEmpty(region)) {
                    showToast("请检查后台配置");
                    return;
                }
            }
        }


        // Only plain registration requires the agreement box; social and bind flows skip this
        // check.
        if (type.equals(type_register) && !dhCheckBox.isChecked()) {
            IUtil.hideSoftInput(view);
            showToast(getResources().getString(R.string.agree_privacy_tips));
            return;
        }

        if (TextUtils.isEmpty(phoneV.getText().toString())) {
            showToast("请输入手机号");
            return;
        }

        // Validation runs in this order: region, then agreement, then phone, so the first failure
        // is the only toast shown.
        codeGet("https://app.magapp.example/mag/user/v1/user/registerPhoneCode", region, phoneV.getText().toString());

    }

    /**
     * Here code is the country code, not the verification code. It is sent as country_code and
     * forwarded as the "code" extra, with url, to ValidatePhoneCodeActivity.
     */
    private void codeGet(final String url, final String code, final String phone) {
        if (isCodeGetting) {
            return;
        }

        Net net = Net.url(url);
        net.param("country_code", code);
        net.param("phone", phone);

        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                // Only a successful send opens the code screen, under get_code so that its answer
                // comes back to onActivityResult.
                if (result.success()) { //注册请求
                    Intent intent = new Intent(getActivity(), ValidatePhoneCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, get_code);
                }
                isCodeGetting = false;
            }
        });
    }

    @OnClick({R.id.phone_login, R.id.to_apply})
    public void onClick(View view) {
        // phone_login passes the social credentials on to LoginAndBindActivity and keeps this
        // screen open; to_apply opens the user agreement page.
        switch (view.getId()) {
            case R.id.phone_login:
                Intent intent = new Intent(getActivity(), LoginAndBindActivity.class);
                intent.putExtra("qqWx", qqWx);
                intent.putExtra("openid", openid);
                intent.putExtra("accessToken", accessToken);
                startActivity(intent);
                break;
            case R.id.to_apply:
                UrlScheme.toUrl(getActivity(), "https://app.magapp.example/mag/user/v1/user/userAgreement");
                break;
            default:

                break;
        }
    }

    @OnClick(R.id.to_privacy)
    public void toPrivacy() {
        UrlScheme.toUrl(getActivity(), API.User.privacy);
    }


    @OnFocusChange(R.id.phone)
    public void onFocusChange(View view, boolean hasFocus) {
        // The underline uses the dark colour while the phone field has focus and the hint colour
        // otherwise.
        phoneLineV.setBackgroundColor(ContextCompat.getColor(getActivity(), hasFocus ? R.color.grey_dark : R.color.hint_color));
    }

    @OnTextChanged(R.id.phone)
    public void onTextChanged() {
        // Both the clear button and the button text colour follow whether the phone field is
        // empty.
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        loginV.setTextColor(ContextCompat.getColor(getActivity(),TextUtils.isEmpty(phoneV.getText().toString()) ? R.color.grey_light : R.color.grey_dark));
    }

    @OnClick(R.id.phone_clear)
    public void onClear(View v) {
        // Clearing the field fires onTextChanged, which hides this button and greys the button
        // text again.
        phoneV.setText("");
    }
}
