/*
 * Lets the user bind a phone number, or replace one, in two steps: codeGet asks the server to send
 * a verification code for the chosen region and phone, and onChangePhone posts the phone with the
 * typed code. The region list is the JSON array in SiteConfig.countryCode. Its first entry fills
 * the country and region views, and CountryChoiceActivity can replace them through
 * onActivityResult. isCodeGetting and the 60-second countdown in codeTime share control of the
 * send button. A bus listener is added in onResume and removed in onStop; it runs codeGet again
 * whenever a "pic_captcha_success" event arrives.
 */
package net.duohuo.magappx.main.user;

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
import net.duohuo.magappx.common.util.FormUtil;
import net.duohuo.magappx.main.login.CountryChoiceActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("phoneToBind")
public class ChangePhoneActivity extends MagBaseActivity {

	@Inject
	EventBus bus;

	@BindView(R.id.phone)
	EditText phoneV;
	@BindView(R.id.phone_clear)
	ImageView phoneClearV;
	@BindView(R.id.code)
	EditText codeV;
	@BindView(R.id.code_clear)
	ImageView codeClearV;
	@BindView(R.id.code_get)
	TextView codeGetV;
	@BindView(R.id.change_phone_icon)
	ImageView changePhoneIcon;
	/**
	 * Wraps changePhoneIcon in onCreate. Its loading state is also the guard against repeated
	 * submits in onChangePhone.
	 */
	LoadingIcon loadingIcon;
	@BindView(R.id.change_phone_text)
	TextView changePhoneText;
	/**
	 * Filled from the launching intent. When it is non-empty, the title and button switch to the
	 * bind wording.
	 */
	@Extra
	String code;
	@BindView(R.id.change_phone)
	RelativeLayout changePhone;

