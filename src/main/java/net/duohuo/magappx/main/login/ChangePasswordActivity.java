/*
 * Drives a two-step password reset. The first page of a ViewFlipper takes a phone number, plus a
 * country code when several are configured or the coding switch is on, and requests an SMS code.
 * It then hands off to ValidatePhoneCodeActivity, stores the returned code in validateCode and
 * flips to a second page, built in onCreate, where the new password is entered. fromWhere decides
 * whether the phone comes from user input ("forget") or from the stored preference, which is shown
 * masked and locked ("change"). A successful reset on the change path also tears down the login
 * session before finishing.
 */
package net.duohuo.magappx.main.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 密码修改
 */
@SchemeName(value = "change_pwd")
public class ChangePasswordActivity extends MagBaseActivity {

	/**
	 * Tapping this label runs codeGet(); its text colour follows whether the phone field is empty.
	 */
	@ClickAlpha 
	@BindView(R.id.login)
	TextView loginV;

	@BindView(R.id.viewFlipper)
	ViewFlipper viewFlipper;
	/**
	 * These five views live on the reset page inflated in onCreate, not in the activity layout, so
	 * they are looked up by hand instead of bound.
	 */
	View resetLayout;
	ImageView pswdTypeV;
	EditText passwordV;
	View pswdLineV;
	TextView resetTextV;
	
	@BindView(R.id.phone)
	EditText phoneV;

	@BindView(R.id.phone_clear)
	View phoneClearV;

	@BindView(R.id.phoneline)
	View phonelineV;

	@BindView(R.id.tips)
	TextView tipsV;

	@Inject
	EventBus bus;

	@Inject
	UserPreference preference;

	@Inject
	SiteConfig siteConfig;

	@BindView(R.id.country)
	TextView countryV;

	@BindView(R.id.region)
	TextView regionV;

	@BindView(R.id.layout)
	View layoutV;

	@BindView(R.id.phonetips)
	View phonetipsV;

	/**
	 * Parsed from siteConfig.countryCode in onCreate. A size above one is one of the two
	 * conditions that show the country picker.
	 */
	JSONArray country;

	@BindColor(R.color.text_link)
	int textLink;

	/**
	 * Request code for CountryChoiceActivity, matched in onActivityResult.
	 */
	private final static int country_choice = 6;

	/**
	 * Request code for ValidatePhoneCodeActivity; its result carries the verified code.
	 */
	private final static int get_code = 8;

	/**
	 * True while the password is masked; flipped by the eye icon's click handler.
	 */
	boolean isPswd = true;

	/**
	 * Set only from the get_code result; the reset button refuses to submit while it is empty.
	 */
	String validateCode;

	/**
	 * Compared against "forget" and "change" throughout to choose where the phone number comes
	 * from.
	 */
	@Extra
	String fromWhere;

