/*
 * Launch screen opened by a push-notification click. It shows a first-page ad (a cached local
 * video, a remote image, or a bundled default picture) with a per-second countdown, then opens
 * IndexTabActivity. onCreate sets up the window and an "index_fragment" event listener. init()
 * then either sends a first-time user to GuideActivity or calls countDown(), which picks an ad and
 * starts timeWork(); timeWork updates the close label and can end in onClick(closeV). When
 * onMessage has stored a "link" in the activity's intent, onClick opens that link ahead of any ad
 * link.
 */
package net.duohuo.magappx.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.alibaba.fastjson.JSON;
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
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.io.File;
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
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.util.MsgLog;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MyPushIntentService;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.VideoBean;
import net.duohuo.magappx.chat.bean.PushRecordBean;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.json.JSONObject;

/**
 * The Umeng base class delivers the clicked notification's intent to onMessage.
 */
public class ChannelPushActivity extends UmengNotifyClickActivity {
    @BindView(R.id.close)
    @ClickAlpha
    TextView closeV;
    @BindView(R.id.videoView)
    AliyunVodPlayerView videoView;
    @BindView(R.id.bg)
    @Nullable
    FrescoImageView imageBgV;
    @BindView(R.id.voice)
    ImageView voiceV;
    @BindView(R.id.webView)
    WebView webView;

    @Inject
    ConfigService configService;
    private EventBus bus;
    @Inject
    AppPreference appPreference;
    /**
     * Ad chosen by countDown. It is set before the expiry check, so it can be non-null even while
     * the default picture is shown. onClick uses its link for taps on the video, image or ad
     * views.
     */
    PicAd peacock;
    UserPreference preference;