	@BindView(R.id.country)
	TextView countryV;
	@BindView(R.id.region)
	TextView regionV;
	/**
	 * Each element is an object with "country" and "code" keys. It may be null, which both
	 * onCreate and codeGet check for.
	 */
	JSONArray country;
	@BindView(R.id.layout)
	View layoutV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		loadingIcon = new LoadingIcon(changePhoneIcon);
		setTitle("更换手机号");
		if (!TextUtils.isEmpty(code)) {
			setTitle("绑定手机");
			changePhoneText.setText("绑定");
		}
		// Called once directly so the clear icons and the button alpha match the empty fields
		// before any typing.
		onTextChanged();
		country = JSON.parseArray(Ioc.get(SiteConfig.class).countryCode);
		// With zero or one region there is nothing to choose, so the picker row is hidden. A
		// single entry still fills the views below.
		if (country == null || country.size() <= 1){
			layoutV.setVisibility(View.GONE);
		}
		if(country!=null && country.size()>0){
			countryV.setText(country.getJSONObject(0).getString("country").toString());
			regionV.setText(country.getJSONObject(0).getString("code").toString());
		}
		// Clears this event name on the bus before the listener in onResume is registered for the
		// first time.
		bus.clearEvents("pic_captcha_success");

	}
	@OnClick(R.id.choice_country)
	public void choiceCountry(){
		Intent intent = new Intent();
		intent.setClass(ChangePhoneActivity.this, CountryChoiceActivity.class);
		startActivityForResult(intent,country_choice);

	}
	private static final int country_choice = 0x07;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the current country and region as they were. data is read only
		// on RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case country_choice :
					String country = data.getStringExtra("country");
					String region = data.getStringExtra("region");
					countryV.setText(country);
					regionV.setText(region);
					break ;
			}
		}
	}
	@OnClick(R.id.change_phone)
	public void onChangePhone(View v) {
		// Ignores taps while the icon is loading. The icon is handed to the bindPhone request
		// below through loading().
		if (loadingIcon.isLoading()) {
			return;
		}
		String phone = phoneV.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
			return;
		}
		// This local shadows the code extra field; only the typed verification code is sent.
		String code = codeV.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		}
		Net.url("https://app.demo-site.example/mag/user/v1/User/bindPhone")
				.param("phone",phone)
				.param("code",code)
				.loading(loadingIcon)
				.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						if(result.success()){
							UserPreference preference = Ioc.get(UserPreference.class);
							preference.setPhone(phone);
							// The new phone is returned to the caller only when the launching
							// intent's "code" extra equals this literal. Otherwise the caller gets
							// the default cancelled result.
							if("1004".equals(getIntent().getStringExtra("code"))) {
								Intent data = new Intent();
								data.putExtra("phone", phone);
								getActivity().setResult(RESULT_OK, data);
							}
							preference.commit();
							showToast("绑定手机号成功");
							finish();
						}
					}
		});
	}

	@OnClick(R.id.code_get)
	public void codeGet() {
		// With several regions, the value in regionV is sent. With one entry or none, entry 0's
		// code is used even though the row is hidden. With a null list, region stays empty and the
		// request still goes out.
		String region = "";
		if(country!=null) {
			if (country.size() > 1){
				region = regionV.getText().toString();
				if (TextUtils.isEmpty(region)) {
					showToast("请输入区号");
					return;
				}
			}else{
				region = country.isEmpty() ? "" : country.getJSONObject(0).getString("code").toString();
				if (TextUtils.isEmpty(region)) {
					showToast("请检查后台配置");
					return;
				}
			}
		}
		if (TextUtils.isEmpty(phoneV.getText().toString())) {
			showToast("请输入手机号");
			return;
		}
		// Blocks a second request while the countdown runs. The flag is set only after a
		// successful send, and is cleared by codeTime or onError.
		if (isCodeGetting) {
			return;
		}
		Net.url("https://app.demo-site.example/mag/user/v1/User/bindPhoneCode")
				.param("country_code",region)
				.param("phone",phoneV.getText().toString())
				.post(new Task<Result>() {
					@Override
					public void onError() {
						super.onError();
						isCodeGetting = false;
					}

					@Override
					public void onResult(Result result) {
						if (result.success()) {
							codeTime();
							isCodeGetting = true;
							// The flag was just set, so this always picks light_round for the
							// counting state.
							codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
						}
					}
				});
	}


	/**
	 * Counts down off the UI thread, posting each remaining value with type 1. The label shows 60,
	 * 59, and so on down to 1, one second apart.
	 */
	public void codeTime() {
		ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
			@Override
			public void doInBackground() {
				super.doInBackground();
				for (int i = 0; i < 60; i++) {
					transfer(60 - i, 1);
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void doInUI(Object response, Integer type) {
				super.doInUI(response, type);
				// Type 1 is a tick. Any other type restores the label, clears isCodeGetting and
				// resets the background, so a new code can be requested.
				if (type == 1) {
					codeGetV.setText(response + "s后重新获取");
				} else {
					codeGetV.setText("获取验证码");
					isCodeGetting = false;
					codeGetV.setBackgroundResource(isCodeGetting ? R.drawable.light_round : R.drawable.btn_round_link_n);
				}
			}
		});
	}
	boolean isCodeGetting = false;

	@OnTextChanged({ R.id.phone, R.id.code})
	public void onTextChanged() {
		phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString()) ? View.GONE : View.VISIBLE);
		codeClearV.setVisibility(TextUtils.isEmpty(codeV.getText().toString()) ? View.GONE : View.VISIBLE);
		// Dims the submit text to 0.6 until both fields have content. This changes only how it
		// looks; onChangePhone still checks for empty fields.
		ViewHelper.setAlpha(changePhoneText, FormUtil.isNotEmpyt(phoneV, codeV) ? 1 : 0.6f);
	}

	/**
	 * Assumes each clear icon shares a parent with its EditText at child index 1. Reordering those
	 * children in the layout would break the cast or clear the wrong view.
	 */
	@OnClick({R.id.phone_clear, R.id.code_clear})
	public void onClear(View v) {
		((EditText) ((ViewGroup) v.getParent()).getChildAt(1)).setText("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keyed by the simple class name, so onStop removes exactly this listener. Each resume
		// registers it again after the previous stop removed it.
		bus.registerListener("pic_captcha_success", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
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
