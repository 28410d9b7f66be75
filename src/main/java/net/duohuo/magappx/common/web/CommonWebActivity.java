/*
 * Hosts a web page in a WebView and builds the native chrome around it: pull-to-refresh, a close
 * button, the navigator's author and follow block, and the share/more popup. Most decisions read
 * the page's configuration JSON from webobj.getConfigJo(), and setAttention writes the follow
 * state back into it. The jo field is filled only by showNaviAuthor, so attentionToNet and the
 * author click listener depend on that method having run first. onCreate registers a "finish"
 * event listener under the class's simple name, and onDestroy removes it with the same key.
 */
package net.duohuo.magappx.common.web;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.common.view.ScollerTopCallback;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommonWebActivity extends BaseWebActivity {
    TextView name;
    FrescoImageView headV;
    TextView attentionV;
    /**
     * Kept so onDestroy can unregister the same listener that onCreate registered.
     */
    EventBus bus;
    /**
     * Snapshot of the page configuration, taken by showNaviAuthor; it stays null until then, and
     * the author click listener and attentionToNet read user data from it.
     */
    JSONObject jo;
    public static final int phone_bind_code = 1004;
    public static final int map_Pick_code = 1011;

    @Inject
    UserPreference preference;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.icons)
    FrescoImageView icons;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;
    @Extra String accountType;
    @BindView(R.id.attention)
    TextView textAttention;
    @Extra(def = "http://demo.example/admin/magjstest.html")
    String url;
    @BindView(R.id.navi_back_text)
    TextView textBack;
    @BindView(R.id.navi_close_text)
    View naviCloseText;
    @BindColor(R.color.navigator_bg)
    int navigatorBg;
    @BindColor(R.color.white)
    int white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        bus = Ioc.get(EventBus.class);
        // Any "finish" event on the bus closes this screen; the listener is keyed by the simple
        // class name, which onDestroy reuses to unregister it.
        bus.registerListener("finish", getClass().getSimpleName(), new OnEventListener() {
           @Override
           public boolean doInUI(Event event) {
               finish();
               return super.doInUI(event);
           }
        });
        // Passing false enables pull-to-refresh only for forum thread pages; the method returns
        // early if the refresh layout, the WebView or the url is missing.
        loadMoreMessage(false);
        // The bridge object is attached before the first loadUrl.
        addWebObj(new WebObj(this, this,this,this));
        loadUrl(url);

        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Asks the loaded page, through the MagAndroidClient JavaScript object, to run its
                // share routine with the 'ALL' argument.
                String js = "javascript:window.MagAndroidClient.share('ALL');";
                webView.loadUrl(js);
            }
        });

        naviCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWin();
            }
        });
        getNavigator().setScollerToTopCallback(new ScollerTopCallback() {
            @Override
            public void scollToTop() {
                webView.scrollTo(0,0);
            }
        });

        // When the url carries the transparent-navigator marker, a preset style is applied:
        // navi_transparent 1 with navi_transparency 0 makes the bar background fully clear, and
        // navi_style 1 switches to the white icons.
        if(!TextUtils.isEmpty(url)) {
            boolean hasTransNavi = url.contains(Constants.MAG_NAVI_TRANSPARENT);
            if(hasTransNavi) {
                updateNavigationStyle(SafeJsonUtil.parseJSONObject("{\"navi_transparent\":1,\"navi_transparency\":0,\"navi_style\":1}"));
            }
        }
    }

    /**
     * Configures pull-to-refresh rather than loading anything. Refresh is first switched off on
     * every call, then switched on again when the url is a threadViewPage or isReload is true.
     * Example: a thread-view url with isReload false is enabled; any other url with isReload false
     * stays disabled.
     */
    public void loadMoreMessage(boolean isReload) {
        if (swipeRefreshLayout == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        swipeRefreshLayout.setEnabled(false);
        if (url.contains("/mag/circle/v1/forum/threadViewPage") || isReload) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.link, R.color.blue,
                    R.color.yellow, R.color.red);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // After a 600 ms delay, shows the progress bar unless the current page URL
                    // contains mag_hide_progress=1, shows the loading view, reloads the page and
                    // stops the spinner. An empty or null page URL skips only the progress bar.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().contains("mag_hide_progress=1")) {
                                onShowProgress();
                            }
                            onShowLoading();
                            webView.reload();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 600);
                }
            });
        }
    }
    @Override
    public void onWebPageLoadFinished() {
        super.onWebPageLoadFinished();
        // The close button is shown only when the WebView has back history, so a single-page visit
        // offers only the back arrow.
        naviCloseText.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the share popup from the page configuration. It derives ownership, content,
     * red-packet and management flags, maps the page's type to a share type, chooses the menu
     * items, then attaches collect data and callbacks before showing the window.
     */
    public void showWindow(Share share) {
        //在这里，传来分享的对象
        share.toChatUrl = webView.getUrl();
        // The manage entry needs all three: a config, shouldmanage equal to the string "1", and a
        // managedata object.
        boolean hasManage = (webobj.getConfigJo()!=null&&"1".equals(webobj.getConfigJo().getString("shouldmanage")) && webobj.getConfigJo().getJSONObject("managedata")!=null);
        boolean isSelf = false;
        if (preference.userId == SafeJsonUtil.getInteger(webobj.getConfigJo(),"userid")){
            isSelf = true;
        }
        boolean hasRedPacket = SafeJsonUtil.getBoolean(webobj.getConfigJo(), "red_packet.has_red_packet");//是否有红包
        boolean isOpenPayExtend = SafeJsonUtil.getBoolean(webobj.getConfigJo(), "is_open_extend");//是否开启赞赏引流
        String payExtendUrl = SafeJsonUtil.getString(webobj.getConfigJo(), "pay_extend_url");
        // Taken from the first actionlist entry whose identifier is threadmanage; if no entry
        // matches, the link stays null and the forum-manage item is left out.
        String forumManageLink = null;//论坛管理链接
        if(webobj.getConfigJo() != null) {
            JSONArray actionlist = webobj.getConfigJo().getJSONArray("actionlist");
            if (actionlist != null && actionlist.size() > 0) {
                for (int i = 0; i < actionlist.size(); i++) {
                    JSONObject joo = actionlist.getJSONObject(i);
                    String identifier = joo.getString("identifier");
                    if ("threadmanage".equals(identifier)) {
                        forumManageLink = joo.getString("link");
                        break;
                    }
                }
            }
        }
        boolean hasContent=false;
        // Content counts as present only when both contentId and circleId are non-empty;
        // hasContent drives the blacklist, red-packet and pay-top items and the builder branch.
        boolean hasContentId = !TextUtils.isEmpty(SafeJsonUtil.getString(webobj.getConfigJo(),"contentId"));
        boolean hasCircleId = !TextUtils.isEmpty(SafeJsonUtil.getString(webobj.getConfigJo(),"circleId"));
        if (hasContentId && hasCircleId){
            hasContent=true;
        }
        boolean isBalckType=false;
        //是否显示拉黑入口
        if(UserApi.checkLogin() && !isSelf && hasContent){
            isBalckType = true;
        }
        //分享类型 0 默认 1 资讯 2 动态图文类型 3 动态小视频类型
        LogUtil.i("xsx", "type: " + SafeJsonUtil.getString(webobj.getConfigJo(),"type"));
        // Maps the page type to a share type: 0 gives 0, 1 gives 2, 3 or 101 gives 3, and 2 or 102
        // gives 1. Any other value keeps the default 0. Example: a page type of 101 yields 3, a
        // short-video share.
        int clickShareType = 0;
        switch (SafeJsonUtil.getInteger(webobj.getConfigJo(),"type")) {
            case 0 :
                clickShareType = 0;
                break;
            case 1 :
                clickShareType = 2;
                break;
            //分享到小视频功能
            case 3 :
            case 101 :
                clickShareType = 3;
                break;
            case 102 :
            case 2 :
                clickShareType = 1;
                break;
        }
        boolean isShareRedpacket = false;//分享小视频，有打开红包时分享显示红包入口
        // is_open_red_packet is read only for the short-video share type; for every other type
        // isShareRedpacket stays false.
        if (clickShareType == 3){
            isShareRedpacket = SafeJsonUtil.getBoolean(webobj.getConfigJo(), "is_open_red_packet");
        }
        boolean isType1 = clickShareType == 1; //信息插件类型
        boolean isAddRedpacket = isSelf || Ioc.get(UserPreference.class).isAllowAddRedpacket();//有添加红包的权限
        // Example: a user with red-packet permission on a type-2 page (clickShareType 1) gets
        // showAddRedpacket true even without content ids.
        boolean showAddRedpacket = isAddRedpacket&&(isType1||(hasContent)||isShareRedpacket);
        boolean isAddThemeRedpacket = isSelf || Ioc.get(UserPreference.class).isAllowAddThemeReplyRedpack();//有添加红包的权限
        boolean showAddThemeRedpacket = isAddThemeRedpacket&&hasContent;
        ShareConfig config = null;
        // Without content ids, a page type of 102 sets type 3 and share type 4; otherwise both use
        // clickShareType. Each conditional item passes null when its condition fails.
        if (!hasContent) {
            config = ShareConfig.newBuilder(getActivity())
                    //设置要进行分享的对象。传递过
                    .setShare(share)
                    //手动信息定位插件
                    .setType(clickShareType == 1 && SafeJsonUtil.getInteger(webobj.getConfigJo(),"type")==102 ? 3 : clickShareType)
                    .isSelf(isSelf)
                    .setShareType(clickShareType == 1 && SafeJsonUtil.getInteger(webobj.getConfigJo(),"type")==102 ? 4 : clickShareType)
                    .setTypeValue(SafeJsonUtil.getString(webobj.getConfigJo(),"contentId"))
                    .setCircleId(SafeJsonUtil.getString(webobj.getConfigJo(),"circleId"))
                    .setRedPacket(SafeJsonUtil.getJSONObject(webobj.getConfigJo(),"red_packet"))
                    .setPayExtendUrl(payExtendUrl)
                    .setBlackId(SafeJsonUtil.getString(webobj.getConfigJo(),"userid"))
                    .appendPlatItems(clickShareType == 1 || 2 == clickShareType || 3 == clickShareType ? MAG_SHARE.CONTENT : null)
                    .appendPlatItems(ShareConfig.plats)
                    .appendOtherItem(MAG_SHARE.REPORT)
                    .appendOtherItem(isBalckType ? MAG_SHARE.BLACKLIST : null)
                    .appendOtherItem("1".equals(Ioc.get(SiteConfig.class).ksw_app_key)?MAG_SHARE.WORD_OF_COMMAND:null)
                    .appendOtherItem(isSelf&&hasContent&&isOpenPayExtend&&!TextUtils.isEmpty(payExtendUrl)?MAG_SHARE.PAY_TOP:null)//赞赏引流功能
                    //添加红包
                    .appendOtherItem((!UserApi.checkLogin())||(!showAddThemeRedpacket&&!showAddRedpacket)?null:MAG_SHARE.ADD_REDPACKET)//给帖子回复增加红包的入口
                    .appendOtherItem(hasManage?MAG_SHARE.MANAGE:null)
                    .appendOtherItem(!TextUtils.isEmpty(forumManageLink)?MAG_SHARE.FORUM_MANAGE:null)
                    .appendOtherItem(MAG_SHARE.COLLECT)
                    .appendOtherItem(MAG_SHARE.REFRESH)
                    .appendOtherItem(MAG_SHARE.COPY)
                    .build();
        } else {

            // Here hasContent is always true, so setType always gets 2. The ADD_REDPACKET
            // condition is the same test as in the other branch, written positively.
            config = ShareConfig.newBuilder(getActivity())
                    //设置要进行分享的对象。传递过
                    .setShare(share)
                    .setType(hasContent?2:clickShareType)
                    .isSelf(isSelf)
                    .setShareType(clickShareType == 1 && SafeJsonUtil.getInteger(webobj.getConfigJo(),"type")==102 ? 4 : clickShareType)
                    .setTypeValue(SafeJsonUtil.getString(webobj.getConfigJo(),"contentId"))
                    .setCircleId(SafeJsonUtil.getString(webobj.getConfigJo(),"circleId"))
                    .setRedPacket(SafeJsonUtil.getJSONObject(webobj.getConfigJo(),"red_packet"))
                    .setPayExtendUrl(payExtendUrl)
                    .setBlackId(SafeJsonUtil.getString(webobj.getConfigJo(),"userid"))
                    .appendPlatItems(clickShareType == 1 || 2 == clickShareType || 3 == clickShareType ? MAG_SHARE.CONTENT : null)
                    .appendPlatItems(ShareConfig.plats)
                    .appendOtherItem(MAG_SHARE.REPORT)
                    .appendOtherItem(isBalckType ? MAG_SHARE.BLACKLIST : null)
                    .appendOtherItem("1".equals(Ioc.get(SiteConfig.class).ksw_app_key)?MAG_SHARE.WORD_OF_COMMAND:null)
                    .appendOtherItem(isSelf&&hasContent&&isOpenPayExtend&&!TextUtils.isEmpty(payExtendUrl)?MAG_SHARE.PAY_TOP:null)//赞赏引流功能
                    .appendOtherItem((UserApi.checkLogin()&&(showAddThemeRedpacket || showAddRedpacket))?MAG_SHARE.ADD_REDPACKET:null)//添加红包
                    .appendOtherItem(hasManage?MAG_SHARE.MANAGE:null)
                    .appendOtherItem(!TextUtils.isEmpty(forumManageLink)?MAG_SHARE.FORUM_MANAGE:null)
                    .appendOtherItem(MAG_SHARE.COLLECT)
                    .appendOtherItem(MAG_SHARE.REFRESH)
                    .appendOtherItem(MAG_SHARE.COPY)
                    .build();
        }
        ShareDynamicPopWindow window = new ShareDynamicPopWindow(getActivity(),config);
        //chat分享
        window.setChatShareUrl(webView.getUrl());
        //设置收藏
        if(webobj.getConfigJo()!=null && !TextUtils.isEmpty(webobj.getConfigJo().getString("key"))){
            Collect collect = new Collect();
            JSONObject jsonObject = webobj.getConfigJo().getJSONObject("shareData");
            collect.setTitle(SafeJsonUtil.getString(jsonObject, "title"));
            collect.setLink(webView.getUrl());
            collect.setCatName(webobj.getConfigJo().getString("cateName"));
            collect.setKey(webobj.getConfigJo().getString("key"));
            collect.setPic(SafeJsonUtil.getString(jsonObject, "picurl"));
            collect.setUserId(webobj.getConfigJo().getString("toUserId"));
            window.setCollect(collect);
        }else{
            Collect collect = new Collect();
            collect.setTitle(share.title);
            collect.setLink(webView.getUrl());
            collect.setCatName("网页");
            collect.setKey(webView.getUrl());
            collect.setPic(share.pic);
            window.setCollect(collect);
        }

        window.setManageCallBack(new ShareDynamicPopWindow.ManageCallBack() {
            @Override
            public void onManage() {
                // managedata is read again when the item is tapped: type thread is managed by tid,
                // type info by info_id, and any other type does nothing.
                JSONObject jsonObject = webobj.getConfigJo().getJSONObject("managedata");
                if(jsonObject!=null) {
                    if ("thread".equals(jsonObject.getString("type"))) {
                        ManageComp.manageThread(getActivity(), jsonObject.getString("tid"));
                    } else if ("info".equals(jsonObject.getString("type"))) {
                        ManageComp.manageInfo(getActivity(), jsonObject.getString("info_id"));
                    }
                }
            }
        });

        // Copied into a local variable because forumManageLink is reassigned inside the loop, and
        // an anonymous class can only capture effectively final locals.
        String forumLink = forumManageLink;
        window.setForumManageCallBack(new ShareDynamicPopWindow.ForumManageCallBack() {
            @Override
            public void onForumManageCallBack() {
                UrlScheme.toUrl(getActivity(),forumLink);
            }
        });

        window.setOnAddRedPacketListener(new ShareDynamicPopWindow.OnGiveRedPacketListener() {
            @Override
            public void onAddRedPacket() {
                // The progress check looks at the activity's url extra, while the reload uses the
                // WebView's current URL.
                if (!TextUtils.isEmpty(url) && !url.contains("mag_hide_progress=1")) {
                    onShowProgress();
                }
                onShowLoading();
                loadUrl(webView.getUrl());
            }
        });

        window.setCallBack(new ShareDynamicPopWindow.CallBack() {
            @Override
            public void onShareSuccess(String shareType) {
                // Share results are passed back to the page as shareSuccess or shareFailed
                // callbacks carrying the platform type.
                webobj.jsCallBack("shareSuccess",shareType);
            }
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().contains("mag_hide_progress=1")) {
                    onShowProgress();
                }
                onShowLoading();
                loadUrl(webView.getUrl());
            }

            @Override
            public void onCard() {

            }
            @Override
            public void onShareCancle(String shareType) {
                webobj.jsCallBack("shareFailed",shareType);
            }

            @Override
            public void onReport() {
                // Runs only after login. The type defaults to "3" when the config or its type is
                // missing. Type "1" reports the thread using toUserId, circleId and contentId;
                // type "3" reports the url extra as a web page; any other type does nothing.
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        JSONObject jo = webobj.getConfigJo();
                        String type="3";
                        if(jo != null && !TextUtils.isEmpty(jo.getString("type"))){
                            type = jo.getString("type");
                        }
                        if("1".equals(type)){
                            new ReportComp(getActivity(),jo.getString("toUserId")).reportThreadDetail(jo.getString("circleId"),jo.getString("contentId"));
                        }else if("3".equals(type)){
                            //3表示为网页
                            new ReportComp(getActivity(),null).reportWeb(url);
                        }
                    }
                });

            }
        });
        //仅内容类型显示
        if(clickShareType == 1 || 2 == clickShareType || 3 == clickShareType){
            window.showContentShareTips();
        }

        window.show(getActivity());
    }



    /**
     * Posts to the given link and, when the result succeeds, shows a toast and closes the screen;
     * an empty link sends nothing.
     */
    private void deleteFromLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Net.url(link).post(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                if (r.success()) {
                    showToast("删除成功");
                    finish();
                }
            }
        });
    }

    /**
     * Replaces the navigator title with the author's name, avatar and follow button, and caches
     * the config in jo. The method returns at once if the avatar is already visible, so repeated
     * calls do not rebind anything. Any exception raised along the way is caught and ignored,
     * which ends the update at that point.
     */
    @Override
    public void showNaviAuthor() {
        try {
            int userId = Ioc.get(UserPreference.class).getUserId();
            name = (TextView) findViewById(R.id.navi_title);
            attentionV = (TextView) findViewById(R.id.attention);
            headV = (FrescoImageView)findViewById(R.id.icons);
            if(headV.getVisibility()==View.VISIBLE){
                return;  //如果已经显示出来了。直接返回
            }
            jo = webobj.getConfigJo();
            name.setText(jo.getString("username"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // VIP authors get their vip_name_color; everyone else gets the standard navigator
            // title color.
            name.setTextColor(SafeJsonUtil.getBoolean(jo,"is_vip")?SafeJsonUtil.parseColor(SafeJsonUtil.getString(jo,"vip_name_color")):ContextCompat.getColor(getActivity(),R.color.navigator_title));

            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setVisibility(View.VISIBLE);
            attentionV.setVisibility(View.VISIBLE);
            // The follow button is hidden when the viewer is the author.
            if(userId == jo.getInteger("userid")){
                attentionV.setVisibility(View.GONE);
            }
            headV.setVisibility(View.VISIBLE);
            headV.loadView(jo.getString("userhead"), R.color.image_def, true);
            boolean isFans = jo.getBoolean("is_fans");
            attentionV.setText(isFans ? "已关注" : "关注");
            headV.setOnClickListener(listener);
            name.setOnClickListener(listener);
            attentionV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads is_fans from the config when the button is tapped, not from the value
                    // captured when the block was drawn. It tells the page the new state, updates
                    // the button, then calls the add-fan endpoint, or the remove endpoint with
                    // remove_his set to 0.
                    UserApi.afterLogin(getActivity(),new UserApi.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            boolean isFans = webobj.getConfigJo().getBoolean("is_fans");
                            webobj.jsCallBack("followAuthorFromNative",isFans ? 0 : 1);
                            setAttention(isFans ? 0 : 1);
                            if(!isFans ){
                                attentionToNet("http://site.example/mag/user/v1/UserRelation/fansAdd",false,-1);
                            }else{
                                attentionToNet("http://site.example/mag/user/v1/UserRelation/removeRelation",true,0);
                            }
                        }
                    });
                }
            });
            // A navigator_bg string of "FFFFFF" means a white bar, where the follow state selects
            // a dark or white text style. Otherwise a navigator_action color of -1, which is
            // opaque white as an ARGB int, gets white text on the plain frame, and any other color
            // is used as the text color on the extra frame.
            if("FFFFFF".equals(getResources().getString(R.string.navigator_bg))){
                attentionV.setTextColor(isFans?getResources().getColor(R.color.black_n):white);
                attentionV.setBackgroundResource(isFans?R.drawable.bg_round_link_frame_n:R.drawable.bg_round_link_frame_l);
            }else{
                if(getResources().getColor(R.color.navigator_action) == -1) {
                    attentionV.setTextColor(white);
                    attentionV.setBackgroundResource(R.drawable.bg_round_link_frame);
                }else{
                    attentionV.setTextColor(getResources().getColor(R.color.navigator_action));
                    attentionV.setBackgroundResource(R.drawable.bg_round_link_frame_extra);
                }
            }

        }catch (Exception e){

        }
    }

    /**
     * remove_his is sent only when isfans is true. user_id comes from jo, so showNaviAuthor must
     * have run first. The request result is not acted on.
     */
    public void attentionToNet(String url, boolean isfans, int num) {
        Net net = Net.url(url);
        if (isfans) {
            net.param("remove_his", num);
        }
        net.param("user_id", jo.getString("userid"));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                r.success();
            }
        });
    }

    /**
     * Writes is_fans back into the page config so that the next follow tap reads the new state. A
     * flag of 1 means followed, and any other value means not followed.
     */
    public void setAttention(int flag) {
        attentionV = (TextView) findViewById(R.id.attention);
        if (attentionV == null){
            return;
        }
        webobj.getConfigJo().put("is_fans",flag == 1 ? true : false);
        attentionV.setText(flag == 1 ? "已关注" : "关注");

        if("FFFFFF".equals(getResources().getString(R.string.navigator_bg))){
            attentionV.setTextColor(flag == 1 ? getResources().getColor(R.color.black_n): white);
            attentionV.setBackgroundResource(flag == 1 ? R.drawable.bg_round_link_frame_n : R.drawable.bg_round_link_frame_l);
        }else{
            if(getResources().getColor(R.color.navigator_action) == -1) {
                attentionV.setTextColor(white);
                attentionV.setBackgroundResource(R.drawable.bg_round_link_frame);
            }else{
                attentionV.setTextColor(getResources().getColor(R.color.navigator_action));
                attentionV.setBackgroundResource(R.drawable.bg_round_link_frame_extra);
            }
        }
    }

    /**
     * Restores the default title text at 18sp and hides the follow button and avatar. It returns
     * early if the avatar is already gone, and exceptions are caught and ignored.
     */
    @Override
    public void hideNaviAuthor() {
        try {
            name = (TextView) findViewById(R.id.navi_title);
            attentionV = (TextView) findViewById(R.id.attention);
            headV = (FrescoImageView)findViewById(R.id.icons);
            if(headV.getVisibility()==View.GONE){
                return;  //如果已经隐藏了。直接返回
            }
            name.setText(getResources().getString(R.string.title_default));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            name.setTextColor(ContextCompat.getColor(getActivity(),R.color.navigator_title));
            attentionV.setVisibility(View.GONE);
            headV.setVisibility(View.GONE);
        }catch (Exception e){

        }
    }

    /**
     * Opens the author's home page from the avatar or name. It does nothing before jo is set, or
     * while the title reads "详情".
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            name = (TextView)findViewById(R.id.navi_title);
            if (jo==null){
                return;
            }
            if ("详情".equals(name.getText())){
                return;
            }
            UrlSchemeProxy.userHome(getActivity()).userId(jo.getString("userid")).go();
        }
    };

    /**
     * Called with the follow state reported by the page, so the native button matches it.
     */
    @Override
    public void followAuthorFromWeb(int flag) {
        setAttention(flag);
    }

    /**
     * true forces pull-to-refresh on; false leaves it on only for thread-view pages.
     */
    @Override
    public void setRefreshAble(boolean isAble) {
        loadMoreMessage(isAble);
    }

    /**
     * After navigating back, the author block is cleared because it described the page that was
     * left.
     */
    @Override
    public void webViewGoback() {
        super.webViewGoback();
        hideNaviAuthor();
    }
    /**
     * When judgePermissions returns true, both location permissions are requested with request
     * code 4000 and the bridge's location flag is not set in this call; otherwise
     * setLocation(true) is called at once.
     */
    @Override
    public void getLocation(){
        super.getLocation();
        PermissionsChecker checker = new PermissionsChecker(getActivity());
        if (checker.judgePermissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)){
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},4000);
            return;
        }
        webobj.setLocation(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Announces the destruction through the common_web_destory event, then removes the
        // "finish" listener registered in onCreate.
        Ioc.get(EventBus.class).fireEvent("common_web_destory");
        bus.unregisterListener("finish", getClass().getSimpleName());
    }

    @Override


    /**
     * 显示 顶部的一些样式
     */
    public void updateNavigationStyle(JSONObject jsonObject) {
        super.updateNavigationStyle(jsonObject);
        try {
            // navi_transparent 1 applies navi_transparency as alpha to the bar background, the
            // status-bar spacer, the divider and the title, then calls updateWebViewLayout(true).
            // Example: the onCreate preset, with transparency 0, makes all four views fully
            // transparent.
            int navi_transparent = SafeJsonUtil.getInteger(jsonObject, "navi_transparent"); //0 不透明 1半透明
            int navi_style = SafeJsonUtil.getInteger(jsonObject, "navi_style");// 1白色的 0暗色
            // navi_style 1 switches the more, back and close icons and the title to their white
            // versions; any other value keeps the dark ones.
            getNavigator().getNaviActionV().setImageResource(navi_style == 1 ? R.drawable.navi_icon_more_white : R.drawable.navi_icon_more);
            getNavigator().getNaviIconBackV().setImageResource(navi_style == 1 ? R.drawable.navi_icon__white_back : R.drawable.navi_icon_back);
            getNavigator().getTitleView().setTextColor(1 == navi_style ? getResources().getColor(R.color.white) : getResources().getColor(R.color.navigator_title));
            ((ImageView) naviCloseText).setImageResource(1 == navi_style ? R.drawable.web_close_white : R.drawable.web_close);
            if (navi_transparent == 1) {
                float navi_transparency = SafeJsonUtil.getFloat(jsonObject, "navi_transparency");
                getActivity().findViewById(R.id.bg).setAlpha(navi_transparency);
                getActivity().findViewById(R.id.blank_for_statue).setAlpha(navi_transparency);
                getActivity().findViewById(R.id.navi_line).setAlpha(navi_transparency);
                getNavigator().getTitleView().setAlpha(navi_transparency);
                updateWebViewLayout(true);
            }
            // On API 23 and above the layout extends under the status bar. Only non-white styles
            // add LIGHT_STATUS_BAR, which gives dark status icons over a light bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (navi_style == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } catch (Exception e) {

        }
    }
}