    /**
     * Last view passed to onClick. The "index_fragment" listener replays a click on it; it stays
     * null until the first click.
     */
    View preCloseV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        ButterKnife.bind(this);
        // 初始化util类
        IUtil.init(this);
        // On API 19 and 20 the status bar is made translucent and the voice button is moved down
        // by the status bar height. On 21 and above the translucent flag is cleared again and
        // replaced by a full-screen layout with a transparent status bar, but the margin set here
        // is kept.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceV.getLayoutParams();
            // Top margin is 20dp plus the status bar height, and right margin is 20dp, so the
            // button sits below the status bar.
            params.setMargins(0, IUtil.dip2px(this, 20) + IUtil.getStatusHeight(), IUtil.dip2px(this, 20), 0);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00000000"));
        }
        // A white placeholder shows until an ad or the default picture loads.
        imageBgV.setImageResource(R.color.white);
        Ioc.get(SiteConfig.class).refresh();

        // Needs the bound WebView, so it must run after ButterKnife.bind. The user agent is kept
        // for the request interceptor.
        RequestInterceptor.webviewAgent = webView.getSettings().getUserAgentString();

        bus = Ioc.get(EventBus.class);
        // Registered under this class's simple name; onDestroy removes it with the same key.
        // onClick returns early while the index page config is empty, so this event replays the
        // last click once it arrives.
        bus.registerListener("index_fragment", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                if (preCloseV != null) {
                    onClick(preCloseV);
                }
                return super.doInUI(event);
            }
        });
        init();
    }

    public void init() {
        // Goes through Ioc directly because ProxyTool.inject has not filled configService yet.
        Ioc.get(ConfigService.class).loadPage();
        // Fills the @Inject fields configService and appPreference, which the following lines
        // need.
        ProxyTool.inject(this);
        // The cached ad list is read first; loadAd is then asked for the same "first_page" slot
        // with a null callback.
        List<PicAd> ads = configService.listAdFromCache("first_page");
        configService.loadAd("first_page", null);
        appPreference.load();
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        // Adds the "weather" push tag when the preference is on; the callback ignores the result.
        if (appPreference.weatherPush) {
            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {

                @Override
                public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                }
            }, "weather");
        }
        // The guide is shown only when welcome pages are enabled and have not been shown yet. In
        // that case this activity finishes without a countdown.
        if (TabConfig.getInstance().getShow_welcome()) { //开启引导页
            if (!appPreference.hasShowGuide) { //需要显示引导页
                startActivity(new Intent(this, GuideActivity.class));
                finish();
            } else {
                countDown(ads);
            }
        } else {
            countDown(ads);
        }
    }

    /**
     * With a non-empty list, one ad is picked at random; for example, 3 ads gives nextInt(3), an
     * index from 0 to 2. An empty or null list shows the default picture with the close button
     * hidden.
     */
    public void countDown(List<PicAd> ads) {
        getWindow().setBackgroundDrawableResource(R.color.white);
        if (ads != null && ads.size() > 0) {
            Random random = new Random();
            int index = random.nextInt(ads.size());
            if (index > -1) {
                peacock = ads.get(index);
                // endTime is compared in seconds. For example, 5,000,000 ms is 5000 s; with
                // endTime 4999 the ad counts as expired and the default picture is shown with the
                // close button visible.
                if (System.currentTimeMillis() / 1000 > ads.get(index).endTime) {
                    defaultAd(true);
                    return;
                }
                // Styles 0 and 1 put the logo background behind the ad.
                if (peacock.getShowStyle() <= 1) { //全屏
                    findViewById(R.id.layout).setBackgroundResource(R.drawable.welcome_logo);
                }
                if (peacock.isVideAd()) { //视频
                    videoView.setVisibility(View.VISIBLE);
                    imageBgV.setVisibility(View.GONE);
                    // Uses the screen ratio; for example, 1920 / 1080 ≈ 1.78 selects which of the
                    // ad's video variants to use.
                    float ratio = (float) IUtil.getDisplayHeight() / IUtil.getDisplayWidth();
                    int videoIndex = WelcomeActivity.getPicIndex(true, ratio);
                    // Plays only when the index is in range and a database record for that remote
                    // path has a local file that still exists. A record whose file is gone is
                    // deleted. In any other case the video view stays visible with nothing
                    // playing, while the countdown still runs.
                    if (videoIndex < peacock.videos.size()) {
                        VideoBean videoBean = Ioc.get(DhDB.class).queryFrist(VideoBean.class, "remotePath=?", peacock.videos.get(videoIndex));
                        if (videoBean != null) {
                            File file = new File(videoBean.localPath);
                            if (file.exists()) {
                                setVideo(videoBean.localPath);
                            } else {
                                Ioc.get(DhDB.class).delete(videoBean);
                            }
                        }
                    }
                } else { //图片
                    videoView.setVisibility(View.GONE);
                    imageBgV.setVisibility(View.VISIBLE);
                    // Waits 500 ms, by which time the image view is normally laid out, so the
                    // ratio uses its measured size.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float ratio = (float) imageBgV.getHeight() / imageBgV.getWidth();
                            List<Pic> pics = peacock.pics;
                            boolean isFull = (peacock.getShowStyle() > 1) ? true : false;
                            int imgIndex = WelcomeActivity.getPicIndex(isFull, ratio);
                            if (pics != null && pics.size() > 0) {
                                // Falls back to the first picture when the chosen index is past
                                // the end; for example, with 2 pictures and index 3, pics[0] is
                                // used. Decoding is resized to the display size.
                                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(API.fixUrl(pics.size() > imgIndex ? pics.get(imgIndex).getUrl() : pics.get(0).getUrl())))
                                        .setResizeOptions(new ResizeOptions(IUtil.getDisplayWidth(), IUtil.getDisplayHeight(), 4000)).build();
                                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                                PipelineDraweeControllerBuilder controllerBuilder = builder.setAutoPlayAnimations(true).setImageRequest(imageRequest);
                                imageBgV.setController(controllerBuilder.build());
                            }
                        }
                    }, 500);
                }
                // Ad duration in seconds drives the countdown for both the video and the image
                // branches.
                timeWork(peacock.getDuration());
            } else {
                defaultAd(true);
            }
        } else {
            defaultAd(false);
        }
    }

    public void setVideo(String path) {
        boolean hlsurl = false;
        if (path != null) {
            if (path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".flv")) {
                hlsurl = true;
            } else {
                int index = path.indexOf(".m3u8");
                if (index >= 0) {
                    hlsurl = true;
                }
            }
        }
        // Video fills the whole display, plays automatically at volume 0 without a control bar,
        // and is cropped with aspect fill. The voice button is shown.
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        lp.height = IUtil.getDisplayHeight();
        lp.width = IUtil.getDisplayWidth();
        videoView.setLayoutParams(lp);
        voiceV.setVisibility(View.VISIBLE);
        videoView.isHideNetChangeView = true;
        videoView.setControlBarCanShow(false);
        videoView.setisOpenFullS(false);
        videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        videoView.setAutoPlay(true);
        videoView.setCurrentVolume(0);
        UrlSource source = new UrlSource();
        source.setUri(path);
        videoView.setLocalSource(source);
    }

    /**
     * flag controls the close button: it is visible for an expired ad and hidden when no ads are
     * cached. The bundled picture stays for 2 seconds.
     */
    public void defaultAd(boolean flag) {
        findViewById(R.id.layout).setBackgroundResource(R.drawable.welcome_logo);
        imageBgV.setVisibility(View.VISIBLE);
        imageBgV.loadView("", R.drawable.welcome_640x920);
        closeV.setVisibility(flag ? View.VISIBLE : View.GONE);
        timeWork(2);
    }

    /**
     * In the background, sends the seconds left once per second as type 1; for time 3 it sends 3,
     * 2, 1. Time 0 sends nothing.
     */
    public void timeWork(final int time) {
        ThreadWorker.execute(new Task<Object>(this) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                for (int i = 0; i < time; i++) {
                    transfer((time - i), 1);
                    // An interrupted sleep is ignored, so the loop keeps going.
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void doInUI(Object value, Integer type) {
                super.doInUI(value, type);
                // This loop only sends type 1. Any other type that reaches here leaves through
                // onClick(closeV), unless the activity is already finishing.
                if (type == 1) {
                    closeV.setText(value + "s跳过");
                } else {
                    if (!isFinishing()) {
                        onClick(closeV);
                    }
                }
            }
        });
    }

    @OnClick({R.id.close, R.id.videoView, R.id.bg, R.id.ad})
    public void onClick(View v) {
        // A fast repeated click is dropped.
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }
        // The video stops before either navigating away or showing the dialog.
        videoView.onStop();
        preCloseV = v;
        String str = configService.loadPage("index_fragment");
        // With no index page config, an error is reported and a dialog is shown. Only the cancel
        // button (-2) finishes the activity; the other button has no action here.
        if (TextUtils.isEmpty(str)) {
            // If the first report throws, a second report is tried instead.
            try {
                MobclickAgent.reportError(this, new Exception("channel_peizhi_loading_err"));
            } catch (Exception e) {
                MobclickAgent.reportError(this, new Exception("channel_guide_self_err"));
            }
            Ioc.get(IDialog.class).showDialog(this, "提示", "网络不太好...", "取消", "再试试", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    // -2 为取消按钮
                    if (which == -2) {
                        finish();
                    }
                }
            });
            return;
        }

        // A push link stored by onMessage takes priority over the clicked view. It opens
        // IndexTabActivity with "toUrl", reports the notification click from the stored message
        // JSON (parse errors are ignored), and finishes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("link"))) {
            Intent intent = new Intent(this, IndexTabActivity.class);
            intent.putExtra("toUrl", getIntent().getStringExtra("link"));
            startActivity(intent);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ummessage"))) {
                try {
                    UMessage msg = new UMessage(new JSONObject(getIntent().getStringExtra("ummessage")));
                    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                } catch (Exception e) {
                }
            }
            finish();
            return;
        }

        // close opens the index without a URL. The ad views open it with peacock.link, and do
        // nothing while peacock is null, leaving this screen open.
        switch (v.getId()) {
            case R.id.close:
                Intent intent = new Intent(this, IndexTabActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.videoView:
            case R.id.bg:
            case R.id.ad:
                if (peacock != null) {
                    Intent intent1 = new Intent(this, IndexTabActivity.class);
                    intent1.putExtra("toUrl", peacock.link);
                    startActivity(intent1);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgLog.log("channelPushActivity onresume");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("index_fragment", getClass().getSimpleName());
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        // Expects the JSON "body" extra to contain body, and body to contain extra.
        String message = intent.getStringExtra("body");
        com.alibaba.fastjson.JSONObject dummy = JSON.parseObject(message);
        com.alibaba.fastjson.JSONObject body = dummy.getJSONObject("body");
        com.alibaba.fastjson.JSONObject extra = body.getJSONObject("extra");
        try {
            String supportVersion = extra.getString("supportversion");
            // If the push requires a newer build than this app's build_version, the message is
            // dropped entirely, with no link and no history record.
            if (!TextUtils.isEmpty(supportVersion)) {
                int pushBuildVersion = MyPushIntentService.getBuildVersion(supportVersion);
                int buildVersion = MyPushIntentService.getBuildVersion(getResources().getString(R.string.build_version));
                if (pushBuildVersion > buildVersion) { //不支持该版本下的推送消息
                    return;
                }
            }
            String link = extra.getString("link");
            if (extra.containsKey("code")) {
                if ("applaud".equals(SafeJsonUtil.getString(extra, "code"))) {
                    link = UrlScheme.appcode + "://" + "NotifyActivity" + "?" + "code" + "=" + SafeJsonUtil.getString(extra, "code") + "&title=" + "点赞";
                } else if ("comment".equals(SafeJsonUtil.getString(extra, "code"))) {
                    link = UrlScheme.appcode + "://" + "NotifyActivity" + "?" + "code" + "=" + SafeJsonUtil.getString(extra, "code") + "&title=" + "评论";
                } else if ("at".equals(SafeJsonUtil.getString(extra, "code"))) {
                    link = UrlScheme.appcode + "://" + "NotifyActivity" + "?" + "code" + "=" + SafeJsonUtil.getString(extra, "code") + "&title=" + "@我的";
                }
            }
            // setIntent makes the link and the raw message visible to onClick through getIntent.
            if (!TextUtils.isEmpty(link)) {
                intent.putExtra("link", link);
                intent.putExtra("ummessage", message);
                setIntent(intent);
            }
            int type = extra.getIntValue("addToHistory");
            // History is saved when addToHistory is 1, even if the link is empty, with a timestamp
            // in milliseconds.
            if (type == 1) { //保存到历史记录
                DhDB db = Ioc.get(DhDB.class);
                PushRecordBean record = new PushRecordBean();
                record.setTitle(body.getString("title"));
                record.setLink(link);
                record.setText(body.getString("text"));
                record.setTimestamp(System.currentTimeMillis());
                db.save(record);
            }
        } catch (Exception e) {
        }
    }
}
