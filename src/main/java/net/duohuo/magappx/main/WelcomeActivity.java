/*
 * Runs the launch splash screen: it may first hold startup behind a privacy dialog, then shows one
 * randomly chosen cached first-page ad as a video or an image with a seconds countdown, and
 * finally opens IndexTabActivity. onCreate sets up the window and an event listener, then calls
 * init either at once or after the dialog is accepted. init starts a background ad refresh and
 * hands the cached ads to countDown, which always ends in timeWork. The countdown's end, taps on
 * the ad or close button, and the "index_fragment" event all lead to onClick. onClick stores the
 * tapped view in preCloseV so the event listener can replay that same click later.
 */
package net.duohuo.magappx.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.database.DbUtil;
import net.duohuo.magapp.chat.util.MsgLog;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UmengInitializer;
import net.duohuo.magappx.VideoBean;
import net.duohuo.magappx.VideoDownloadService;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.clockin.comp.RemindComp;
import net.duohuo.magappx.common.base.LyeahActivity;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.MonitorCenter;
import net.duohuo.magappx.common.util.UmengEventUtil;
import net.duohuo.magappx.common.view.dialog.PrivacyDialog;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.json.JSONObject;

public class WelcomeActivity extends LyeahActivity  {

	/**
	 * Persisted flags read here are needShowPrivacy, weatherPush and hasShowGuide; needShowPrivacy
	 * is cleared and committed once the privacy dialog is accepted.
	 */
	@Inject
	AppPreference appPreference;

	@BindView(R.id.bg)
	@Nullable
	FrescoImageView imageBgV;

	@BindView(R.id.close)
	@ClickAlpha
	TextView closeV;
	
	/**
	 * Hidden when TabConfig's build type is 2 and shown for any other value; left as laid out when
	 * TabConfig has no instance.
	 */
	@BindView(R.id.test_icon)
	View testIconV;

	@Inject
	ConfigService configService;

	/**
	 * Used only to read the default user agent string into RequestInterceptor.
	 */
	@BindView(com.umeng.R.id.webView)
	WebView webView;

	@BindView(R.id.videoView)
	AliyunVodPlayerView videoView;

	private PrivacyDialog privacyDialog;
	
	@BindView(R.id.voice)
	ImageView voiceV;

	UserPreference preference;
	
	/**
	 * The ad chosen by countDown. It stays null when the cached list is empty or the chosen entry
	 * is null, and then taps on the ad, background or video do nothing in onClick.
	 */
	PicAd peacock;

	/**
	 * Starts true to match the zero volume that setVideo sets; onVoice flips it.
	 */
	boolean isMute = true;

