/*
 * Drives phone-number login in two round trips: the login button posts the region code and phone
 * number to a code-sending URL, and on success opens ValidatePhoneCodeActivity for a result, whose
 * returned code goes with the phone number to UserApi.loginByPhone. The country selector is shown
 * or hidden in onCreate from the site's configured country list, and a picked country and region
 * come back through onActivityResult under their own request code. While the screen is between
 * onResume and onStop, a pic_captcha_success event re-runs the code request.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.IndexTabActivity;

public class PhoneLoginActivity extends MagBaseActivity {

    @BindView(R.id.phone)
    EditText phoneV;

    @BindView(R.id.phoneline)
    View phoneLineV;

    @BindView(R.id.phone_clear)
    View phoneClearV;

    @BindView(R.id.country)
    TextView countryV;

    @BindView(R.id.region)
    TextView regionV;

    @BindView(R.id.layout)
    View layoutV;

    @BindView(R.id.login)
    @ClickAlpha
    View loginV;

    /**
     * Wraps loginIcon in onCreate; its loading state is what phoneLogin checks to ignore a second
     * login while one is running.
     */
    LoadingIcon loadingIcon;

    @BindView(R.id.login_icon)
    ImageView loginIcon;

    @BindView(R.id.login_text)
    TextView loginText;

    @BindView(R.id.phonetips)
    View phonetipsV;

    @Inject
    EventBus bus;



    //登录类型
    @Extra
    String accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_by_phone_activity);
        findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);
        loadingIcon = new LoadingIcon(loginIcon);
        country = JSON.parseArray(Ioc.get(SiteConfig.class).countryCode);
        // Grouped as (country != null && size > 1) || global_coding_open_status == 1, the same
        // test choiceCountry uses: a list of two entries shows the selector, while one entry with
        // status 0 hides it and shows the phone tips.
        if(country != null && country.size() > 1 || Ioc.get(SiteConfig.class).global_coding_open_status == 1){
            layoutV.setVisibility(View.VISIBLE);
            phonetipsV.setVisibility(View.GONE);
            // The status alone can open the selector with a null or empty list, so the first entry
            // only becomes the default when it exists.
            if (country != null && country.size() > 0) {
                countryV.setText(country.getJSONObject(0).getString("country").toString());
                regionV.setText(country.getJSONObject(0).getString("code").toString());
            }
        }else {
            layoutV.setVisibility(View.GONE);
            phonetipsV.setVisibility(View.VISIBLE);
        }
        
        // Clears pic_captcha_success events before onResume registers the listener that calls
        // getCode for them.
        bus.clearEvents("pic_captcha_success");
    }

    JSONArray country;

    @OnClick(R.id.layout)
    public void choiceCountry() {
        if(country != null && country.size() > 1 || Ioc.get(SiteConfig.class).global_coding_open_status == 1) {
            Intent intent = new Intent();
            intent.setClass(this, CountryChoiceActivity.class);
            startActivityForResult(intent,country_choice);
        }

    }

    /**
     * Request codes that let onActivityResult tell a country pick (5) from a returned verification
     * code (18).
     */
    private static final int country_choice = 5;
    private static final int get_code = 18;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the shown country and region stay as they were and no
        // login starts.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == country_choice){
                String country = data.getStringExtra("country");
                String region = data.getStringExtra("region");
                if(!TextUtils.isEmpty(country) && !TextUtils.isEmpty(region)){
                    countryV.setText(country);
                    regionV.setText(region);
                }
            }else if(requestCode == get_code){
                String code = data.getStringExtra("code");
                if(!TextUtils.isEmpty(code)){
                    phoneLogin(code);
                }
            }
        }
    }

    private void phoneLogin(String code) {
        // Drops the call while a login is running; both callbacks below stop the loading state.
        if (loadingIcon.isLoading()) {
            return;
        }
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        loadingIcon.loading();

        UserApi userApi = new UserApi(getActivity());
        userApi.loginByPhone(phone, code, "",accountType, new UserApi.LoginCallBack() {
            @Override
            public void onLoginFail() {
                super.onLoginFail();
                loadingIcon.stopLoading();
            }

            @Override
            public void onLogin() {
                loadingIcon.stopLoading();
                Ioc.get(EventBus.class).fireEvent("loginSuccess");
                // Runs after loginSuccess has been fired, returning the stack to IndexTabActivity
                // before this screen finishes.
                Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                finish();
            }
        });
    }

    /**
     * Set while a code request is in flight so repeated taps or captcha events send only one;
     * cleared on error and on every result.
     */
    boolean isCodeGetting = false;

    @OnClick(R.id.login)
    public void getCode() {
        //request code
        String regionText = "";
        // With a non-empty list the shown region must be filled; with an empty list there is no
        // first entry, so regionText is empty and the user is told to check the configuration;
        // with a null list regionText stays empty and the request still goes out.
        if(country != null){
            if(country.size() > 0 ){
                regionText = regionV.getText().toString();
                if(TextUtils.isEmpty(regionText)){
                    showToast("请输入区号");
                    return;
                }
            }else {
                regionText = country.isEmpty() ? "" : country.getJSONObject(0).getString("code").toString();
                if(TextUtils.isEmpty(regionText)){
                    showToast("请检查后台配置");
                    return;
                }
            }
        }

        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        String code_url = "https://app.magsite.example/mag/user/v1/user/registerPhoneCode";
        codeGet(code_url,regionText,phone);

    }

    private void codeGet(final String code_url, final String regionText, final String phone) {
        if(isCodeGetting){
            return;
        }
        isCodeGetting = true;
        Net net = Net.url(code_url);
        net.param("country_code",regionText);
        net.param("phone",phone);
        net.post(new Task<Result>(){
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                // Only a successful send opens the code screen, whose result returns under
                // get_code and leads to phoneLogin; the flag is cleared either way.
                if(result.success()){
                    Intent intent = new Intent(getActivity(),ValidatePhoneCodeActivity.class);
                    intent.putExtra("phone",phone);
                    intent.putExtra("code",regionText);
                    intent.putExtra("url",code_url);
                    startActivityForResult(intent,get_code);
                }
                isCodeGetting = false;
            }
        });

    }

    @OnFocusChange(R.id.phone)
    public void onFocusChange(View v, boolean hasFocus) {
        phoneLineV.setBackgroundColor(ContextCompat.getColor(getActivity(), hasFocus ? R.color.grey_dark : R.color.hint_color));
    }

    @OnTextChanged(R.id.phone)
    public void onTextChanged() {
        // An empty number hides the clear button and lightens the login label; any text shows the
        // button and darkens the label.
        phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
        loginText.setTextColor(ContextCompat.getColor(getActivity(), TextUtils.isEmpty(phoneV.getText().toString()) ? R.color.grey_light : R.color.grey_dark));
    }

    @OnClick(R.id.phone_clear)
    public void onClear(View v) {
        phoneV.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered under this class's simple name, the same key onStop passes when
        // unregistering.
        bus.registerListener("pic_captcha_success", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // getCode re-reads the current region and phone fields, so the request after the
                // captcha uses what is on screen now.
                getCode();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregisterListener("pic_captcha_success",getClass().getSimpleName());
    }
}
