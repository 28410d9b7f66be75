/*
 * Base activity for the app's screens. On create it styles the status bar, listens for screenshots
 * to offer a popup, and adds a window-level overlay that dims the screen in eye-protection mode.
 * It also watches swipe-back gestures so a cancelled swipe does not re-attach the floating player.
 * setContentView adds the navigator bar, binds views, sizes the status-bar spacer and logs two
 * analytics events. onResume re-attaches the floating view and posts delayed tasks for the
 * clipboard check and floating-view visibility, and onDestroy removes the listeners, the overlay
 * and the handler callbacks. Font scale comes from a cached index, applied in getResources up to
 * API 24 and in attachBaseContext above it.
 */
package net.duohuo.magappx.common.base;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.common.listener.ScreenShotListenManager;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.WordOfCommandPopwindow;
import net.duohuo.magappx.common.view.popup.ScreenShotPopupWindow;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.user.UserPhotoDetailActivity;
import net.duohuo.magappx.openimui.chat.ChatView;
import net.duohuo.magappx.specialcolumn.VideoCourseDetailActivity;
import net.duohuo.magappx.specialcolumn.VoiceCourseDetailActivity;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;
import net.duohuo.magappx.video.VideoDetailActivity;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class MagBaseActivity extends SwipeBackActivity {
    WindowManager mWindowManager = null;                       //窗口管理器
    ImageView mNightView = null;                               //夜间模式view
    private WindowManager.LayoutParams mNightViewParam;        //夜间模式view的布局参数
    /**
     * Guards initNightView so the overlay window is added at most once per activity instance.
     */
    private boolean isSetNightMode = false;
    NavigatorBar navigatorBar;
    /**
     * Read only inside setContentView, so hasNavigatorBar(false) must be called before
     * setContentView to skip the bar.
     */
    boolean hasNavigatorBar = true;
    private ScreenShotListenManager manager;
    /**
     * Static; assigned in onResume, so it holds the most recently resumed instance and is never
     * reset in this class.
     */
    public static MagBaseActivity currentActivity;
    /**
     * Static and shared by every instance: the swipe listener sets it, and the next onResume reads
     * it to skip attaching the floating view, then clears it.
     */
    private static boolean cancleEnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUtil.init(this);
        // Status bar styling depends on API level and skips IndexTabActivity. API 19–20 get a
        // translucent bar, 21–22 clear that flag and draw a dark semi-transparent bar, and 23+
        // replace the flags with light-bar icons and a fully transparent colour.
        if (!(getActivity() instanceof IndexTabActivity) && Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (!(getActivity() instanceof IndexTabActivity) && Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#22000000"));
        }
        if (!(getActivity() instanceof IndexTabActivity) && Build.VERSION.SDK_INT >= 23) {
            int flg = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(flg);
            getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        }
        // Each activity registers its own screenshot listener, and stopListen in onDestroy ends
        // it; a construction failure only leaves screenshots unhandled.
        try {
            final ScreenShotPopupWindow shotPopupWindow = new ScreenShotPopupWindow(getActivity());
            manager = ScreenShotListenManager.newInstance(getActivity());
            manager.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {
                        public void onShot(String imagePath) {
                            // Several live activities may each get the callback, so the popup is
                            // shown only by the one ActivityManager reports as current, and never
                            // after destruction.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            ActivityManager manager = Ioc.get(ActivityManager.class);
                            if (manager.getCurrentActivity() != getActivity()) {
                                return;
                            }
                            shotPopupWindow.setData(imagePath);
                            shotPopupWindow.show(getActivity());
                        }
                    }
            );
            manager.startListen();
        } catch (Exception e) {

        }
        // Must run before setNightViewMod, which dereferences mNightView.
        initNightView();
        setNightViewMod(Ioc.get(AppPreference.class).isProtectEye);
        // Keyed by the simple class name, the same key onDestroy uses to unregister; on each mode
        // change the overlay is re-applied from the stored preference.
        Ioc.get(EventBus.class).registerListener("protect_eye_mode_change", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                setNightViewMod(Ioc.get(AppPreference.class).isProtectEye);
                return super.doInUI(event);
            }
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // 状态 0 且未滑动：侧滑返回被取消
                if (state == 0 && scrollPercent == 0) {
                    // A settle at state 0 with zero scroll means the page returned to place
                    // instead of closing, so the following onResume must not re-attach the
                    // floating view.
                    cancleEnable = true;
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });


    }

    private void initNightView() {
        if (!isSetNightMode) {
            isSetNightMode = true;
            try {
                // The overlay is neither focusable nor touchable, so touches pass through to the
                // activity below. Its 0.3 window alpha makes the black image dim the screen by
                // that fraction.
                mNightViewParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSPARENT);
                mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                mNightViewParam.width = IUtil.getDisplayWidth();
                mNightViewParam.height = WindowManager.LayoutParams.MATCH_PARENT;
                mNightViewParam.alpha = 0.3f;

                mNightViewParam.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                mNightView = new ImageView(this);
                // Added straight to the WindowManager rather than the layout, so it covers the
                // whole window, status bar included; onDestroy removes it.
                mWindowManager.addView(mNightView, mNightViewParam);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Resizes the overlay for rotated video. With width 1080, height 2200 and status 80, portrait
     * gives 1080 × 2280 and video mode 2280 × 1080. It needs initNightView to have succeeded.
     */
    public void videoModeChange(boolean videoMode) {
        mNightViewParam.width = videoMode ? IUtil.getDisplayHeight() + IUtil.getStatusHeight() : IUtil.getDisplayWidth();
        mNightViewParam.height = videoMode ? IUtil.getDisplayWidth() : IUtil.getDisplayHeight() + IUtil.getStatusHeight();
        mWindowManager.updateViewLayout(mNightView, mNightViewParam);
    }

    protected void setNightViewMod(boolean isNight) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The bar tint follows the stored preference rather than the isNight argument,
            // darkening the bar in step with the overlay.
            getWindow().setStatusBarColor(Color.parseColor(Ioc.get(AppPreference.class).isProtectEye ? "#4d000000" : "#00000000"));
        }
        if (isNight) {
            // Eye-protection mode shows a black image; because the overlay window alpha is 0.3,
            // the page stays visible beneath it.
            mNightView.setImageResource(R.color.black);
            mNightView.setVisibility(View.VISIBLE);
        } else {
            mNightView.setImageResource(R.color.transparent);
            mNightView.setVisibility(View.GONE);
        }
    }

    public ViewGroup getRootView() {
        return (ViewGroup) getWindow().getDecorView();
    }


    public void hasNavigatorBar(boolean hasNavigatorBar) {
        this.hasNavigatorBar = hasNavigatorBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Layout is inflated first so the navigator bar, ButterKnife and ProxyTool can find their
        // views.
        super.setContentView(layoutResID);
        if (hasNavigatorBar) {
            navigatorBar = NavigatorBar.init(this);
        }
        ButterKnife.bind(this);
        ProxyTool.inject(this);
        if (!(getActivity() instanceof IndexTabActivity) && Build.VERSION.SDK_INT >= 19) {
            // The layout's status-bar spacer takes the real status bar height only when it is
            // between 18dp and 50dp. At density 3 that means 54 to 150 px, so a 72 px bar is
            // applied. A missing spacer throws inside the try, and the null check below skips it.
            View view = findViewById(R.id.blank_for_statue);
            try {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = IUtil.getStatusHeight();
                if (layoutParams.height < IUtil.dip2px(getActivity(), 50) && layoutParams.height > IUtil.dip2px(getActivity(), 18)) {
                    view.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {

            }

            if (view != null) {
                view.setVisibility(View.VISIBLE);
                // White on API 23+, matching the dark icons of the light status bar set in
                // onCreate; older levels get the same dark tint as the bar.
                if (Build.VERSION.SDK_INT >= 23) {
                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#22000000"));

                }
            }
        }
        //在用户打开当前页面时调用以下代码
        Map<String, Object> map1 = new HashMap<String, Object>();
        // Two events with fixed attribute maps are logged on every setContentView call, that is,
        // each time a screen sets its layout.
        map1.put("um_key_ADID", "true");
        map1.put("um_key_ADLocation", "true");
        map1.put("um_key_ADCategory", "true");
        map1.put("Um_Key_UserID", "true");
        map1.put("Um_Key_UserLevel", "true");
        MobclickAgent.onEventObject(MagBaseActivity.this, "Um_Event_ADExposure0000000000000", map1);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("um_key_ADID", "12");
        map.put("um_key_ADLocation", "create");
        map.put("um_key_ADCategory", "free");
        map.put("Um_Key_UserID", "12");
        map.put("Um_Key_UserLevel", "12");
        MobclickAgent.onEventObject(MagBaseActivity.this, "ADExposure0000000000000000", map);
    }

    /**
     * Sends the code to the server and, on success, passes the response's data object to
     * showPopwindow; failed results show nothing.
     */
    public void openPopwindow(String code) {
        final Net net = Net.url("http://app.forum.example/mag/operative/v1/CodeWord/discernCodeWord");
        net.param("code", code);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = SafeJsonUtil.getJSONObject(result.json(), "data");
                    if (getActivity() != null) {
                        showPopwindow(data);
                    }
                }
            }
        });
    }

    public void showPopwindow(JSONObject dataJson) {
        // Subclasses may override this to handle the resolved data differently.
        new WordOfCommandPopwindow(this, dataJson).show(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unInjectEvent in onPause, so injected event handlers are active only while
        // the screen is in front.
        ProxyTool.injectEvent(this);
        currentActivity = this;
        MobclickAgent.onResume(this);
        // When IndexTabActivity.isShow is set, the clipboard is checked one second after resume;
        // the runnable clears the flag so the check runs once per setting.
        if (IndexTabActivity.isShow) {
            handlers.postDelayed(runnable, 1000);
        }
        // Skipped only right after a cancelled swipe-back, when this screen never left the front;
        // the flag is reset either way.
        if (!cancleEnable) {
            FloatingView.get().attach(getActivity());
        }
        cancleEnable = false;
        // Floating-view visibility is decided half a second after resume, once the screen is
        // showing.
        mHandler.postDelayed(mRunnable, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProxyTool.unInjectEvent(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (manager != null) {
                manager.stopListen();
            }
            // A view added through WindowManager outlives the activity unless removed here;
            // removeViewImmediate removes it at once.
            if (mWindowManager != null && mNightView != null) {
                mWindowManager.removeViewImmediate(mNightView);
            }
            // All three handlers are cleared so no delayed runnable touches this activity after it
            // is destroyed.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlers != null) {
                handlers.removeCallbacksAndMessages(null);
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            FloatingView.get().detach(getActivity());
        } catch (Exception e) {

        }
        // Outside the try, so the listener is unregistered even if an earlier cleanup step throws.
        Ioc.get(EventBus.class).unregisterListener("protect_eye_mode_change", getClass().getSimpleName());
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title becomes the empty string before decoding.
        title = title == null ? "" : title;
        // A percent sign not followed by two hex digits would make URLDecoder throw, so it is
        // escaped first. For example, "50% off" becomes "50%25 off" and decodes back to "50% off",
        // while "a%20b" decodes to "a b". A plus sign also decodes to a space.
        title = title.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        try {
            title = URLDecoder.decode(title.toString(), "UTF-8");
        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.setTitle(title);

        // The navigator bar exists only if setContentView created it, so titles set earlier reach
        // just the window title.
        if (getNavigator() != null) {
            getNavigator().setTitle(title);
        }
    }


    public NavigatorBar getNavigator() {
        return navigatorBar;
    }


    public void showToast(String message) {
        Ioc.get(IDialog.class).showToastShort(this, message);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation must be set right after finish to replace the default transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        System.gc();
        IUtil.hideSoftInput(getWindow().getDecorView());
    }

    /**
     * Closes without the custom animation, garbage-collection hint or keyboard hiding done by
     * finish.
     */
    public void finishWithoutAnim() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Both start methods apply the same slide-in transition right after launching.
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
        System.gc();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMShare SDK so share and login flows it started receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    DialogFragment progressDialog;

    /**
     * Only one progress dialog is kept; further calls are ignored until hideProgress clears the
     * field.
     */
    public void showProgress(String message) {
        if (progressDialog != null) {
            return;
        }
        progressDialog = Ioc.get(IDialog.class).showProgress(this, message);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception e) {

            }
            // Cleared even if dismissing throws, so the next showProgress can open a new dialog.
            progressDialog = null;
        }
    }

    Handler handler;

    public void postDelay(Runnable runnable, long delay) {
        if (handler == null) {
            // Created lazily on the calling thread's looper; onDestroy removes its pending
            // callbacks.
            handler = new Handler();
        }
        handler.postDelayed(runnable, delay);
    }

    public Bundle getArguments() {
        // Always a new empty bundle, so callers never get null.
        return new Bundle();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // fontScale is 0.9 + 0.1 × index, where the stored index defaults to the configured font
        // size minus one. Index 0 gives 0.9, and index 2 gives 1.1. Up to API 24 this is reapplied
        // on every getResources call through updateConfiguration.
        if (Build.VERSION.SDK_INT <= 24) {
            android.content.res.Configuration config = res.getConfiguration();
            config.fontScale = 0.9f + 0.1f * CacheUtils.getInt(getActivity(), CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API 24 the same scale is baked into a configuration context at attach time,
        // complementing the getResources branch so only one path applies per device.
        if (Build.VERSION.SDK_INT > 24) {
            Configuration newOverride = newBase.getResources().getConfiguration();
            newOverride.fontScale = 0.9f + 0.1f * CacheUtils.getInt(newBase, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1);
            Context context = newBase.createConfigurationContext(newOverride);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Returns this, so anonymous listeners and runnables can refer to the activity and test its
     * subclass.
     */
    public MagBaseActivity getActivity() {
        return this;
    }


    public Handler mHandler = new Handler();
    /**
     * Posted 500 ms after each resume to set floating-player visibility for the current screen
     * type.
     */
    public Runnable mRunnable = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            if (FloatingView.get() == null || FloatingView.get().getView() == null) {
                return;
            }
            // Listed detail, video, photo and chat screens hide the floating view. All of them
            // except VoiceCourseDetailActivity also pause audio that the static binder is playing.
            if (getActivity() instanceof VoiceCourseDetailActivity || getActivity() instanceof ChatView || getActivity() instanceof
                    VideoDetailActivity || getActivity() instanceof VideoCourseDetailActivity || getActivity() instanceof VideoPlayActivity || getActivity()
                    instanceof VideoPicActivity || getActivity() instanceof UserPhotoDetailActivity) {
                FloatingView.get().getView().setVisibility(View.GONE);
                if ((getActivity() instanceof ChatView || getActivity() instanceof VideoCourseDetailActivity || getActivity()
                        instanceof VideoPlayActivity || getActivity()
                        instanceof VideoPicActivity || getActivity() instanceof UserPhotoDetailActivity) && VoiceCourseDetailActivity.mBinder != null) {
                    if (VoiceCourseDetailActivity.mBinder.isplaying()) {
                        VoiceCourseDetailActivity.mBinder.pauseMusic();
                    }
                }
            } else {
                // Other screens show it collapsed, with the shrink button visible and the menu box
                // hidden, then add and refresh it.
                FloatingView.get().getView().setVisibility(View.VISIBLE);
                FloatingView.get().getView().findViewById(R.id.menu_shrink).setVisibility(View.VISIBLE);
                FloatingView.get().getView().findViewById(R.id.menu_box).setVisibility(View.GONE);
                FloatingView.get().add().updateView();
            }
        }
    };

    public Handler handlers = new Handler();
    /**
     * Posted from onResume one second after resume when IndexTabActivity.isShow is set.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Uses the base context, so the check does not depend on this activity's window.
            TextFaceUtil.clipboardCheck(getBaseContext());
            // 标致为false
            IndexTabActivity.isShow = false;
        }
    };
}
