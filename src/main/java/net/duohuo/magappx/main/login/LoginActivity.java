/*
 * Runs the account-and-password sign-in screen and sends the user to the other sign-in routes,
 * with the layout style taken from config.global_clw. onCreate picks a style and applies theming
 * from TabConfig. Style 1 shows the WeChat page first and slides the account panel in over it.
 * Style 2 shows the account panel at once. Style 3 hands off to UVerifyLoginActivity and finishes.
 * Password, QQ and WeChat sign-in each require the agreement checkbox and call UserApi; on success
 * each notifies the static loginCall and fires "loginSuccess", which onLoginSuccess handles by
 * recording agreement and finishing. finish() clears loginCall.
 */
package net.duohuo.magappx.main.login;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.widget.AliyunVideoView;
import com.aliyun.player.source.UrlSource;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.common.util.LoginVideoHelper;
import net.duohuo.magappx.common.view.DhCheckBox;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Reachable through the "login" scheme. onCreate reads the injected config and preference and the
 * fromPage and accountType extras, so these must be filled before its body runs.
 */
@SchemeName("login")
public class LoginActivity extends MagBaseActivity {

	@BindView(R.id.name) EditText nameV;
	@BindView(R.id.password) EditText passwordV;
	@BindView(R.id.forget) @ClickAlpha TextView forgetV;
	@BindView(R.id.phone_login) @ClickAlpha TextView phoneLoginV;
	@BindView(R.id.login) @ClickAlpha View loginV;
	@BindView(R.id.qq_login) @ClickAlpha View qqLoginV;
	@BindView(R.id.wx_login)  @ClickAlpha  View wxLoginV;
	@BindView(R.id.weixin_login)  @ClickAlpha  View weixinLoginV;
	/**
	 * Checkbox on the account panel; the password, QQ and WeChat handlers check only this one.
	 */
	@BindView(R.id.iv_check) DhCheckBox dhCheckBox;
	/**
	 * Checkbox on the WeChat page; onCreate wires it to mirror dhCheckBox, so ticking either one
	 * unlocks every sign-in button.
	 */
	@BindView(R.id.iv_check_wxfirst) DhCheckBox dhCheckBoxWxFirst;
	/**
	 * WeChat-first page, hidden in style 2.
	 */
	@BindView(R.id.weixin_layout) View weixinlayout;
	/**
	 * Account and password panel; in style 1 it is moved horizontally by animal() and left
	 * off-screen to the right when closed.
	 */
	@BindView(R.id.accout_layout) View accoutLayout;
	@BindView(R.id.name_clear) @ClickAlpha ImageView nameClearV;
	@BindView(R.id.password_show_or_hide) @ClickAlpha ImageView passwordShowOrHide;
	@BindView(R.id.nameline) View nameLineV;
	@BindView(R.id.pswdline) View pswdlineV;
	@BindView(R.id.login_icon) ImageView loginIcon;
	/**
	 * Turned light grey while either input is empty and dark grey once both have text; see
	 * onTextChanged.
	 */
	@BindView(R.id.login_text) TextView loginText;
	/**
	 * Working copy of config.global_clw, which onCreate may lower from 3 to 2; naviBack and the
	 * status-bar choice read this copy, not the config.
	 */
	private int globalClw;
	/**
	 * Wraps loginIcon; while isLoading() is true, onLogin ignores further taps so only one
	 * password request is in flight.
	 */
	LoadingIcon loadingIcon;
	@Inject EventBus bus;
	@Inject SiteConfig config;
	@Inject UserPreference preference;
	/**
	 * Holds the UserApi built for the latest password attempt; a new one is built on each attempt.
	 */
	UserApi userLogin;
	/**
	 * Background video; set to null in onDestroy after it is released.
	 */
	@BindView(R.id.videoView) AliyunVideoView videoView;
	@BindView(R.id.imagebg) ImageView imagebg;