	/**
	 * The last view passed to onClick. The index_fragment listener replays that click, so a click
	 * that stopped at the empty-config dialog runs again when the event arrives.
	 */
	View preCloseV;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.welcome_activity);
		// Fills the @Inject fields; this and the view binding on the next lines must run before
		// voiceV and imageBgV are used below.
		ProxyTool.inject(this);

		ButterKnife.bind(this);
		IUtil.init(this);

		// On API 19 and 20 the status bar is translucent, so the voice button moves down by the
		// status bar height plus 10dp and sits 20dp from the right edge. On 21 and later the
		// translucent flag is cleared again, but layout still runs under a transparent status bar
		// and that margin stays.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceV.getLayoutParams();
			params.setMargins(0, IUtil.getStatusHeight()+IUtil.dip2px(this,10) , IUtil.dip2px(this,20), 0);
		}

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();

			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#00000000"));
		}

		imageBgV.setImageResource(R.color.white);

		Ioc.get(SiteConfig.class).refresh();
		RequestInterceptor.webviewAgent = webView.getSettings().getUserAgentString();
		bus = Ioc.get(EventBus.class);
		// The listener is keyed by the class's simple name; onDestroy unregisters it with the same
		// key.
		bus.registerListener("index_fragment", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
				if (preCloseV != null) {
					WelcomeActivity.this.onClick(preCloseV);
				}
				return super.doInUI(event);
			}
		});
		TabConfig config = TabConfig.getInstance();
		if (config != null)
			testIconV.setVisibility(config.getBuild_type() == 2 ? View.GONE : View.VISIBLE);
		AppUtil.createNotificationChannel();

		RemindComp.addAlarms(getApplicationContext());
		// Flag -1 from the dialog means accept: the flag is persisted, Umeng is set up and init
		// runs. Any other flag closes the screen, so on this path init never runs without consent.
		if ( appPreference.needShowPrivacy) {
			privacyDialog = new PrivacyDialog(getActivity(), "用户协议及隐私政策",getResources().getString(R.string.privacy_tip), new DialogCallBack() {
				@Override
				public void onClick(int flag) {
					if(flag == -1){
						appPreference.needShowPrivacy = false;
						appPreference.commit();
						UmengInitializer.init(Ioc.getApplication());
						WelcomeActivity.this.init();
					}else{
						WelcomeActivity.this.finish();
					}
				}
			});
			privacyDialog.show();
		}else{
			init();
		}
	}

	public void init() {
		Ioc.get(ConfigService.class).loadPage();
		DbUtil.getInstance().getDb();
		// The cache is read before the refresh starts, so countDown works only from ads cached
		// earlier; the refresh result is used here just to queue video downloads.
		List<PicAd> adlist = configService.listAdFromCache("first_page");
		configService.loadAd("first_page", new Task<List<PicAd>>() {
			@Override
			public void onResult(List<PicAd> list) {
				List<String> videos = new ArrayList<>();
				// Picks one video per ad by screen ratio. For example, a 2340x1080 screen gives a
				// rate of about 2.17, so index 2, and the video is added only when the ad has at
				// least three.
				for(int i = 0; i<list.size();i++){
					PicAd ad = list.get(i);
					if(ad!=null&&ad.videos!=null&&ad.videos.size()>0) {
						boolean heng = true;
						float rate = ((float) IUtil.getDisplayHeight()) / IUtil.getDisplayWidth();
						int index = getPicIndex(heng, rate);
						if (index < ad.videos.size()) {
							videos.add(ad.videos.get(index));
						}
					}
				}

				if(videos.size()>0) {
					String[] array = new String[0];
					array = videos.toArray(array);
					Intent intent = new Intent(WelcomeActivity.this.getActivity(), VideoDownloadService.class);
					// The remote video URLs go to VideoDownloadService as a String array under the
					// "video" extra.
					intent.putExtra("video", array);
					WelcomeActivity.this.startService(intent);
				}
			}
		});

		
		appPreference.load();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		if(appPreference.weatherPush){
			mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
				@Override
				public void onMessage(boolean isSuccess, ITagManager.Result result) {

				}
			},"weather");
		}
		
		// The guide replaces this screen only when welcome is enabled and the guide has not yet
		// been shown; in every other case the countdown runs.
		if (TabConfig.getInstance().getShow_welcome()){
			if (!appPreference.hasShowGuide){
				startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
				finish();
			}else {
				countDown(adlist);
			}
		}else {
			countDown(adlist);
		}
		IndexTabActivity.isShow = false;
	}

	/**
	 * Shows one ad from the list, or the bundled default image with no close button when the list
	 * is null or empty.
	 */
	public void countDown(List<PicAd> list) {
		getWindow().setBackgroundDrawableResource(R.color.white);
		if (list != null && list.size() > 0) {
			int index = new Random().nextInt(list.size());

			if (index > -1) {
				peacock = list.get(index);
				if (peacock == null) {
					defaultAd(true);
					return;
				}
				// The impression is logged before the expiry check, so it is also logged for an ad
				// that then turns out to be expired.
				UmengEventUtil.uploadEvent(true,getActivity(),peacock.um_evnet);
				long now = System.currentTimeMillis();
				// 带时间的屏显，只在屏显时间段内展示
				if (now / 1000 > list.get(index).endTime) {
					defaultAd(true);
					return;
				}

				// Styles 1 and below draw the logo background behind the ad.
				if(peacock.getShowStyle()<=1) {
					findViewById(R.id.layout).setBackgroundResource(R.drawable.welcome_logo);
				}
				if(peacock.isVideAd()){

					videoView.setVisibility(View.VISIBLE);
					imageBgV.setVisibility(View.GONE);
					boolean heng = true;
					float rate = ((float) IUtil.getDisplayHeight()) / IUtil.getDisplayWidth();
					int index2 = getPicIndex(heng, rate);
					// A video plays only if a downloaded file recorded in DhDB still exists; a
					// record whose file is gone is deleted. In both other cases the video view
					// stays visible with nothing playing while the countdown still runs.
					if(index2<peacock.videos.size()){
						VideoBean videoBean = Ioc.get(DhDB.class).queryFrist(VideoBean.class, "remotePath=?", peacock.videos.get(index2));
						if(videoBean!=null){
							File file = new File(videoBean.localPath);
							if(file.exists()){
								setVideo(videoBean.localPath);
							}else{
								Ioc.get(DhDB.class).delete(videoBean);
							}
						}
					}

				}else {
					videoView.setVisibility(View.GONE);
					imageBgV.setVisibility(View.VISIBLE);
					Handler handler = new Handler();
					// Reads imageBgV's size after 500 ms so that layout has had time to give the
					// view its height and width for the ratio.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							float rate = ((float) imageBgV.getHeight()) / imageBgV.getWidth();
							List<Pic> pics = peacock.pics;
							// Styles above 1 use the first threshold set in getPicIndex; when
							// there are fewer pictures than the index, the first picture is used.
							boolean heng = peacock.getShowStyle() > 1;
							int index2 = getPicIndex(heng, rate);
							if (pics != null && pics.size() > 0) {
								ImageRequest imageRequest = ImageRequestBuilder
										.newBuilderWithSource(Uri.parse(API.fixUrl((pics.size() > index2) ? pics.get(index2).getUrl() : pics.get(0).getUrl())))
										.setResizeOptions(new ResizeOptions(IUtil.getDisplayWidth(), (IUtil.getDisplayHeight()), 2000 * 2))
										.build();
								PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
								controller.setAutoPlayAnimations(true);
								controller.setImageRequest(imageRequest);
								imageBgV.setController(controller.build());
							}
						}
					},500);
				}
				// The ad's duration is in seconds, because timeWork sleeps one second per step.
				timeWork(peacock.getDuration());
			} else {
				defaultAd(true);
			}
		} else {
			defaultAd(false);
		}
	}

	/**
	 * Plays a local file muted and filling the view, with the control bar and fullscreen off; the
	 * voice button is shown so the user can unmute.
	 */
	public void setVideo(String videoUrl){
		videoView.isHideNetChangeView = true;
		voiceV.setVisibility(View.VISIBLE);
		videoView.setControlBarCanShow(false);
		videoView.setisOpenFullS(false);
		videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
		videoView.setAutoPlay(true);
		videoView.setCurrentVolume(0);
		UrlSource urlSource = new UrlSource();
		urlSource.setUri(videoUrl);
		videoView.setLocalSource(urlSource);
	}
	private EventBus bus;

	/**
	 * Shows the bundled image for a fixed two seconds.
	 */
	public void defaultAd(boolean showClose) {
		findViewById(R.id.layout).setBackgroundResource(R.drawable.welcome_logo);
		imageBgV.setVisibility(View.VISIBLE);
		imageBgV.loadView("", R.drawable.welcome_750x1370);
		if (showClose) {
			closeV.setVisibility(View.VISIBLE);
		}else {
			closeV.setVisibility(View.GONE);
		}
		timeWork(2);
	}

	/**
	 * The background loop publishes the seconds left with state 1 once a second. For time 3 the
	 * label reads 3, 2 and then 1.
	 */
	public void timeWork(final int time) {
		ThreadWorker.execute(new net.duohuo.core.thread.Task(this) {
			@Override
			public void doInBackground() {
				super.doInBackground();
				for (int i = 0; i < time; i++) {
					transfer(time-i,1);
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void doInUI(Object transfer, Integer state) {
				super.doInUI(transfer, state);
				if(state==1){
					closeV.setText(transfer + "s跳过");
				}else{
					// Any state other than 1, which the loop itself never sends, fires the close
					// click unless the activity is already finishing.
					if(!WelcomeActivity.this.isFinishing()){

						WelcomeActivity.this.onClick(closeV);
					}
				}
			}
		});
	}

	@OnClick({ R.id.bg, R.id.ad, R.id.close, R.id.videoView })
	public void onClick(View view) {
		// Only the background view is debounced against fast double taps.
		if (OnClickUtil.isFastDoubleClick() && view.getId() == R.id.bg) {
			return;
		}

		videoView.onStop();

		preCloseV = view;
		// An empty index page config blocks navigation: an error is reported and a dialog is
		// shown. Flag -2 finishes the screen; any other choice only closes the dialog, leaving
		// preCloseV for the index_fragment listener to replay.
		MonitorCenter.enterConfig = configService.loadPage("index_fragment");
		if (TextUtils.isEmpty(MonitorCenter.enterConfig)) {
			try {
				MobclickAgent.reportError(this, new Exception("peizhi_loading_err"));
			} catch (Exception e) {
				MobclickAgent.reportError(this, new Exception("welcome_self_err"));
			}
			Ioc.get(IDialog.class).showDialog(this, "提示", "网络不太好...", "取消", "再试试", new net.duohuo.core.dialog.DialogCallBack() {
				@Override
				public void onClick(int flag) {
					if (flag == -2) {
						WelcomeActivity.this.finish();
					}
				}
			});
			return;
		}
		// A "link" extra from the launching intent takes priority over the ad's link. The push
		// message click is tracked when an "ummessage" JSON extra is present, and parse errors are
		// ignored.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("link"))) {
			Intent intent2 = new Intent(WelcomeActivity.this, IndexTabActivity.class);
			intent2.putExtra("toUrl", getIntent().getStringExtra("link"));
			startActivity(intent2);
			if (!TextUtils.isEmpty(getIntent().getStringExtra("ummessage"))) {
				try {
					UMessage message = new UMessage(new JSONObject(getIntent().getStringExtra("ummessage")));
					UTrack.getInstance(getApplicationContext()).trackMsgClick(message);
				} catch (Exception e) {
				}

			}
			finish();
			return;
		}

		// Ad, background and video taps open the ad's link, but only when an ad was chosen; close
		// opens the main screen with no link.
		switch (view.getId()) {
		case R.id.ad:
		case R.id.bg:
		case R.id.videoView:
			if (peacock != null) {
				UmengEventUtil.uploadEvent(false,getActivity(),peacock.um_evnet);
				Intent intent = new Intent(WelcomeActivity.this, IndexTabActivity.class);
				intent.putExtra("toUrl", peacock.link);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.close:
			startActivity(new Intent(WelcomeActivity.this, IndexTabActivity.class));
			finish();
			break;
		}

	}

	@OnClick({ R.id.voice })
	public void onVoice(View view) {
		isMute = !isMute;
		voiceV.setImageResource(isMute?R.drawable.openscreen_icon_mute:R.drawable.openscreen_icon_voice);
		// Volume 1 when unmuted and 0 when muted, in step with the icon.
		videoView.setCurrentVolume(!isMute?1:0);
	}

	
	@Override
	public void finish() {
		// Every exit path goes through this, so each one uses the same transition animation.
		super.finish();

		this.overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MsgLog.log("welcomeActivity onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same name key as the registration in onCreate.
		bus.unregisterListener("index_fragment", getClass().getSimpleName());
		if (privacyDialog != null && privacyDialog.isShowing()){
			privacyDialog.dismiss();
		}
		videoView.onDestroy();
		videoView = null;
	}

	/**
	 * Maps a height/width ratio to a variant index of 0, 1 or 2 using two threshold sets chosen by
	 * heng. For example, 1920x1080 gives a rate of about 1.78, which returns 1 when heng is true
	 * and 2 when heng is false.
	 */
	public static int getPicIndex(boolean heng, float rate) {
		if (heng) {
			if (rate <= 1.6350) {
				return 0;
			} else if (rate <= 1.9675) {
				return 1;
			} else {
				return 2;
			}
		} else {
			if (rate <= 1.2900) {
				return 0;
			} else if (rate <= 1.6320) {
				return 1;
			} else {
				return 2;
			}
		}
	}
}