	@Inject
	DhDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_phone_activity);
			findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);
		// The configured tip appears only on the forgot-password path. Newlines become <br/> so
		// the HTML conversion keeps line breaks, and LinkMovementMethod makes any links in it
		// tappable.
		if(!TextUtils.isEmpty(siteConfig.global_pswd_tip)&&fromWhere.equals("forget")){
			tipsV.setVisibility(View.VISIBLE);
			tipsV.setText(TextFaceUtil.fromHtmlToSpanned(siteConfig.global_pswd_tip.replace("\n","<br/>")));
			tipsV.setMovementMethod(LinkMovementMethod.getInstance());
			TextFaceUtil.stripUnderlines(tipsV);
		}
		country = JSON.parseArray(siteConfig.countryCode);
		// The picker shows when more than one country is configured or the global switch equals 1,
		// and the first entry prefills name and code. Otherwise a plain phone hint replaces it.
		// choiceCountry repeats this test.
		if((country != null && country.size()>1) || Ioc.get(SiteConfig.class).global_coding_open_status== 1){
			layoutV.setVisibility(View.VISIBLE);
			phonetipsV.setVisibility(View.GONE);
			if(country != null && country.size()>0){
				countryV.setText(country.getJSONObject(0).getString("country").toString());
				regionV.setText(country.getJSONObject(0).getString("code").toString());
			}
		}else{
			layoutV.setVisibility(View.GONE);
			phonetipsV.setVisibility(View.VISIBLE);
		}
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.push_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.push_left_out));
		// Inflated without a parent and added to the flipper at the end of onCreate as its second
		// child, so showNext reaches it once a code has been verified.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.forget_pswd_reset_layout,null);
		passwordV = (EditText) view.findViewById(R.id.pswd);
		pswdTypeV= (ImageView) view.findViewById(R.id.pswd_choice);
		pswdLineV=view.findViewById(R.id.pswdline);
	    resetTextV= (TextView) view.findViewById(R.id.reset_text);
		resetLayout= view.findViewById(R.id.reset);
		IUtil.touchAlpha(resetLayout);
		passwordV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				pswdLineV.setBackgroundColor(ContextCompat.getColor(getActivity(), hasFocus ? R.color.grey_dark : R.color.hint_color));
			}
		});
		passwordV.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Greys the reset label while the password is empty, mirroring the phone field's
				// label.
				resetTextV.setTextColor(ContextCompat.getColor(getActivity(), TextUtils.isEmpty(passwordV.getText().toString()) ? R.color.grey_light : R.color.grey_dark));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		pswdTypeV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// HideReturnsTransformationMethod shows plain text. Moving the selection to the
				// end afterwards keeps the cursor from jumping to the start when the
				// transformation changes.
				if (isPswd) {
					passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					pswdTypeV.setImageResource(R.drawable.form_btn_hide_f);
				} else {
					passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pswdTypeV.setImageResource(R.drawable.form_btn_hide_b);
				}
				isPswd = !isPswd;
				passwordV.setSelection(passwordV.length());
			}
		});
		resetLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: phone, code, password. The first missing value shows a
				// toast and stops. The forget path reads the typed number instead of the stored
				// one.
				String phone =Ioc.get(UserPreference.class).getPhone();
				if(fromWhere.equals("forget")){
					phone=phoneV.getText().toString();
				}
				if (TextUtils.isEmpty(phone)) {
					showToast("请输入手机号");
					return;
				}
				String code =validateCode;
				if(TextUtils.isEmpty(code)){
					showToast("请输入验证码");
					return;
				}
				String pwd = passwordV.getText().toString();
				if (TextUtils.isEmpty(pwd)) {
					showToast("请输入新密码");
					return;
				}
				Net net = Net.url("http://app.sample.example/mag/user/v1/user/changePassword");
				net.param("phone", phone);
				net.param("password",pwd);
				net.param("code",code);
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						if (result.success()) {
							// On the change path, a success clears the push alias, the local
							// notify, remind and community tables, and the stored tokens, head and
							// name. It also logs out the chat core and posts logout, and fires
							// both "loginOut" and "change_pwd". The forget path only finishes.
							if(!"forget".equals(fromWhere)){
								removeAlias();
								db.deleteAll(SystemNotifyDbBean.class);
								db.deleteAll(SystemRemindDbBean.class);
								db.deleteAll(CommunityDbBean.class);
								Ioc.get(EventBus.class).fireEvent("loginOut");
								toNet();
								MagappChatCore.getInstance().logout();
								preference.token = null;
								preference.chatToken = null;
								preference.head = "";
								preference.name = "";
								preference.commit();
								Ioc.get(EventBus.class).fireEvent("change_pwd");
							}
							finish();
						}
					}

					@Override
					public void onError() {
						super.onError();
					}
				});
			}
		});
		// The stored number is shown masked and made non-focusable. codeGet sends the stored
		// number, not this text.
		if(fromWhere.equals("change")){
			String phone =Ioc.get(UserPreference.class).getPhone();
			if(phone!=null&&!TextUtils.isEmpty(phone)){
				// Eleven-digit numbers keep the first 3 and last 4 digits: "13812345678" becomes
				// "138****5678".
				if(phone.length()==11){
					String left=phone.substring(0,3);
					String right=phone.substring(7,11);
					phoneV.setText(left+"****"+right);
				}else{
					// Other lengths star out a centred half, rounded up. For 8 digits, starLenth
					// is 4, leftLength 2 and rightLength 6, so "12345678" becomes "12****78". For
					// 1 digit, rightLength is 1, which is not below the length, so all parts stay
					// empty and the field is blank.
					int starLenth = (phone.length()+1)/2;
					int leftLength = (phone.length()-starLenth)/2;
					int rightLength = (phone.length()-starLenth)/2+starLenth;
					String right="";
					String left="";
					String star="";
					if(leftLength < phone.length() && rightLength < phone.length()){
						left = phone.substring(0,leftLength);
						right = phone.substring(rightLength,phone.length());

						for(int i=0;i<starLenth;i++){
							star+="*";
						}
					}

					phoneV.setText(left+star+right);
				}
			}else{
				phoneV.setText("未知");
			}
			phoneV.setFocusable(false);
			phoneV.setFocusableInTouchMode(false);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		viewFlipper.addView(view,params);
	}


	/**
	 * Last touch position on the tips view, so the copy popup opens where the user pressed.
	 */
	private int x, y;

	/**
	 * A long press offers to copy the whole tip text, trimmed, to the clipboard. Returning false
	 * leaves the event unconsumed.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@OnLongClick(R.id.tips)
	public boolean  tipsLongClick(View view){
		final String textC = tipsV.getText().toString();
		CoupPopWin win = new CoupPopWin(this, x, y);
		win.setOnClickCallback(new CoupPopWin.OnClickCallback() {
			@Override
			public void onClic() {
				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(textC.trim());
				cmb.getText();
				showToast("复制成功");
				win.dismiss();
			}
		});
		win.show(view);
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@OnTouch(R.id.tips)
	public boolean  tipsTouchEvent(View v, MotionEvent event){
		// Only records coordinates. Returning false lets the gesture continue on to long-click
		// detection.
		x = (int) event.getX();
		y = (int) event.getY();
		return false;
	}

	@OnClick(R.id.layout)
	public void choiceCountry(){
		if((country != null && country.size()>1) || Ioc.get(SiteConfig.class).global_coding_open_status== 1){
			Intent intent = new Intent();
			intent.setClass(this, CountryChoiceActivity.class);
			startActivityForResult(intent, country_choice);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results are ignored. A country choice applies only when both its name and code
		// are non-empty.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case country_choice:
					String country = intent.getStringExtra("country");
					String region = intent.getStringExtra("region");
					if(!TextUtils.isEmpty(country) && !TextUtils.isEmpty(region)){
						countryV.setText(country);
						regionV.setText(region);
					}
					break;
				case get_code:
					// A non-empty code is kept for the reset request and moves the flipper to the
					// password page.
					if(!TextUtils.isEmpty(intent.getStringExtra("code"))){
						validateCode = intent.getStringExtra("code");
						viewFlipper.showNext();
					}
					break;
			}
		}
	}

	public void removeAlias() {
		// Runs on ThreadWorker's background thread. It removes the alias "user"+userId of type
		// "user" and ignores the callback outcome.
		ThreadWorker.execute(new net.duohuo.core.thread.Task(this) {

			@Override
			public void doInBackground() {
				super.doInBackground();
				final PushAgent mPushAgent = PushAgent.getInstance(ChangePasswordActivity.this.getActivity());
				String aliasStr="user"+preference.userId;
				String alias="user";
				mPushAgent.deleteAlias(aliasStr, alias, new UTrack.ICallBack(){
					@Override
					public void onMessage(boolean isSuccess, String message) {
					}
				});
			}
		});

	}
	// 退出登录
	private void toNet() {
		// Posts the server-side logout; nothing depends on the result.
		Net.url("http://app.sample.example/mag/user/v1/User/logout")
				.post(new Task<Result>() {

					@Override
					public void onResult(Result result) {
						result.success();
					}

				});
	}

	@OnClick(R.id.login)
	public void codeGet() {
		// With a non-empty country list, the area code comes from regionV and must not be empty.
		// With an empty parsed list, region resolves to empty and a configuration toast stops the
		// request. When parsing gave null, an empty region is sent.
		String region = "";
		if(country != null){
			if(country.size()>0){
				region= regionV.getText().toString();
				if(TextUtils.isEmpty(region)){
					showToast("请输入区号");
					return;
				}
			}else{
				region = country.size()>0 ? country.getJSONObject(0).getString("code") : "";
				if(TextUtils.isEmpty(region)){
					showToast("请检查后台配置");
					return;
				}
			}
		}

		String phone ="";
		// The change path uses the stored number because the field only holds the masked text.
		if(fromWhere.equals("change")){
			phone=Ioc.get(UserPreference.class).getPhone();
		}else{
			phone =phoneV.getText().toString();
		}
		if(TextUtils.isEmpty(phone)){
			showToast("请输入手机号");
			return;
		}

		String url = "http://app.sample.example/mag/user/v1/User/changePswdPhoneCode";
		codeGet(url,region,phone);
	}


	/**
	 * Guard checked by codeGet; every result or error sets it back to false.
	 */
	boolean isCodeGetting = false;
	/**
	 * On success, opens the validation screen with phone, country code and URL so it can reuse
	 * them. Its answer returns under get_code.
	 */
	private void codeGet(final String url, final String code, final String phone) {
		if(isCodeGetting){
			return;
		}
		Net net = Net.url(url);
		net.param("country_code",code);
		net.param("phone",phone);
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					Intent intent = new Intent(getActivity(),ValidatePhoneCodeActivity.class);
					intent.putExtra("phone",phone);
					intent.putExtra("code",code);
					intent.putExtra("url",url);
					startActivityForResult(intent,get_code);
				}
				isCodeGetting = false;
			}
			@Override
			public void onError() {
				super.onError();
				isCodeGetting = false;
			}
		});
	}

	@OnClick(R.id.phone_clear)
	public void onClear(final View v) {
		phoneV.setText("");
	}

	@OnTextChanged(R.id.phone)
	public void onTextChanged() {
		// The clear button stays hidden on the change path, where the field is read-only.
		if(!fromWhere.equals("change")){
			phoneClearV.setVisibility(TextUtils.isEmpty(phoneV.getText().toString())?View.GONE:View.VISIBLE);
		}

		loginV.setTextColor(ContextCompat.getColor(getActivity(), TextUtils.isEmpty(phoneV.getText().toString()) ? R.color.grey_light : R.color.grey_dark));
	}

	@OnFocusChange(R.id.phone)
	public void onFocusChange(final View v, final boolean hasFocus) {
		// The underline darkens while the phone field has focus and fades to the hint colour
		// otherwise.
		phonelineV.setBackgroundColor(ContextCompat.getColor(getActivity(), hasFocus ? R.color.grey_dark : R.color.hint_color));
	}

}
