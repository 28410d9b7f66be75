/*
 * Second step of a third-party login: the user signs in to an existing account, and that account
 * is then bound to the QQ or WeChat openid and access token passed in. When the server reports
 * that the account has no phone number, the form switches to a phone entry. The user requests a
 * code, enters it in ValidatePhoneCodeActivity, and the code comes back through onActivityResult.
 * The code is then checked, a login-and-bind-phone request is made, and the same bind step as a
 * plain login runs.
 */
package net.duohuo.magappx.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class LoginAndBindActivity extends MagBaseActivity {

	/**
	 * Third-party credentials that loginSuccess binds to the account.
	 */
	@Extra
	String accessToken,openid;

	/**
	 * "qq" binds QQ; any other value, including this default, binds WeChat.
	 */
	@Extra(def = "qqWx")
	String qqWx;

	@butterknife.BindView(R.id.name)
	EditText nameV;//用户名

	@butterknife.BindView(R.id.name_clear)
	@ClickAlpha
	View nameClearV;//清除用户名

	@butterknife.BindView(R.id.nameline)
	View namelineV;//用户名下划线

	@butterknife.BindView(R.id.password)
	EditText passwordV;//密码

	@butterknife.BindView(R.id.password_show_or_hide)
	@ClickAlpha
	ImageView passwordShowOrHide;//显示或隐藏密码切换

	@butterknife.BindView(R.id.pswdline)
	View pswdlineV;//密码下划线

	@butterknife.BindView(R.id.phone)
	EditText phoneV;//手机号

	@butterknife.BindView(R.id.phone_clear)
	@ClickAlpha
	ImageView phoneClearV;//清除手机号

	@butterknife.BindView(R.id.phonelayout)
	View phonelayoutV;

	@butterknife.BindView(R.id.phoneline)
	View phonelineV;//手机号下划线

	@butterknife.BindView(R.id.login)
	@ClickAlpha
	View loginV;//登录按钮

	@butterknife.BindView(R.id.login_bind)
	@ClickAlpha
	TextView loginBindV;//绑定按钮

	@butterknife.BindView(R.id.layout)
	View layoutV;

	@butterknife.BindView(R.id.country)
	TextView countryV;

	@butterknife.BindView(R.id.region)
	TextView regionV;

	@butterknife.BindView(R.id.phonetips)
	View phonetipsV;

	/**
	 * Country list parsed from the site config; it may be null if the config string does not parse
	 * to an array.
	 */
	JSONArray country;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_wx_bind_account);

		findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);//隐藏返回按钮
		country =  JSON.parseArray(Ioc.get(SiteConfig.class).countryCode);

		// && binds tighter than ||, so the picker shows when there is more than one country or the
		// global flag is 1. For example, one country with the flag at 0 hides the picker and shows
		// the tips.
		if(country != null && country.size() > 1 || Ioc.get(SiteConfig.class).global_coding_open_status == 1 ) {
			layoutV.setVisibility(View.VISIBLE);
			phonetipsV.setVisibility(View.GONE);

			// The picker can be shown through the flag alone with no country list, so the first
			// entry is only copied in when one exists.
			if (country != null && country.size() > 0) {
				countryV.setText(country.getJSONObject(0).getString("country").toString());
				regionV.setText(country.getJSONObject(0).getString("code").toString());
			}
		} else {
			layoutV.setVisibility(View.GONE);
			phonetipsV.setVisibility(View.VISIBLE);
		}
		nameV.setSelection(nameV.length());//设置光标至末尾
	}

	@OnClick({R.id.layout})
	public void choiceCountry() {
		Intent it = new Intent();
		it.setClass(this, CountryChoiceActivity.class);
		startActivityForResult(it, country_choice);
	}

	/**
	 * Request codes that let onActivityResult tell a country pick from a returned verification
	 * code.
	 */
	private static final int country_choice = 9;
	private static final int get_code = 8;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, so data is only read when it was set.
		if (resultCode == RESULT_OK) {
			if (requestCode == country_choice) {
				String country = data.getStringExtra("country");
				String region = data.getStringExtra("region");

				countryV.setText(country);
				regionV.setText(region);
			} else if (requestCode == get_code) {
				String code = data.getStringExtra("code");
				if(!TextUtils.isEmpty(code)) {
					onLoginBind(data.getStringExtra("code"));
				}
			}
		}
	}

	@OnClick({R.id.login})
	public void onLogin(View v){
		String name = nameV.getText().toString();
		if(TextUtils.isEmpty(name)){
			showToast("请输入用户名");
			return;
		}
		String password = passwordV.getText().toString();
		if(TextUtils.isEmpty(password)){
			showToast("请输入密码");
			return;
		}
		Net net = Net.url("https://app.site.example/mag/user/v1/user/login");
		net.param("account",name);
		net.param("password",password);
		net.post(new Task<Result>() {
			// Rewrites the code of a 1004 response to need_bind_phone before onResult runs, so the
			// bind-phone branch below matches it.
			@Override
			public Object buildResult(Result result) {
				if("1004".equals(result.code())){
					result.json().put("code","need_bind_phone");
				}
				return result;
			}

			@Override
			public void onResult(Result result) {
				//1006：用户不存在
				String code = result.code();

				if ("1006".equals(code)) {
					showToast("用户不存在");
				} else if("need_bind_phone".equals(code)){
					showToast("当前用户不存在手机号请先绑定手机号");
					findViewById(R.id.accout_pswd).setVisibility(View.GONE);
					findViewById(R.id.phonelayout).setVisibility(View.VISIBLE);
					phonelineV.setVisibility(View.VISIBLE);
					findViewById(R.id.login).setVisibility(View.GONE);
					findViewById(R.id.login_bind).setVisibility(View.VISIBLE);
				} else if(result.success()){
					loginSuccess(result);
				}else {
					showToast(result.msg());
				}
			}
		});
	}

	/**
	 * Stores the login through UserApi, then binds the openid and token. Only when the bind task
	 * reports back does it fire loginSuccess and pop back to LoginActivity.
	 */
	private void loginSuccess(Result result) {
		Task task = new Task() {
			@Override
			public void onResult(Object o) {
				Ioc.get(EventBus.class).fireEvent("loginSuccess");
				Ioc.get(ActivityManager.class).popUntil(LoginActivity.class);
			}
		};
		UserApi api = new UserApi(getActivity());
		api.loginSuccess(result);
		if(qqWx.equals("qq")){
			api.bindQQ(openid,accessToken, task);
		}else{
			api.bindWx(openid,accessToken, task);
		}
	}

	/**
	 * Reached only from onActivityResult with a non-empty code. The phone is validated first, and
	 * on success the saved name and password are sent with the phone and code to
	 * loginAndBindPhone.
	 */
	public void onLoginBind(String code) {
		String phone = phoneV.getText().toString();
		if(TextUtils.isEmpty(phone)){
			showToast("请输入手机号");
			return;
		}
		if(TextUtils.isEmpty(code)){
			showToast("请输入验证码");
			return;
		}
		String name = nameV.getText().toString();
		String password = passwordV.getText().toString();

		Net net = Net.url("https://app.site.example/mag/user/v1/user/registerPhoneCodeValidate");
		net.param("phone",phone);
		net.param("code",code);
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				// 1005 means the phone already belongs to another account, so no login is
				// attempted.
				if("1005".equals(result.code())){
					showToast("手机号已绑定其他账号");
				}else{
					if(result.success()){
						//1.调用登录
						new UserApi(getActivity()).loginAndBindPhone(name,password,phone,code,"" ,new UserApi.LoginCallBack() {
							@Override
							public void onLogin() {
								// Passes on the validation result, not a login response, to the
								// shared bind step.
								loginSuccess(result);
							}
						});
					}else{
						showToast("登录失败");
					}
				}
			}
		});

	}

	@OnClick({R.id.login_bind})
	public void ongetCode(View view){
		// Stays empty when there is no country list, so the request is sent with an empty country
		// code.
		String code = "";

		if(country != null && country.size() > 0) {
			// With several countries the user's choice in the region label is used. With exactly
			// one, the configured code is used, and an empty value points to a configuration
			// problem.
			if(country.size() > 1) {
				code = regionV.getText().toString();

				if(TextUtils.isEmpty(code)){
					showToast("请输入区号");
					return;
				}
			} else {
				code = country.getJSONObject(0).getString("code").toString();

				if(TextUtils.isEmpty(code)){
					showToast("请检查后台配置");
					return;
				}

			}
		}

		String phone = phoneV.getText().toString();
		if(TextUtils.isEmpty(phone)){
			showToast("请输入手机号");
			return;
		}

		codeGet("https://app.site.example/mag/user/v1/User/changePswdPhoneCode", code, phone);
	}

	boolean isCodeGetting = false;

	/**
	 * Posts country_code and phone, then opens ValidatePhoneCodeActivity with the phone, country
	 * code and url. Its result returns under get_code.
	 */
	private void codeGet(String url, String code, String phone) {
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
			public void onResult(Result r) {
				if (r.success()) {
					Intent it = new Intent(getActivity(), ValidatePhoneCodeActivity.class);
					it.putExtra("phone", phone);
					it.putExtra("code", code);
					it.putExtra("url", url);

					startActivityForResult(it, get_code);
				}
				// Cleared after every reply and in onError, so a later request is never blocked by
				// this flag.
				isCodeGetting = false;
			}
		});
	}

	@OnFocusChange(R.id.name)
	public void onNameFocusChange(View v,boolean b){
		// Underline is dark while focused and hint-coloured otherwise, the same rule as the
		// password and phone fields.
		namelineV.setBackgroundColor(ContextCompat.getColor(getActivity(),b ? R.color.grey_dark:R.color.hint_color));
	}
	@OnTextChanged(R.id.name)
	public void onTextChanged(){
		// Clear button shows only while the name is non-empty.
		nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString()) ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.name_clear)
	public void onClear(View v){
		nameV.setText("");
	}

	@OnFocusChange(R.id.password)
	public void onPswdFocusChange(View v,boolean b){
		pswdlineV.setBackgroundColor(ContextCompat.getColor(getActivity(),b ? R.color.grey_dark:R.color.hint_color));
	}

	/**
	 * True while the password is masked, so the first tap shows plain text.
	 */
	boolean isPswd = true;
	@OnClick(R.id.password_show_or_hide)
	public void setPasswordShowOrHide(View view){
		if(isPswd){
			passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordShowOrHide.setImageResource(R.drawable.form_btn_hide_f);
		}else{
			passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordShowOrHide.setImageResource(R.drawable.form_btn_hide_b);
		}
		isPswd = !isPswd;
		// Changing the transformation method can move the cursor, so it is put back at the end.
		passwordV.setSelection(passwordV.length());//设置光标至末尾
	}

	@OnFocusChange(R.id.phone)
	public void onPhoneFocusChange(View v,boolean b){
		phonelineV.setBackgroundColor(ContextCompat.getColor(getActivity(),b ? R.color.grey_dark:R.color.hint_color));
	}

	@OnTextChanged(R.id.phone)
	public void onPhoneTextChanged() {
		// Clear button shows only while the phone field has text.
		phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.phone_clear)
	public void onphoneClear(View v){
		phoneV.setText("");
	}
}
