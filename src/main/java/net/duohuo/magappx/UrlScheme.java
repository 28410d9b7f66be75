/*
 * Routes in-app links to the right screen: native pages under the app's own scheme, web pages in a
 * web activity, other apps' schemes after the user agrees in a dialog, and WeChat mini programs.
 * Public toUrl(Context, String) handles "openapp" wrappers and falls back to toLink. toLink
 * rewrites the link with the asset rules loaded by initJson, stores it in the shared preLink and
 * parses its query. It then calls the private toUrl, after login when the link asks for it.
 * urlToFragment turns the same kind of link into a Fragment instead of starting an activity.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.ThreadPostActivity;
import net.duohuo.magappx.circle.show.ShowPostActivity;
import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.common.web.MallHelper;
import net.duohuo.magappx.common.web.MallWebActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.UserApi;

import org.apache.commons.lang3.StringUtils;

public class UrlScheme {
    public static String appcode = Ioc.getApplicationContext().getResources().getString(R.string.app_code);
    private static String preLink = "";
    private static final String sign = "openapp";
    /**
     * Maps a URL scheme to the app name shown in the leave-app dialog; unknown schemes get a
     * generic name.
     */
    private static HashMap<String, String> scheme2app = new HashMap<>();
    /**
     * Wap-to-native rules parsed by initJson; while null, wapToNativeRule returns links unchanged.
     */
    private static JSONObject wapJson;


    static {
        scheme2app.put("tbopen", "淘宝");
        scheme2app.put("snssdk1128", "抖音");
        scheme2app.put("snssdk141", "今日头条");
        scheme2app.put("kwai", "快手");
        scheme2app.put("pinduoduo", "拼多多");
        scheme2app.put("imeituan", "美团");
        scheme2app.put("meituanwaimai", "美团外卖");
        scheme2app.put("eleme", "饿了么");
        scheme2app.put("CtripWireless", "携程");
        scheme2app.put("AliTrip", "飞猪");
        scheme2app.put("wechat", "微信");
        scheme2app.put("weixin", "微信");
        scheme2app.put("sinaweibo", "微博");
    }

    public static void toUrl(Context context, String url) {

        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        // A link containing "openapp" wraps a target scheme and a fallback link; it is URL-decoded
        // before both are read.
        if (url.indexOf(sign) != -1) {
            try {
                final String urlCopy = URLDecoder.decode(url);
                // Takes the first match of the text between "scheme=" and the next "&".
                String schema = (String) TextFaceUtil.getSubUtil(urlCopy, "scheme=(.*?)&").get(0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Opens the scheme directly only when at least one installed activity resolves it,
                // so the launch does not fail for a missing app.
                boolean isValid = activities.size() > 0;
                // 可以直接打开,
                if (isValid) {
                    context.startActivity(intent);
                } else {
                    // The fallback is the text after the first "link=" (up to any second "link=");
                    // an empty or absent fallback makes the call do nothing.
                    String[] split = urlCopy.split("link=");
                    if (split.length > 1&&!TextUtils.isEmpty(split[1])) {
                        toLink(context, split[1]);
                    }
                }

            } catch (Exception e) {
            }
        } else {
            toLink(context, url);
        }

    }

    public static void toLink(final Context context, String link) {
        try {
            Uri uri = Uri.parse(link);
            // A pagejump host is handled nowhere here: the call returns without opening anything.
            if ("pagejump".equals(uri.getHost())) {
             return;
            } else {
                String host = uri.getHost();

            }
        } catch (Exception e) {

        }

        link = wapToNativeRule( context,link);
        link=link.replace("magdemoappInfo","magapp");
        preLink = link;
         String s = link;
        final String url =  URLDecoder.decode(StringUtils.substringBefore(s, "?"));
        final Bundle params = decodeParams(getParamMap(s));
        // Only needlogin equal to "1" defers the jump until UserApi.afterLogin reports a login.
        // The cast needs an Activity context: otherwise the ClassCastException is caught and
        // nothing opens. The deferred call reads preLink when it runs, so a toLink call made in
        // between changes what a web jump opens.
        if (params.containsKey("needlogin") && "1".equals(params.get("needlogin"))) {
            try {
                UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        toUrl(context, url, params);
                    }
                });
            } catch (Exception e) {

            }
        } else {
            toUrl(context, url, params);
        }
    }

    /**
     * Decodes every key and value with the platform default charset; two keys that decode to the
     * same text keep only the last one visited.
     */
    private static Bundle decodeParams(Bundle params) {
        Bundle decoded = new Bundle();
        for (String key : params.keySet()) {
            decoded.putString(URLDecoder.decode(key), URLDecoder.decode(params.getString(key)));
        }
        return decoded;
    }

    private static void toUrl(final Context context, String url, final Bundle params) {
        if (url.startsWith("magapp://")) {
            url = url.replace("magapp://", appcode + "://");
        }
        if (url.startsWith(appcode + "://")) {
            String action = url.replace(appcode + "://", "");

            // Post-composing actions need a logged-in user; otherwise the login page opens and the
            // original action is not retried here.
            if ("threadPost".equals(action) || "showPost".equals(action)) {
                if (UserApi.checkLogin()) {
                    toThreadPostOrShowPost(action, params, context, url);
                } else {
                    UrlSchemeProxy.login(context).go();
                }

            } else {
                toActivityOrFragment(action, params, context, url);
            }
        } else {
            // Non-app links are rebuilt from path and decoded params only to pick a branch; the
            // web activities are given API.fixUrl(preLink), the link stored by toLink.
            String uRl = API.fixUrl(buildLink(url, params));
            if (uRl.startsWith("http://") || uRl.startsWith("https://")
                    || uRl.startsWith("HTTPS://") || uRl.startsWith("HTTP://")) {

                // A blacklisted host opens the error page with the configured tip instead of the
                // web page.
                String blackTip = isBlackList(Ioc.get(SiteConfig.class).domainBlackList, UrlUtils.getHost(uRl));
                if (blackTip != null) {
                    UrlSchemeProxy.errorPage(context).errorTips(blackTip).go();
                    return;
                }
                if (MallHelper.isMallStyle(uRl)) {
                    Intent intent = new Intent(context, MallWebActivity.class);
                    intent.putExtra("url", API.fixUrl(preLink));
                    context.startActivity(intent);
                    // The bottom-in animation applies only on the first mall open and is set on
                    // the current foreground activity.
                    if (MallHelper.isFirstOpen()) {
                        ActivityManager activityManager = Ioc.get(ActivityManager.class);
                        Activity currentActivity = activityManager.getCurrentActivity();
                        currentActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
                    }
                } else {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", API.fixUrl(preLink));
                    context.startActivity(intent);
                }
            } else {
                try {
                    if (StringUtils.startsWith(preLink, "intent://")) {
                        Intent intent = Intent.parseUri(preLink, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    } else {
                        final Uri uri = Uri.parse(preLink);
                        final String scheme = uri.getScheme();
                        String appName = scheme2app.get(scheme);
                        if (null == scheme2app.get(scheme)) {
                            appName = "其他应用";
                        } else {
                            appName = scheme2app.get(scheme);
                        }
                        IDialog iDialog = Ioc.get(IDialog.class);
                        // The other app opens only if the user taps the positive button; a launch
                        // failure is ignored.
                        iDialog.showDialog(context, "提示", "即将离开" + context.getResources().getString(R.string.app_name) + "，唤起" + appName, "取消", "允许", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == AlertDialog.BUTTON_POSITIVE) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 黑名单域名判断
     *
     * @param blackList
     * @param url
     * @return 命中时返回提示语，否则返回 null
     */
    public static String isBlackList(List<JSONObject> blackList, String url) {
        // A null or empty list, or an empty host, is never blocked.
        if (blackList != null && blackList.size() > 0 && !TextUtils.isEmpty(url)) {
            for (int i = 0; i < blackList.size(); i++) {
                String dmain = blackList.get(i).getString("url");
                if (!TextUtils.isEmpty(dmain)) {
                    // A wildcard entry keeps the text after "*.", so "*.foo.com" becomes
                    // "foo.com"; an entry like "*foo" leaves nothing and is skipped.
                    if (dmain.contains("*")) {
                        dmain = StringUtils.substringAfter(dmain, "*.");
                        if (TextUtils.isEmpty(dmain)) {
                            continue;
                        }
                    }
                    // Case-insensitive substring match on the host, so "foo.com" also hits
                    // "a.foo.com" and "foo.com.cn". The first hit returns its client_tip_text; if
                    // that key is absent the result is null and the caller treats the host as
                    // allowed.
                    if (url.toLowerCase().contains(dmain.toLowerCase())) {
                        return blackList.get(i).getString("client_tip_text");
                    }
                }
            }
        }
        return null;

    }


    private static void toThreadPostOrShowPost(String action, Bundle paramMap, Context context, String url) {
        String fid = "";
        String circleId = "";
        String name = "";
        if (paramMap.containsKey("fid")) {
            fid = paramMap.getString("fid");
        }
        if (paramMap.containsKey("circle_id")) {
            circleId = paramMap.getString("circle_id");
        } else if (paramMap.containsKey("circleId")) {
            circleId = paramMap.getString("circleId");
        }
        if (paramMap.containsKey("name")) {
            name = paramMap.getString("name");
        } else if (paramMap.containsKey("circleTitle")) {
            name = paramMap.getString("circleTitle");
        }

        // No fid (missing or empty) opens the dynamic post screen; a fid opens the board or circle
        // post screen. Both receive the whole bundle plus jumpTo=true.
        if (TextUtils.isEmpty(fid)) {
            paramMap.putString("jumpTo", "true");
            // 动态发布
            Intent intent = new Intent(context, ShowPostActivity.class);
            intent.putExtras(paramMap);
            context.startActivity(intent);
        } else {
            paramMap.putString("jumpTo", "true");
            // 版块或圈子发布
            {
                Intent intent = new Intent(context, ThreadPostActivity.class);
                intent.putExtras(paramMap);
                context.startActivity(intent);
            }
        }
    }

    private static void toActivityOrFragment(String action, Bundle params, Context context, String url) {

        // Intercepted actions such as wxMiniProgram are fully handled by jumpIntercept and open no
        // page.
        if (jumpIntercept(action, params, context, url)) {
            return;
        }

        // Activity mappings win over fragment mappings; an action mapped to neither opens a fixed
        // default web page.
        Class aClass = UrlSchemeProxy.urlToActivity(action);
        if (aClass != null) {
            Intent intent = new Intent(context, aClass);
            if (params != null) {
                intent.putExtras(params);
            }
            context.startActivity(intent);
        } else {
            Class fragmentClass = UrlSchemeProxy.urlToFragment(action);
            if (fragmentClass != null) {
                Intent intent = new Intent(context, FragmentDisplayActivity.class);
                // The fragment page gets the link rebuilt from the action URL and decoded params,
                // not the original text.
                intent.putExtra("url", buildLink(url, params));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", "http://app.example/mag/index/v1/index/defaultWap");
                context.startActivity(intent);
            }
        }
    }

    private static boolean jumpIntercept(String action, Bundle params, Context context, String url) {
        // Opens a released mini program through the WeChat SDK with gh_id and optional path (empty
        // opens its home page); returns true whatever sendReq reports.
        if ("wxMiniProgram".equals(action)) {//拦截进入微信小程序
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wx_appid));
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = params.getString("gh_id"); // 填小程序原始id
            req.path = params.getString("path", "");  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            msgApi.sendReq(req);
            return true;
        } else {
            return false;
        }
    }

    private static String buildLink(String url, Bundle params) {
        String buffer = url + "?";
        for (String key : params.keySet()) {
            buffer += key + "=" + params.getString(key) + "&";
        }
        return buffer;
    }

    public static Fragment urlToFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("magapp://")) {
            url = url.replace("magapp://", appcode + "://");
        }
        String action = StringUtils.substringBefore(url, "?");
        Bundle paramMap = getParamMap(url);
        // Anything not under the app's scheme becomes a WebFragment showing the raw link. Params
        // are not URL-decoded on this path, unlike toLink.
        if (!action.startsWith(appcode + "://")) {
            WebFragment webFragment = new WebFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            webFragment.setArguments(args);
            return webFragment;
        }
        action = action.replace(appcode + "://", "");
        return urlToFragment(action, paramMap);
    }

    /**
     * Returns null when no fragment is mapped or reflection fails; the class needs an accessible
     * no-argument constructor. The parsed bundle itself becomes the arguments.
     */
    private static Fragment urlToFragment(String action, Bundle paramMap) {
        Class fragmentClass = UrlSchemeProxy.urlToFragment(action);
        Fragment fragment = null;
        if (fragmentClass == null) {
            return null;
        } else {
            try {
                fragment = (Fragment) fragmentClass.newInstance();
                Bundle arguments = paramMap;
                fragment.setArguments(arguments);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public static Bundle getParamMap(String uri) {
        Bundle paramMap = new Bundle();
        // Splits the query on "&" and keeps pairs with a value: "?x=1&y=a=b&z" gives x→"1" and
        // y→"a=b" (later "=" rejoined), while z and "z=" are dropped. Duplicate keys keep the last
        // value.
        String[] split = StringUtils.substringAfter(uri, "?").split("&");
        for (int i = 0; i < split.length; i++) {
            String param = split[i];
            if (!TextUtils.isEmpty(param)) {
                String[] keyValue = param.split("=");
                if (keyValue != null && keyValue.length > 1) {
                    paramMap.putString(keyValue[0], StringUtils.join(keyValue, "=", 1, keyValue.length));
                }
            }
        }
        return paramMap;
    }

    public static void initJson() {
        try {
            // Should run before toLink for rules to apply; any failure leaves wapJson as it was,
            // null on first load, so links pass through unchanged.
            InputStream input = Ioc.getApplicationContext().getAssets().open("wap_to_native_page_rule.json");
            if (input != null) {
                Scanner sc = new Scanner(input);
                StringBuffer urlhash = new StringBuffer();
                while (sc.hasNext()) {
                    // Lines are joined without separators, which JSON parsing tolerates between
                    // tokens.
                    urlhash.append(sc.nextLine());
                }
                input.close();
                sc.close();
                wapJson = JSON.parseObject(urlhash.toString());
            }
        } catch (Exception e) {

        }


    }

    /**
     *
     * @param context
     * @param url 原来的跳转链接
     * @return 匹配规则，符合规则就去掉原来的scheme ，拼接新的scheme
     */
    public static String wapToNativeRule(Context context,String url){
        // Links already under the app's scheme are never rewritten.
        if(wapJson==null||url.startsWith(appcode + "://")){
            return url;
        }
        // Thread wap pages are mapped by this fixed replacement before any asset rule is tried.
        if(url.contains("forum/threadWapPage")){
            return  url.replaceAll("forum/threadWapPage","forum/threadViewPage");
        }

        for (Map.Entry<String, Object> entry : wapJson.entrySet()) {
            if (entry.getValue()==null){
                continue;
            }
                if(url.contains(entry.getKey())){
                    JSONObject o = (JSONObject) entry.getValue();
                    return appcode+ "://"+o.getString("pagename")+"?"+refactorParams(StringUtils.substringAfter(url, "?"),o);

                }

        }
        return  url;
    }

    public static String refactorParams(String url,JSONObject json){
        HashMap<String, Object> hashMap = new HashMap<>();
        String[] split = url.split("&");
        for (int i = 0; i < split.length; i++) {
            String param = split[i];
            if (!TextUtils.isEmpty(param)) {
                String[] keyValue = param.split("=");
                // Renames a parameter when the rule object has a matching key; only the text
                // between the first and second "=" is kept as the value, so "a=b=c" yields "b".
                // Parameters without a value are dropped.
                if(json.containsKey(keyValue[0])){
                    keyValue[0]=json.getString(keyValue[0]);
                }
                if (keyValue != null && keyValue.length > 1) {
                    hashMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return  encodeUrl(hashMap);
    }

    /**
     * 组装对象生成URL
     *
     * @param parameters 对象
     * @return 编码后的URL
     */
    private static String encodeUrl(Map<String, Object> parameters) {
        // An empty parameter map yields "", so the rewritten link ends in "?".
        if (parameters == null || parameters.size() == 0) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        for (String key : parameters.keySet()) {
            if (parameters.get(key) != null) {
                try {
                    // Values are UTF-8 encoded and keys only trimmed; each pair ends with "&", in
                    // HashMap order. Null values are skipped.
                    url.append(key.trim()).append("=").append(URLEncoder.encode(parameters.get(key).toString(), "utf8")).append("&");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return url.toString();
    }
}
