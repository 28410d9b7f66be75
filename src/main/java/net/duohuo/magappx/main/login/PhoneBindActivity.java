/*
 * A phone-number binding screen: the user picks a country code, requests an SMS code, then logs in
 * with phone and code. The country list comes from the site configuration and decides whether the
 * country picker is shown and which region code is sent. Requesting a code starts a 60-second
 * countdown on a worker thread, and `isCodeGetting` blocks repeat requests until it ends. While
 * the screen is resumed, a "pic_captcha_success" bus event re-runs the code request.
 */
package net.duohuo.magappx.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("phoneBind")
public class PhoneBindActivity extends MagBaseActivity {

    public static final String type_account = "account";
    public static final String type_qq = "qq";
    public static final String type_wx = "wx";

    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.phone_clear)
    @ClickAlpha
    ImageView phoneClearV;
    @BindView(R.id.code)
    EditText codeV;
    @BindView(R.id.code_clear)
    @ClickAlpha
    ImageView codeClearV;
    @BindView(R.id.code_get)
    @ClickAlpha
    TextView codeGetV;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.login)
    @ClickAlpha
    RelativeLayout loginV;

    @BindView(R.id.country)
    TextView countryV;
    @BindView(R.id.layout)
    View layoutV;

    @Extra
    String key;
    @Extra
    String value;
    @Extra
    String type;
    @Inject
    EventBus bus;

    /**
     * Parsed from the configured country codes; may be null. Its size decides both picker
     * visibility and where `codeGet` takes the region code from.
     */
    JSONArray country;
    private static final int country_choice= 8;       //国籍选择
    @BindView(R.id.region)
    TextView regionV;

    LoadingIcon loadingIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_bind_activity);
        setTitle("绑定手机号");
        loadingIcon = new LoadingIcon(loginIcon);
        // Sets the clear icons and login text alpha for the initial, empty fields, before any text
        // change fires.
        onTextChanged();
        country = JSON.parseArray(Ioc.get(SiteConfig.class).countryCode);
        // With zero or one configured country the picker is hidden. With exactly one, the next
        // block still fills the labels from that entry, so it becomes the fixed region.
        if(country == null || country.size() <= 1){
            layoutV.setVisibility(View.GONE);
        }
        if(country!=null && country.size() > 0){
            countryV.setText(country.getJSONObject(0).getString("country").toString());
            regionV.setText(country.getJSONObject(0).getString(("code")).toString());
        }

        // Drops queued events of this name before `onResume` registers the listener, so an older
        // captcha result does not trigger a code request here.
        bus.clearEvents("pic_captcha_success");
    }

    @OnClick(R.id.choice_country)
    public void choiceCountry(){
        Intent intent = new Intent();
        intent.setClass(PhoneBindActivity.this, CountryChoiceActivity.class);
        PhoneBindActivity.this.startActivityForResult(intent, country_choice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 8 updates the labels, from the "country" and "region"
        // extras the chooser returns.
        if (resultCode == RESULT_OK) {
            //选择结果返回
            if (requestCode == country_choice){
                String country = data.getStringExtra("country");
                String region = data.getStringExtra("region");
                countryV.setText(country);
                regionV.setText(region);

            }
        }
    }

    @OnClick(R.id.login)
    public void onLogin(View v){
        // While a login request is in flight, taps are ignored, preventing duplicate submissions.
        if (loadingIcon.isLoading()) {
            return;
        }
        String phone = phoneV.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        String code = codeV.getText().toString();
        if(TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        loadingIcon.loading();
        new UserApi(getActivity()).loginByPhone(phone, code, "", "", new UserApi.LoginCallBack() {
            @Override
            public void onLoginFail() {
                super.onLoginFail();
                // Only the spinner is stopped on failure, so the user can correct input and retry.
                loadingIcon.stopLoading();
            }

            @Override
            public void onLogin() {
                loadingIcon.stopLoading();
                finish();
            }
        });
    }

    /**
     * Becomes true only after the server accepts a code request, and stays true for the countdown.
     * An error response resets it so the button works again.
     */
    boolean isCodeGetting = false;

    @OnClick(R.id.code_get)
    public void codeGet(){

        if(isCodeGetting) {
            return;
        }
        // Region resolution has three cases: no parsed list sends an empty code; more than one
        // country uses the chosen region label; zero or one country uses the first entry's "code",
        // or stops with a toast when it is empty.
        String country_region = "";
        if (country !=null){
            if (country.size() >1){
                country_region = regionV.getText().toString();
                if(TextUtils.isEmpty(country_region)) {
                    showToast("请输入区号");
                    return;
                }
            }else {
                country_region = country.isEmpty() ? "" : country.getJSONObject(0).getString(("code")).toString();
                if(TextUtils.isEmpty(country_region)) {
                    showToast("请检查后台配置");
                    return;
                }
            }
        }
        if(TextUtils.isEmpty(phoneV.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        Net request = Net.url("http://app.site.example/mag/user/v1/user/phoneLoginCode");
        request.param("country_code", country_region);
        request.param("phone", phoneV.getText().toString());
        request.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                // A non-success result starts no countdown and leaves the flag unchanged.
                if(result.success()){
                    codeTime(); //动起来
                    isCodeGetting = true;
                }
            }
        });

    }


    /**
     * Counts down on a background thread, pushing values to the UI through `transfer` with tag 1.
     */
    public void codeTime(){
        ThreadWorker.execute(new net.duohuo.core.thread.Task<Object>(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                // For i = 0 the label shows "60s后重新获取". For i = 59 it shows "1s后重新获取". Each value
                // stays for one second.
                for (int i = 0; i < 60; i++) {
                    transfer(60 - i, 1);
                    try {
                        Thread.sleep(1000);
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void doInUI(Object param1, Integer param2) {
                super.doInUI(param1, param2);
                switch (param2) {
                    case 1:
                        codeGetV.setText(param1 + "s后重新获取");
                        break;
                    default:
                        codeGetV.setText("获取验证码");
                        isCodeGetting = false;
                }
            }
        });
    }

    @OnTextChanged({R.id.phone, R.id.code})
    public void onTextChanged(){
        phoneClearV.setVisibility(!TextUtils.isEmpty(phoneV.getText().toString()) ? View.VISIBLE : View.GONE);
        codeClearV.setVisibility(!TextUtils.isEmpty(codeV.getText().toString()) ? View.VISIBLE : View.GONE);
        // The login label is dimmed to 0.6 when either field is empty and fully opaque once both
        // have text. It is only a visual cue, since `onLogin` checks the fields itself.
        ViewHelper.setAlpha(loginText, TextUtils.isEmpty(phoneV.getText().toString()) || TextUtils.isEmpty(codeV.getText().toString()) ? 0.6f : 1);
    }
    @OnClick({R.id.phone_clear, R.id.code_clear})
    public void onClear(View view){
        // Relies on the layout placing the matching `EditText` as the second child (index 1) of
        // the clear icon's parent. A different layout would make this cast fail.
        ViewGroup parent = (ViewGroup) view.getParent();
        EditText clearEt = (EditText) parent.getChildAt(1);
        clearEt.setText("");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is keyed by the class's simple name, and `onStop` removes it by the same
        // key. A captcha success therefore only re-triggers `codeGet` between resume and stop.
        bus.registerListener("pic_captcha_success", getClass().getSimpleName(), new OnEventListener<String>() {
            @Override
            public boolean doInUI(Event<String> event) {
                codeGet();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregisterListener("pic_captcha_success", getClass().getSimpleName());
    }
}
