package net.duohuo.magappx;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import cn.tongdun.TongdunOperation;
import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.net.RequestInterceptor;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.web.SimpleCookieJar;
import net.duohuo.magappx.main.login.UserApi;

import okhttp3.CookieJar;

/**
 * The application: sets up the Ioc container (cookies, anti-fraud hook), Fresco, the list view types,
 * the wap-to-native link rules, and, when the user has already agreed to the privacy terms, Umeng and the
 * signed-in user's chat session (on the first start WelcomeActivity does so after the consent).
 */
public class MajiaApplication extends Application {

    /** Corner radius (px) of the pictures in content lists. */
    public static int listRadius;
    /** Corner radius (px) of the pictures in assembled (page module) blocks. */
    public static int assemblyRadius;

    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        Ioc.initApplication(this);
        Ioc.bind(CookieJar.class, SimpleCookieJar.class);
        Ioc.bind(ITongdunOperation.class, TongdunOperation.class);
        Ioc.bind(FileUploader.class, OssUploader.class); // screens that inject one (FileUploaderUtil picks per upload)
        Net.setInterceptor(new RequestInterceptor());
        Fresco.initialize(this);
        listRadius = IUtil.dip2px(this, 4);
        assemblyRadius = IUtil.dip2px(this, 6);
        DataViewUtil.registerTypes();
        UrlScheme.initJson();
        if (!Ioc.get(AppPreference.class).needShowPrivacy) {
            UmengInitializer.init(this);
        }
        if (UserApi.checkLogin()) {
            new UserApi(this).loginChat();
        }
    }

    /** The local cache of played videos (one per process). */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