	@Extra(def = "normal") String fromPage;//用来区分使用场景：normal 普通登录；verifyLoginActivity 不能使用快速登录的一键登录。
	
	
	/**
	 * Builds the screen in a fixed order: choose the style, place the panels, apply theme flags,
	 * wire the checkboxes, set the status bar, add the register action, size the status-bar
	 * spacers, bind back, recolour dark mode, then prefill the name. Style 3 returns before any of
	 * the later steps.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasNavigatorBar(false);
		setContentView(R.layout.activity_login);

		globalClw = config.global_clw;

		//一键登录不可用时，改用样式2
		if (globalClw == 3 && ("verifyLoginActivity".equals(fromPage)||!UserApi.checkFastUmengLogin(getActivity()))) {
			// Example: global_clw 3 with fromPage "verifyLoginActivity" becomes 2, so the account
			// form is shown instead of redirecting to the one-tap page again; the same happens
			// when checkFastUmengLogin reports one-tap as unavailable.
			globalClw = 2;
		}

		if(globalClw == 1){
			accoutLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
			// After 500 ms the panel is shifted right by the full display width and only then made
			// visible, so it starts off-screen; animal(true) later brings its translation back to
			// 0.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ViewHelper.setTranslationX(accoutLayout, IUtil.getDisplayWidth());
					accoutLayout.setVisibility(View.VISIBLE);
				}
			}, 500);
		}else if(globalClw == 2){
			((ViewGroup) videoView.getParent()).removeView(videoView);
			isAtWeixin = false;
			((ViewGroup) findViewById(R.id.bglayout1)).addView(videoView);
			((ViewGroup) imagebg.getParent()).removeView(imagebg);
			((ViewGroup) findViewById(R.id.bglayout1)).addView(imagebg);
			// In style 2 the video and image backgrounds have just been re-parented into
			// bglayout1, and the account panel is shown directly with the WeChat page removed from
			// layout.
			accoutLayout.setVisibility(View.VISIBLE);
			weixinlayout.setVisibility(View.GONE);
		}else if(globalClw == 3){
			// Style 3 redirects and returns, so none of the later view setup runs for an activity
			// that is already finishing.
			Intent intent = new Intent(this, UVerifyLoginActivity.class);
			intent.putExtra("magapp_login_type", Constants.LOGIN_VERIFY_PRIORITY);
			intent.putExtra("accountType", accountType);
			startActivity(intent);
			finish();
			return;
		}

		accoutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});//处理可以直接点透拦截黑色背景的问题

		//设计深浅色主题
		tabConfig = TabConfig.getInstance();
		// Without a TabConfig both dark-mode flags keep their default of true.
		if(tabConfig != null && tabConfig.getConfig() != null){
			//根据配置决定是否使用深色主题
			weixinLoginDarkMode = (tabConfig.getConfig().getPicType() == 2);
			// The account panel goes dark only in style 2; in style 1 its background was set to
			// white above, so it stays light there.
			accoutLoginDarkMode = (tabConfig.getConfig().getPicType() == 2&&globalClw ==2);
			if(tabConfig.getConfig().getMiddleType() == 2){
				TextView textView = (TextView) findViewById(R.id.wxtitle);
				textView.setText(tabConfig.getConfig().getMiddleText());
				// Color.parseColor throws IllegalArgumentException when the configured colour
				// string is not a valid colour.
				textView.setTextColor(Color.parseColor(tabConfig.getConfig().getMiddleTextColor()));
				textView.setVisibility(View.VISIBLE);
			}
			if(tabConfig.getConfig().getMiddleType() == 3){
				ImageView logo = (ImageView) findViewById(R.id.logo);
				logo.setVisibility(View.VISIBLE);
				logo.setImageResource(R.drawable.bg_middle_logo);
			}
			if(tabConfig.getConfig().getType() == 3){
				// The video is copied first and then played from
				// LoginVideoHelper.loginbgVideoPath.
				LoginVideoHelper.copyVideo();
				videoView.setVisibility(View.VISIBLE);
				setVideo(LoginVideoHelper.loginbgVideoPath);
			}
			if(tabConfig.getConfig().getType() == 2){
				imagebg.setVisibility(View.VISIBLE);
			}
		}


		// The same checked and unchecked drawables are given to both checkboxes so the mirrored
		// pair looks the same.
		dhCheckBox.setCheckBg(R.drawable.check_agree_f,R.drawable.check_agree_n);
		dhCheckBoxWxFirst.setCheckBg(R.drawable.check_agree_f,R.drawable.check_agree_n);
		if(Ioc.get(AppPreference.class).needCheckAgreeAndPrivac){
			//此前同意的用户，勾上复选框
			dhCheckBoxWxFirst.setChecked(true);
			dhCheckBox.setChecked(true);
		}
		dhCheckBox.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
			@Override
			public void onChange(View view, boolean isCheck) {
				dhCheckBoxWxFirst.setChecked(isCheck);
			}
		});
		dhCheckBoxWxFirst.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
			@Override
			public void onChange(View view, boolean isCheck) {
				dhCheckBox.setChecked(isCheck);
			}
		});

		// Style 1 opens on the WeChat page, so it uses the type-1 status bar; every other style
		// opens on the account form and uses type 2.
		if (globalClw ==1) {
			setStatusBar(1);
		}else{
			setStatusBar(2);
		}
		setSwipeBackEnable(false);
        // Created only after setContentView, because loginIcon is a bound view.
        loadingIcon=new LoadingIcon(loginIcon);

		// The shared navigation action text is reused as the register entry.
		TextView rightText = (TextView) findViewById(R.id.navi_action_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("注册");
        rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SiteConfig siteConfig = Ioc.get(SiteConfig.class);
				// Registration is allowed only when registAble is exactly "1"; any other value,
				// including null, shows unregistAbleTips instead.
				if("1".equals(siteConfig.registAble)){
					if(UserApi.checkFastUmengLogin(getActivity())){
						Intent intent = new Intent(getActivity(),UVerifyLoginActivity.class);
						intent.putExtra("accountType",accountType);
						intent.putExtra("magapp_login_type",Constants.REGISTER_PHONE);
						intent.putExtra("type","register");
						startActivity(intent);
					}else{
						UrlSchemeProxy.registerPhone(getActivity()).type("register").accountType(accountType).go();
					}
				}else{
					showToast(siteConfig.unregistAbleTips);
				}

			}
		});

        // On API 19 and above both spacers are shown and sized to the status bar height.
        if(Build.VERSION.SDK_INT>=19){
            View blankView1 = findViewById(R.id.blank_for_statue1);
            blankView1.setVisibility(View.VISIBLE);

            View blankView2 = findViewById(R.id.blank_for_statue2);
            blankView2.setVisibility(View.VISIBLE);

            try{
                ViewGroup.LayoutParams layoutParams=blankView1.getLayoutParams();
                layoutParams.height = IUtil.getStatusHeight();
                // The new height is only applied when it lies strictly between 18 dp and 50 dp.
                // Example: at density 3 the bounds are 54 px and 150 px, so a 72 px status bar is
                // applied, while a value of 0 is not.
                if(layoutParams.height<IUtil.dip2px(getActivity(),50)&&layoutParams.height>IUtil.dip2px(getActivity(),18)){
					blankView1.setLayoutParams(layoutParams);
				}


                ViewGroup.LayoutParams layoutParams2 = blankView2.getLayoutParams();
                layoutParams2.height = IUtil.getStatusHeight();
                if(layoutParams2.height<IUtil.dip2px(getActivity(),50)&&layoutParams2.height>IUtil.dip2px(getActivity(),18)){
					blankView2.setLayoutParams(layoutParams2);
				}

            }catch (Exception e){

            }
        }

		// Back on the WeChat page cancels the pending callback before closing.
		findViewById(R.id.navi_back2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginCall != null) {
					loginCall.onLoginCanceled();
				}
				finish();
			}
		});



		//黑色
		if(accoutLoginDarkMode){
			((ImageView)findViewById(R.id.icon_navi_back)).setImageResource(R.drawable.navi_icon__white_back);
			// Dark account mode switches the account panel's text, hints, underlines, icons and
			// agreement links to white or half-white.
			rightText.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			((TextView)findViewById(R.id.account_title)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			nameV.setHintTextColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			nameV.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			passwordV.setHintTextColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			passwordV.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			phoneLoginV.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			forgetV.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			((TextView)findViewById(R.id.elselogin)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			TextView to_apply = (TextView) findViewById(R.id.to_apply);
			TextView to_privacy = (TextView) findViewById(R.id.to_privacy);
			to_apply.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			to_privacy.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			TextView text1 = (TextView) findViewById(R.id.text1);
			TextView text2 = (TextView) findViewById(R.id.text2);
			text1.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			text2.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			loginV.setBackgroundResource(R.drawable.btn_circle_while_48);
			nameClearV.setImageResource(R.drawable.icon_clear);
			nameLineV.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			pswdlineV.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			passwordShowOrHide.setImageResource(R.drawable.white_form_btn_hide_f);
		}
		//纯白
		if(weixinLoginDarkMode){
			((ImageView)findViewById(R.id.back_image)).setImageResource(R.drawable.navi_icon__white_back);
			((RelativeLayout)findViewById(R.id.weixin_login)).setBackgroundResource(R.drawable.btn_circle_while_48);
			((ImageView)findViewById(R.id.wx_login_icon)).setImageResource(R.drawable.btn_icon_wechat_black);
			((TextView)findViewById(R.id.wx_login_text)).setTextColor(ContextCompat.getColor(getActivity(),R.color.grey_dark));
			((TextView)findViewById(R.id.otherlogin)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			// Dark WeChat mode recolours the WeChat page's agreement links and hint text in the
			// same way.
			TextView to_apply = (TextView) findViewById(R.id.wx_to_apply);
			TextView to_privacy = (TextView) findViewById(R.id.wx_to_privacy);
			to_apply.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			to_privacy.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
			TextView text1 = (TextView) findViewById(R.id.wx_text1);
			TextView text2 = (TextView) findViewById(R.id.wx_text2);
			text1.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_50));
			text2.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_50));
		}
		//初始化
		onTextChanged();

		// A cached hostAccount takes priority over the saved preference.name, and neither is used
		// when empty.
		String hostAccount = CacheUtils.getString(LoginActivity.this, "hostAccount");
		if(!TextUtils.isEmpty(hostAccount)){
			nameV.setText(hostAccount);
		}else if (!TextUtils.isEmpty(preference.name)) {
			nameV.setText(preference.name);
        }

		//光标定位到用户名文本输入框的最后
        nameV.setSelection(nameV.length());
		// initView runs last, so visibility set from SiteConfig overrides the layout defaults.
		initView();
		bus.clearEvents("loginSuccess");
	}

	/**
	 * Counts password failures for this activity instance; the help dialog appears only when the
	 * count is exactly 3, not on later failures.
	 */
	int loginCount = 0;
	//为样式设置明暗主题
	boolean accoutLoginDarkMode = true;
	/**
	 * Both flags default to true and are overwritten in onCreate only when TabConfig and its
	 * config exist.
	 */
	boolean weixinLoginDarkMode = true;
	TabConfig tabConfig;
	/***
	 * 动画切换登录页的方法
	 * @param open
	 */
	public void animal(final boolean open) {
		// open animates from 1 to 0 (panel slides in), and close animates from 0 to 1 (panel
		// slides out). Translation is measured width times the value: at a width of 1080 and value
		// 0.5 it is 540. The panel stays VISIBLE even when closed, just off-screen.
		setStatusBar(open?2:1);
		ValueAnimator animmarks = ValueAnimator.ofFloat(open?1f:0f,open?0:1f);
		animmarks.setDuration(300);
		animmarks.setStartDelay(0);
		animmarks.setRepeatCount(0);
		animmarks.setRepeatMode(ValueAnimator.RESTART);
		animmarks.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				// 给支持的组件设置层类型,提升动画的性能(非常重要)
				manageLayer(accoutLayout, true);
				ViewHelper.setTranslationX(accoutLayout, accoutLayout.getMeasuredWidth() * value);
				accoutLayout.setVisibility(View.VISIBLE);
			}
		});
		animmarks.start();
	}


	/**
	 * Plays the given path muted, on a loop, with autoplay and aspect-fill scaling.
	 */
	public void setVideo(String videoPath){

		UrlSource source = new UrlSource();

		//循环播放
		videoView.setLoop(true);
		videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
		videoView.setAutoPlay(true);
		//音量
		videoView.setCurrentVolume(0);
		source.setUri(videoPath);

		//设置播放资源
		videoView.setLocalSource(source);
	}




	/**
	 * Layer types need API 11, so manageLayer does nothing below that level.
	 */
	private static final boolean API_11 = android.os.Build.VERSION.SDK_INT >= 11;
	@TargetApi(11)
	private void manageLayer(View view, boolean enabled) {
		if (!API_11) {
			return;
		}
		// setLayerType is called only when the type actually changes, which keeps the per-frame
		// calls from animal() cheap.
		int layerType = enabled ? view.LAYER_TYPE_HARDWARE : view.LAYER_TYPE_NONE;
		if (layerType != view.getLayerType()) {
			view.setLayerType(layerType, null);
		}
	}
	/**
	 * 为了区分透明黑化样式和纯白化样式的状态栏配色，需要对状态栏进行额外的配置
	 * 传入type为1则为纯色白状态栏，type为2则为透明状态栏
	 */
	private void setStatusBar(int type) {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default status
		// bar.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			return;
		}
		// Type 1 gives dark icons unless WeChat dark mode is on; type 2 gives dark icons unless
		// account dark mode is on; any other type gives dark icons.
		boolean isLIGHT;
		if(type == 1){
			isLIGHT= !weixinLoginDarkMode;
		}else{
			isLIGHT= !(type == 2&&accoutLoginDarkMode);
		}

		if(isLIGHT){
			//状态栏白色时，修改状态栏内文字颜色
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}else{
			//状态栏深色时，修改状态栏内文字颜色
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}

	/**
	 * For each of WeChat, QQ and SMS, an empty flag leaves the layout default, "1" shows the entry
	 * and any other value hides it. The "other login" row is hidden unless QQ or WeChat is exactly
	 * "1", even when both flags are empty.
	 */
	private void initView() {
		SiteConfig siteConfig = Ioc.get(SiteConfig.class);
		if(!TextUtils.isEmpty(siteConfig.wxLoginAble)){
			wxLoginV.setVisibility("1".equals(siteConfig.wxLoginAble)?View.VISIBLE:View.GONE);
		}
		if(!TextUtils.isEmpty(siteConfig.qqLoginAble)){
			qqLoginV.setVisibility("1".equals(siteConfig.qqLoginAble)?View.VISIBLE:View.GONE);
		}
		if(!"1".equals(siteConfig.qqLoginAble)&&!"1".equals(siteConfig.wxLoginAble)){
			findViewById(R.id.elselogin).setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(siteConfig.smsLoginAble)){
			phoneLoginV.setVisibility("1".equals(siteConfig.smsLoginAble)?View.VISIBLE:View.GONE);
		}
	}

	
	/**
	 * Clearing the text fires the bound onTextChanged, which hides this clear button again.
	 */
	@OnClick(R.id.name_clear) public void onClear(View v) {
		nameV.setText("");
	}

	/**
	 * Main-thread handler used by onLoginSuccess to post a delayed finish.
	 */
	Handler handler = new Handler();
	/**
	 * 在Activity中调用时请覆盖 onLoginCanceled 和onLogin 两个方法
	 */
	public static UserApi.LoginCallBack loginCall;

	/**
	 * Checks run in order: agreement checkbox, in-flight request, non-empty name, then non-empty
	 * password. Only after all four pass is the keyboard hidden and the spinner started.
	 */
	@OnClick(R.id.login) public void onLogin(final View v) {
		if(!dhCheckBox.isChecked()){
			IUtil.hideSoftInput(v);
			showToast(getResources().getString(R.string.agree_privacy_tips));
			return;
		}
		if (loadingIcon.isLoading()) {
			return;
		}
		final String name = nameV.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入用户名");
			return;
		}
		final String password = passwordV.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		IUtil.hideSoftInput(passwordV);
		loadingIcon.loading();
		userLogin = new UserApi(getActivity());
		userLogin.login(name, password, accountType,new UserApi.LoginCallBack() {

			@Override
			public void onLoginFail() {
				super.onLoginFail();
				loadingIcon.stopLoading();
				loginCount++;
				if (loginCount == 3) {//显示提示框
					Ioc.get(IDialog.class).showDialog(
						LoginActivity.this.getActivity(), "提示", "密码输入错误可以找回密码,绑定手机号的账户也可以短信快捷登录", "再试试", "找回密码",
						new DialogCallBack() {

							@Override
							public void onClick(int type) {
								// Dialog button type -1 leads to toPhoneLogin; any other button
								// simply closes the dialog.
								if (type == -1) {
									toPhoneLogin();
								}
							}
						});
				}
			}

			@Override
			public void onLogin() {
				if (loginCall != null) {
					loginCall.onLogin();
				}
				loadingIcon.stopLoading();
				preference.pswd = "";
				preference.commit();
				Ioc.get(EventBus.class).fireEvent("loginSuccess");
			}
		});
	}

	/**
	 * Handles the bus event and is also called directly with null after QQ and WeChat sign-in; the
	 * event argument is never read. It records agreement when not yet recorded, finishes, and
	 * returns true.
	 */
	@OnEvent(name = "loginSuccess") public boolean onLoginSuccess(Event event) {
		if(loginCall!=null){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			},100);
		}

		AppPreference preference = Ioc.get(AppPreference.class);
		if(!preference.needCheckAgreeAndPrivac){
			//此前未同意的用户，此处默认同意后登录
			preference.needCheckAgreeAndPrivac = true;
			preference.commit();
		}
		finish();
		return true;
	}

	/**
	 * Defaults to "loginAccount" and is forwarded to the one-tap, SMS, register and third-party
	 * sign-in calls.
	 */
	@Extra(def = "loginAccount") String accountType;

	/**
	 * Shared by the phone-login link and the three-failure dialog.
	 */
	@OnClick(R.id.phone_login) public void toPhoneLogin() {
		//可使用一键登录时进入一键登录页，否则进入短信登录页
		if(UserApi.checkFastUmengLogin(getActivity())){
			Intent intent = new Intent(this,UVerifyLoginActivity.class);
			intent.putExtra("accountType",accountType);
			intent.putExtra("magapp_login_type",Constants.LOGIN_PHONE);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,PhoneLoginActivity.class);
			intent.putExtra("accountType",accountType);
			startActivity(intent);
		}
	}

	/**
	 * With one-tap available, the password reset uses the verify screen; otherwise it goes to the
	 * change-password scheme marked as coming from "forget".
	 */
	@OnClick(R.id.forget) public void toForget(View v) {
		if(UserApi.checkFastUmengLogin(getActivity())){
			Intent intent = new Intent(this,UVerifyLoginActivity.class);
			intent.putExtra("magapp_login_type",Constants.FORGET_LOGIN_PWD);
			startActivity(intent);
		}else{
			UrlSchemeProxy.change_pwd(this).fromWhere("forget").go();
		}
	}

	static final String  [] PERMISSIONS = { "android.permission.READ_PHONE_STATE" };
	@OnClick(R.id.qq_login)
	public void onQQLogin(final View v) {
		if(!dhCheckBox.isChecked()){
			IUtil.hideSoftInput(v);
			showToast(getResources().getString(R.string.agree_privacy_tips));
			return;
		}
		final UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
		mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				// A missing openid counts as a failed authorisation, even if other fields are
				// present.
				if (data == null || TextUtils.isEmpty(data.get("openid"))) {
					showToast("QQ授权失败,请重新授权");

					return;
				}
				String accessToken = data.get("access_token");
				String openid = data.get("openid");
				String nikeName = data.get("name");
				String profile_image_url = data.get("profile_image_url");
				// The three empty-string arguments are sent as empty values.
				new UserApi(getActivity()).qqLogin(openid, accessToken, "", "", "", accountType, nikeName, profile_image_url, new UserApi.LoginCallBack() {

					@Override
					public void onLogin() {
						if (loginCall != null) {
							loginCall.onLogin();
						}
						onLoginSuccess(null);
						Ioc.get(EventBus.class).fireEvent("loginSuccess");

					}
				});

				// Runs right after the qqLogin request is started, without waiting for its result.
				deleteAuthorize(mShareAPI, SHARE_MEDIA.QQ);

			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				showToast("QQ授权失败,请重新授权");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				showToast("取消");
			}
		});
	}


	@Override protected void onResume() {
		super.onResume();
	}

	boolean isAtWeixin = true;
	@OnClick({R.id.wx_login,R.id.weixin_login})
	public void onWxLogin(final View v) {
		if(!dhCheckBox.isChecked()){
			IUtil.hideSoftInput(v);
			showToast(getResources().getString(R.string.agree_privacy_tips));
			return;
		}
		final UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
		mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				if (data == null || TextUtils.isEmpty(data.get("openid"))) {
					showToast("微信授权失败,请重新授权");
					return;
				}
				String accessToken = data.get("access_token");
				String openid = data.get("openid");
				String nikeName = data.get("name");
				String profile_image_url = data.get("profile_image_url");
				// Same flow as QQ, but through wxLogin; authorisation is revoked right after the
				// request is started.
				new UserApi(getActivity()).wxLogin(openid, accessToken, "", "", "", accountType, nikeName, profile_image_url, new UserApi.LoginCallBack() {

					@Override
					public void onLogin() {
						if (loginCall != null) {
							loginCall.onLogin();
						}
						onLoginSuccess(null);
						Ioc.get(EventBus.class).fireEvent("loginSuccess");
					}

				});
				deleteAuthorize(mShareAPI, SHARE_MEDIA.WEIXIN);
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				showToast("微信授权失败,请重新授权");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				showToast("取消");
			}
		});
	}

	/**
	 * Revokes the stored platform authorisation only when one exists; the listener ignores every
	 * outcome, including errors.
	 */
	public void deleteAuthorize(UMShareAPI mShareAPI, SHARE_MEDIA weixin) {
		if (mShareAPI.isAuthorize(this, weixin)) {
			mShareAPI.deleteOauth(this, weixin, new UMAuthListener() {

				@Override
				public void onStart(SHARE_MEDIA platform) {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

				}

				@Override
				public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				}

				@Override
				public void onCancel(SHARE_MEDIA platform, int action) {
				}
			});
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1010 with RESULT_OK takes the same success path as a password sign-in:
		// notify loginCall, save the preference, then fire "loginSuccess".
		if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
			if (loginCall != null) {
				loginCall.onLogin();
			}
			preference.commit();
			Ioc.get(EventBus.class).fireEvent("loginSuccess");
		}
	}

	/**
	 * Also called once from onCreate, so the clear button and the button text colour match the
	 * prefilled name before any typing.
	 */
	@OnTextChanged({R.id.name,R.id.password}) public void onTextChanged() {
		nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString())?View.GONE:View.VISIBLE);
		loginText.setTextColor(ContextCompat.getColor(getActivity(),TextUtils.isEmpty(nameV.getText().toString())
				||TextUtils.isEmpty(passwordV.getText().toString())?R.color.grey_light:R.color.grey_dark));
	}

	/**
	 * True while the password is masked.
	 */
	boolean isPswd = true;
	/**
	 * Toggles between masked and plain text and picks the white or normal icon set by account dark
	 * mode; the cursor is then moved to the end because changing the transformation resets it.
	 */
	@OnClick(R.id.password_show_or_hide) public void setPasswordShowOrHide(View v){
		if(isPswd){
			passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordShowOrHide.setImageResource(accoutLoginDarkMode ? R.drawable.white_form_btn_hide_f:R.drawable.form_btn_hide_f);
		}else{
			passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordShowOrHide.setImageResource(accoutLoginDarkMode ? R.drawable.white_form_btn_hide_b:R.drawable.form_btn_hide_b);
		}
		isPswd=!isPswd;
		//改变密码可见性时，光标位置改为最尾部
		passwordV.setSelection(passwordV.length());
	}
	@OnFocusChange(R.id.name) public void onNameFocusChange(View v,boolean hasFocus){
		// Four colours: unfocused gives white_50 (dark) or hint_color (light); focused gives white
		// (dark) or grey_dark (light).
		nameLineV.setBackgroundColor(ContextCompat.getColor(getActivity(),!hasFocus?(accoutLoginDarkMode?R.color.white_50:R.color.hint_color):(accoutLoginDarkMode?R.color.white:R.color.grey_dark)));
	}
	@OnFocusChange(R.id.password) public void onpswdFocusChange(View v,boolean hasFocus){
		pswdlineV.setBackgroundColor(ContextCompat.getColor(getActivity(),!hasFocus?(accoutLoginDarkMode?R.color.white_50:R.color.hint_color):(accoutLoginDarkMode?R.color.white:R.color.grey_dark)));
	}
	/**
	 * In style 1, back slides the account panel out to reveal the WeChat page instead of closing;
	 * other styles cancel and finish.
	 */
	@OnClick(R.id.navi_back) public void naviBack(){
		if(globalClw == 1){
			animal(false);
		}else{
			if (loginCall != null) {
				loginCall.onLoginCanceled();
			}
			finish();
		}
	}

	@Override public void finish() {
		// loginCall is cleared on every finish so a later LoginActivity never calls a callback
		// left over from an earlier one.
		super.finish();
		loginCall=null;
	}

	/**
	 * Both panels' privacy links open the same privacy page.
	 */
	@OnClick({R.id.to_privacy,R.id.wx_to_privacy}) public void toPrivacy(){
		UrlScheme.toUrl(getActivity(), API.User.privacy);
	}
	/**
	 * Both panels' agreement links open the same user-agreement page.
	 */
	@OnClick({R.id.to_apply,R.id.wx_to_apply}) public void toAgree(){
		UrlScheme.toUrl(getActivity(), "http://app.site.example/mag/user/v1/user/userAgreement");
	}

	/**
	 * Slides the account panel in from the WeChat page.
	 */
	@OnClick(R.id.otherlogin) public void otherLogin(){
		animal(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player and drops the reference once the activity is destroyed.
		if(videoView !=null){
			videoView.onDestroy();
			videoView = null;
		}
	}
}
