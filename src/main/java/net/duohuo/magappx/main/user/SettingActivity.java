/*
 * Runs the user settings screen: it shows or hides the account-only rows depending on login state,
 * loads the avatar and the disk cache size, and routes each row tap to a dialog, a network call or
 * another screen. Three event-bus listeners, registered under this class's simple name, keep the
 * screen in step with password and account changes, and onDestroy removes them under the same key.
 * Clearing the cache, logging out and clearing location each run asynchronously, and the UI is
 * updated only from their callbacks. Tapping the about row five times flips the global developer
 * flag.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.text.DecimalFormat;

import net.duohuo.core.Const;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.activity.TextSizeShowActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.web.SimpleCookieJar;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.util.Config;

import okhttp3.CookieJar;

@SchemeName("setting")
public class SettingActivity extends MagBaseActivity {

    @Inject
    DhDB db;

    @Inject
    UserPreference preference;

    @Inject
    EventBus bus;

    @BindView(R.id.head)
    @ClickAlpha
    FrescoImageView headV;

    @BindView(R.id.clear_cache)
    @ClickAlpha
    View clearCacheV;


    @BindView(R.id.logout)
    @ClickAlpha
    View logoutV;

    @BindView(R.id.cache_size)
    TextView cacheSizeV;


    @BindView(R.id.protect_eye)
    ToggleButton protectEyeV;

    @BindView(R.id.version)
    TextView versionV;

    @BindView(R.id.login_layout)
    View loginLayoutV;

    @BindView(R.id.avatar_layout)
    View avatarLayoutV;

    @BindView(R.id.clean_exit)
    TextView cleanExitV;

    @BindView(R.id.chat_record_item)
    View chatRecordV;


    @BindView(R.id.line)
    View lineV;

    @BindView(R.id.browse_records)
    View browseRecordsView;

    /**
     * Holds the last formatted cache size, without the "M" suffix.
     */
    private String filesize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Logged in: clean-exit is shown. Logged out: the account, logout, chat-record and
        // clean-exit rows are hidden. The divider is shown in both cases.
        if (UserApi.checkLogin()) {
            cleanExitV.setVisibility(View.VISIBLE);
            lineV.setVisibility(View.VISIBLE);
        } else {
            loginLayoutV.setVisibility(View.GONE);
            logoutV.setVisibility(View.GONE);
            chatRecordV.setVisibility(View.GONE);
            cleanExitV.setVisibility(View.GONE);
            lineV.setVisibility(View.VISIBLE);
        }

        setDataNavi();
        setDataBody();
        // The eye-protection toggle starts from the stored preference; protectEyeClick writes it
        // back.
        protectEyeV.setChecked(Ioc.get(AppPreference.class).isProtectEye);
        versionV.setText("关于 (" + getVersion() + ")");

        // The key is the class simple name, and onDestroy unregisters with the same key. A
        // password change closes this screen.
        bus.registerListener("change_pwd", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });
        bus.registerListener("switchAcccount", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // switchAcccount carries the new avatar as its first parameter, while addAccount
                // below reads it from the second. Both save it and then reload the avatar and
                // cache size.
                String avar = (String) event.getParams()[0];
                preference.setHead(avar);
                setDataBody();
                return super.doInUI(event);
            }
        });

        bus.registerListener("addAccount", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                String avar = (String) event.getParams()[1];
                preference.setHead(avar);
                setDataBody();
                return super.doInUI(event);
            }
        });

    }

    private String getVersion() {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private void setDataNavi() {
        setTitle("设置");
    }


    private void setDataBody() {
        headV.loadView(preference.getHead(), R.drawable.default_avatar, true);
        // 0 means no extra video megabytes are added to the image cache size.
        cacheSize(0);
    }

    /**
     * 获取缓存图片的大小
     */
    private void cacheSize(float videoM) {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        FileCache fileCache = imagePipelineFactory.getMainFileCache();
        // getSize reports bytes. A negative value returns early and leaves the label as it was.
        long total = fileCache.getSize();
        if (total < 0) {
            return;
        }
        // Bytes become megabytes and are added to videoM. For example, 5242880 bytes with videoM 0
        // gives 5.0, which the "0.0" pattern turns into "5.0" and the label shows as "5.0M".
        float size = videoM + (total / 1024f / 1024f);
        try {
            filesize = new DecimalFormat("0.0").format(size);
            // A tiny negative sum can format as "-0.0", so it is shown as zero.
            if (filesize.equals("-0.0")) {
                filesize = "0.0";
            }
            cacheSizeV.setText(filesize + "M");
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.browse_records)
    public void browseRecordsClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), BrowseRecordsActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.chat_record_item)
    public void clearChatrecordClick() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "将清空所有的聊天记录", new DialogCallBack() {
            @Override
            public void onClick(int which) {
            }
        }).show();
    }


    @OnClick(R.id.protect_eye)
    public void protectEyeClick() {
        AppPreference appPreference = Ioc.get(AppPreference.class);
        // By the time this handler runs the toggle has already flipped, so isChecked is the new
        // state; it is saved, and an event tells listeners the mode changed.
        appPreference.isProtectEye = protectEyeV.isChecked();
        appPreference.commit();
        Ioc.get(EventBus.class).fireEvent("protect_eye_mode_change");
    }


    @OnClick(R.id.setting_font)
    public void settingFontClick() {
        Intent intent = new Intent(getActivity(), TextSizeShowActivity.class);
        startActivity(intent);
    }



    @OnClick(R.id.clear_cache)
    public void clearCacheClick(View v) {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "你确定删除缓存文件吗？", new DialogCallBack() {

            @Override
            public void onClick(int which) {
                // Only the callback value -1 clears anything; every other button value just
                // dismisses the dialog.
                if (which == -1) {
                    ThreadWorker.execute(new Task(getActivity()) {
                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            // All steps share one try, so an exception stops the steps after it;
                            // doInUI still runs afterwards.
                            try {
                                Fresco.getImagePipeline().clearCaches();//清空fresco的缓存
                                FileUtil.deleteDir(FileUtil.getDirVideo("/.MagVideo/"));
                                FileUtil.deleteDir(FileUtil.getDirVideo("/.video/"));
                                FileUtil.deleteDir(FileUtil.getDirVideo("/water/.video/"));
                                FileUtil.deleteDir(FileUtil.getDirVideo("/MagVideo/"));
                                FileUtil.deleteDir(FileUtil.getExternalFilesDir("webview"));
                                FileUtil.deleteFile(Config.VIDEO_STORAGE_DIR);
                                // Also wipes the "red_packet_ticket" preferences file.
                                Ioc.getApplicationContext().getSharedPreferences("red_packet_ticket", Context.MODE_PRIVATE).edit().clear().apply();//清除红包的id
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void doInUI(Object obj, Integer tag) {
                            // The label is set to zero directly rather than recomputed by
                            // cacheSize.
                            cacheSizeV.setText("0.0M");
                            showToast("清除成功!");
                        }
                    });
                }
            }
        });

    }

    /**
     * Counts taps on the about row; aboutLayoutClick resets it on the fifth tap.
     */
    int versionClickNum = 0;

    @OnClick(R.id.avatar_layout)
    public void avatarLayoutClick() {
        UrlSchemeProxy.accountManage(this).go();

    }


    @OnClick(R.id.clean_exit)
    public void cleanExitClick() {
        final Net request = Net
                .url("http://app.forum.example/mag/user/v1/UserNotify/clearLocation");
        request.post(new net.duohuo.core.net.Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The toast appears only on success; a failure shows nothing.
                if (result.success()) {
                    Toast.makeText(SettingActivity.this, "位置信息已清除", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @OnClick(R.id.logout)
    public void logoutClick() {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定退出吗?", new DialogCallBack() {

            @Override
            public void onClick(int which) {
                if (which == -1) {
                    // The event fires and the local logout runs before the server reply arrives.
                    // toNetLogOut is asynchronous, and the activity finishes right after.
                    Ioc.get(EventBus.class).fireEvent("loginOut");
                    toNetLogOut();
                    UserApi userApi = new UserApi(getActivity());
                    userApi.logout();
                    finish();
                }
            }
        });
    }

    private void toNetLogOut() {
        Net request = Net
                .url("http://app.forum.example/mag/user/v1/User/logout");
        // The progress indicator is off, because this screen finishes while the request is still
        // running.
        request.showProgress(false);
        request.post(new net.duohuo.core.net.Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The cast needs the injected CookieJar to be a SimpleCookieJar. Cookies are
                    // cleared and sign_out fires only when the server reports success.
                    SimpleCookieJar jar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                    jar.clearCookie();
                    Ioc.get(EventBus.class).fireEvent("sign_out");
                }
            }

        });
    }


    @OnClick(R.id.about_layout)
    public void aboutLayoutClick() {
        versionClickNum++;
        // The fifth tap (count 5 > 4) resets the count to 0 and flips Const.add_mag_dev. The toast
        // text is chosen from the value before the flip. Every tap, including that one, also opens
        // the about page.
        if (versionClickNum > 4) {
            versionClickNum = 0;
            showToast(Const.add_mag_dev ? "关闭站长模式" : "已开启站长模式");
            Const.add_mag_dev = !Const.add_mag_dev ;
        }
        UrlScheme.toUrl(this, "http://app.forum.example/mag/user/v1/user/about");
    }

    @OnClick(R.id.cooperation_layout)
    public void cooperationLayoutClick() {
        UrlScheme.toUrl(this, "http://app.forum.example/mag/user/v1/user/business");
    }

    @OnClick(R.id.privacy_setting_layout)
    public void privacySettingLayoutClick(View v) {
        UrlSchemeProxy.privacySetting(this).go();
    }


    @OnClick(R.id.user_privacy_layout)
    public void userPrivacyLayoutClick(View v) {
        UrlScheme.toUrl(this, API.User.privacy);
    }

    @OnClick(R.id.user_agree_layout)
    public void userAgreeLayoutClick(View v) {
        UrlScheme.toUrl(this, "http://app.forum.example/mag/user/v1/user/userAgreement");
    }

    @OnClick(R.id.account_security_layout)
    public void accountSecurityLayoutClick(View v) {
        UrlSchemeProxy.securitySetting(this).go();
    }

    @OnClick(R.id.info_alert_layout)
    public void infoAlertLayoutClick(View v) {
        UrlSchemeProxy.infoNotification(this).go();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three listeners with the same event names and class-name key used in
        // onCreate, so their handlers no longer reach a destroyed activity.
        if (bus != null) {
            bus.unregisterListener("change_pwd", this.getClass().getSimpleName());
            bus.unregisterListener("switchAcccount", this.getClass().getSimpleName());
            bus.unregisterListener("addAccount", this.getClass().getSimpleName());
        }
    }
}
