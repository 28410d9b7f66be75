/*
 * Shows a merchant's home page from JSON in the fragment arguments: a merchant header, a two-tab
 * strip, an HTML details web view and a paged activity feed, plus a bottom bar for following,
 * opening the merchant's circle and contacting support. onActivityCreated parses the arguments and
 * calls bindView, which stacks the header views into one list and prepares two adapters. Tab
 * changes go through the handler, which swaps the placeholder adapter (details tab) for the feed
 * adapter (activity tab). Follow state is the bean's relation status, where -1 means not
 * following, and changes only after a successful request.
 */
package net.duohuo.magappx.main.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.circle.business.ShopPopuView;
import net.duohuo.magappx.circle.business.dataview.BusinessHomePageListDataView;
import net.duohuo.magappx.circle.business.model.BusinessHomeBean;
import net.duohuo.magappx.circle.business.model.BusinessShopInfoBean;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.web.WebObj;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

/**
 * Also serves as the list's scroll listener, so it can pin the tabs, and as the host WebObj talks
 * to through WebObjCapable.
 */
public class BusinessHomeFragment extends TabFragment implements ShowListHeadTab.OnTabChangeListener,
AbsListView.OnScrollListener,  WebObj.WebObjCapable {

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.pic_error_view)
    ViewGroup errorView;

    @BindView(R.id.attention_text)
    TextView attentionTextV;

    @BindView(R.id.attention_img)
    ImageView attentionImg;

    @BindView(R.id.shop_circle)
    View shopCircleV;

    /**
     * Cached in onActivityCreated and cast to MagBaseActivity when WebObj is built, so the hosting
     * activity must be one.
     */
    Activity activity;

    BusinessHomePageListDataView businessHomePageListDataView;

    /**
     * Placeholder adapter with an empty URL, used for the details tab; its refresh and next only
     * close the list's pull-down and bottom-load indicators, so no request is made.
     */
    DataPageAdapter  adapter;


    ShowListHeadTab tabs;

    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;



    @BindView(R.id.layout)
    View layoutV;

    String userId;
    /**
     * Feed adapter for the activity tab; built in bindView but attached only when tab 1 is chosen
     * and isHomeShow is true.
     */
    private DataPageAdapter pageAdapter;
    /**
     * Set by the feed's load callback: true on a failed load or an empty first page, false on a
     * non-empty first page, unchanged by later successful pages.
     */
    boolean isEmptyShow = false;
    boolean loadFinished = false;
    /**
     * True when the relation status is -1; decides whether a bottom-bar tap follows or asks to
     * unfollow.
     */
    private boolean isNoAttention;
    BusinessHomeBean businessHomeBean;
    /**
     * When false, the activity tab shows the privacy message instead of loading the feed.
     */
    boolean isHomeShow;
    ViewGroup emptyView;
    TextView listEmptyText;
    ImageView listEmptyImage;
    View listEmptyView;
    /**
     * Text for the empty view when the feed is hidden from this viewer.
     */
    String privacyDes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_home_page_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // getArguments() must be non-null here; every value below is read from it under the keys
        // openBusinessHome, userId, isHomeShow, privacyDes and data.
        String openBusinessHome = getArguments().getString("openBusinessHome");
        userId = getArguments().getString("userId");
        isHomeShow = getArguments().getBoolean("isHomeShow");
        privacyDes = getArguments().getString("privacyDes");
        if (Build.VERSION.SDK_INT >= 19) {
            // Moves the content below the status bar on API 19 and above.
            layoutV.setPadding(0, IUtil.getStatusHeight(), 0, 0);
        }
        JSONObject jsonObject = SafeJsonUtil.parseJSONObject(getArguments().getString("data"));
        if (jsonObject != null) {
            businessHomeBean = SafeJsonUtil.parseBean(jsonObject.getJSONObject("merchant").toJSONString(), BusinessHomeBean.class);
            // A merchant object that does not parse stops setup here: the bottom bar is hidden,
            // nothing is bound, and the display/hide and margin steps below are skipped.
            if (businessHomeBean == null) {
                bottomView.setVisibility(View.GONE);
                return;
            }
            // Shop info is parsed only when the object exists and is non-empty, and it must be set
            // before bindView, which hands it to the header data view.
            if (jsonObject.getJSONObject("xyg_shop_info") != null && jsonObject.getJSONObject("xyg_shop_info").size() > 0) {
                shopInfoBean = SafeJsonUtil.parseBean(jsonObject.getJSONObject("xyg_shop_info").toJSONString(), BusinessShopInfoBean.class);
            }
            bindView(businessHomeBean);
        }
        // A missing flag counts as open; any value other than "1" shows the error view and hides
        // the bottom bar.
        if (openBusinessHome == null || "1".equals(openBusinessHome)) {
            display();
        }else {
            hide();
        }
        // The stored user id is compared as a string with userId; on the merchant's own page the
        // bottom bar is hidden even if display() just showed it, otherwise the list gets a 48dp
        // bottom margin so the bar does not cover its last rows.
        if ((Ioc.get(UserPreference.class).getUserId() + "").equals(userId)) {
            bottomView.setVisibility(View.GONE);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.bottomMargin = IUtil.dip2px(activity, 48);
            listView.setLayoutParams(layoutParams);
        }
    }

    private void display() {
        errorView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
    }

    private void hide() {
        errorView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Parsed from "xyg_shop_info"; stays null when that object is absent or empty.
     */
    BusinessShopInfoBean  shopInfoBean;

    /**
     * Builds the list's headers in this order: merchant data view, tab strip, details web view,
     * empty view; the order fixes the positions used by setSelection(3) and the header count
     * checked in onScroll. Each call adds another set of headers, so it is meant to run once.
     */
    public void bindView(BusinessHomeBean businessHomeBean) {
        if (businessHomeBean == null) {
            return;
        }
        if (!(Ioc.get(UserPreference.class).getUserId() + "").equals(userId)) {
            // Only visitors get this decision: the circle entry is hidden when the merchant's
            // circle count is 0.
            shopCircleV.setVisibility(businessHomeBean.getBusinessCircleNumber() == 0 ? View.GONE : View.VISIBLE);
        }
        bindView(businessHomeBean.getRelationStatus());
        businessHomePageListDataView = new BusinessHomePageListDataView(getActivity(),  shopInfoBean);
        listView.setBackgroundResource(R.color.white);
        adapter = new DataPageAdapter(activity, "") {
            @Override
            public void refresh() {
                listView.onTopBack(true,"刷新完成");
            }

            @Override
            public void next() {
                listView.onUpdateBottom(0);
            }
        };
        listView.addHeaderView(businessHomePageListDataView.getRootView());
        businessHomePageListDataView.setData(businessHomeBean);
        tabs = new ShowListHeadTab(activity, "商家详情", "商家动态");
        tabs.setOnTabChangeListener(this);
        listView.addHeaderView(tabs.getRootView());
        View view = LayoutInflater.from(activity).inflate(R.layout.business_home_details, null);
        listView.addHeaderView(view);
        webView = (MagBizWebView) view.findViewById(R.id.webView);
        paddingView = view.findViewById(R.id.padding_view);
        initWebView();
        // Exposes WebObj to page scripts under the name MagAndroidClient; passing this lets it
        // reach getWebView and getBaseUrl.
        webView.addJavascriptInterface(new WebObj((MagBaseActivity) activity, this), "MagAndroidClient");
        if (!TextUtils.isEmpty(businessHomeBean.getContent())) {
            // The HTML is loaded against a fixed base URL, which relative links and getBaseUrl
            // then use; with empty content the web view stays blank.
            webView.loadDataWithBaseURL("http://app.forum.example/", businessHomeBean.getContent(), "text/html", "utf-8", null);
        }
        listEmptyView = LayoutInflater.from(activity).inflate(R.layout.include_list_empty, null);
        emptyView = (ViewGroup) listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = (ImageView)listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = (TextView)listEmptyView.findViewById(R.id.list_empty_text);
        listView.addHeaderView(listEmptyView);
        // The empty view starts hidden; only the tab handler and the feed callback reveal it.
        hideListEmptyView();
        pageAdapter = new DataPageAdapter(activity, "http://app.forum.example/mag/user/v1/User/userActivityPage", FriendDynamicBean.class, FriendDynamicDataView.class);
        pageAdapter.param("user_id", userId);
        pageAdapter.param("type", 1);
        // The feed's first page is requested right away, while the details tab is still showing.
        pageAdapter.next();
        pageAdapter.hideProgress();

        // The list opens on the placeholder adapter, i.e. the details tab.
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        listView.setOnScrollListener(this);
    }

    /**
     * Private mode shows an 80dp image, 20dp bottom padding and privacyDes; public mode hides the
     * image and uses 90dp top and bottom padding with the no-activity text. Padding is reset on
     * each call, but the image size set in private mode is kept.
     */
    private void showListEmptyView(boolean isPrivate) {

        if (isPrivate) {
            emptyView.setPadding(0, 0, 0, IUtil.dip2px(activity, 20));
            int size = IUtil.dip2px(activity, 80);
            ViewGroup.LayoutParams layoutParams = listEmptyImage.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            listEmptyImage.setLayoutParams(layoutParams);
        }else {
            emptyView.setPadding(0, IUtil.dip2px(getContext(), 90), 0, IUtil.dip2px(getContext(), 90));
        }
        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_permission);
        listEmptyImage.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyText.setText(isPrivate ? privacyDes : "还没有商家动态哦~");
        listView.setBackgroundResource(R.color.grey_bg);
    }

    private void hideListEmptyView() {
        // Undoes what showListEmptyView changed except the image size; the list keeps the grey
        // background.
        emptyView.setPadding(0, 0, 0, 0);
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        listView.setBackgroundResource(R.color.grey_bg);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {}

    /**
     * Only -1 counts as not following; any other status, e.g. 0, shows the followed label and
     * icon.
     */
    private void bindView(int relationStatus) {
        isNoAttention = -1 == relationStatus;
        attentionTextV.setText(isNoAttention ? "关注" : "已关注");
        attentionImg.setImageResource(isNoAttention ? R.drawable.merchant_ciecle_icon_guanzhu3x : R.drawable.merchant_ciecle_icon_yiguanzhu3x);
    }

    @OnClick({R.id.guanzhu_layout, R.id.shop_circle, R.id.consultation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_circle:
                // With exactly one circle, that circle opens directly by fid and circleId; any
                // other count opens the merchant's circle list by merchant id.
                if (getData().getBusinessCircleNumber() == 1) {
                    UrlSchemeProxy.businessCircle(activity).fid(getData().getFid()).circleId(getData().getCircleId()).go();
                  return;
                }
                UrlSchemeProxy  .business_circle(activity).userId(getData().getMerchantId()).go();
                break;
            case R.id.guanzhu_layout:
                guanzhu();
                break;
            case R.id.consultation:
                //联系客服
                ShopPopuView popuView = new ShopPopuView(getContext(), getData());
                // bottomView only supplies the window for the popup, which is centred on screen.
                popuView.showAtLocation(bottomView, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Returns the bean parsed in onActivityCreated, which is null if parsing failed; the click
     * handlers call methods on it directly.
     */
    public BusinessHomeBean getData() {
        return businessHomeBean;
    }


    public void guanzhu() {
        // Runs only once the user is logged in; the status is re-read from the bean, so it
        // reflects the last successful change.
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                isNoAttention = -1 == getData().getRelationStatus();
                if (isNoAttention) {
                    //进行关注
                    attentionToNet("http://app.forum.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                }else {
                    //取消关注
                    IDialog dialog = IocContainer.getShare().get(IDialog.class);
                    // Unfollowing needs confirmation; the request is sent only when the dialog
                    // reports which == -1.
                    dialog.showDialog(activity, "", "是否要取消关注？", "否", "是",
                            new DialogCallBack(){

                                @Override
                                public void onClick(int which) {
                                    if (which == -1) {
                                        attentionToNet("http://app.forum.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                                    }
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * type is both the remove_his value (sent only when bool is true) and the branch selector: -1
     * marks a follow, so success sets status 0; anything else marks an unfollow, so success sets
     * -1. For example, a follow posts only user_id to fansAdd and, on success, shows the followed
     * label. A failed result changes nothing.
     */
    public void attentionToNet(String  url, boolean bool, int type) {
        Net net = Net.url(url);
        if (bool) {
            net.param("remove_his", type);
        }
        net.param("user_id", getData().getMerchantId());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result r) {
                if (r.success()){
                    if (type == -1) {
                        //关注了
                        bindView(0);
                        getData().setRelationStatus(0);
                    }else {
                        bindView(-1);
                        getData().setRelationStatus(-1);
                    }
                }
            }
        });
    }


    @Override
    public void onTabChange(int newIndex) {
        // The tab index becomes the message's what: 1 is the activity tab, any other index the
        // details tab.
        handler.sendEmptyMessageAtTime(newIndex,100);
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // With the feed allowed, the feed adapter is swapped in and reloaded from page 1;
                // its callback toggles the empty view from the result and hides the web view and
                // spacer.
                if (isHomeShow) {
                    listView.setAdapter(pageAdapter);
                    pageAdapter.refresh();
                    pageAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                        @Override
                        public void onLoadSuccess(Task task, int page) {
                            if (task.getResult().success()) {
                                if (page == 1) {
                                    if (task.getResult().getList() == null || task.getResult().getList().size() == 0) {
                                        isEmptyShow = true;
                                    }else {
                                        isEmptyShow = false;
                                    }
                                }
                            }else {
                                isEmptyShow = true;
                            }
                            if (isEmptyShow) {
                                showListEmptyView(false);
                            }else {
                                hideListEmptyView();
                            }

                            webView.setVisibility(View.GONE);
                            paddingView.setVisibility(View.GONE);
                        }
                    });
                }else {
                    // With the feed hidden, any loaded items are cleared and the privacy message
                    // shown instead.
                    pageAdapter.clear();
                    showListEmptyView(true);
                }
            }else {
                // Details tab: back to the placeholder adapter, re-showing the web view and spacer
                // that the feed callback hid.
                listView.setAdapter(adapter);
                webView.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.VISIBLE);
                hideListEmptyView();
            }
            // Runs for both tabs, moving the list to position 3 so the view lands near the tab
            // strip instead of the top.
            listView.setSelection(3);
        }
    };
    MagBizWebView webView;
    View paddingView;

    /**
     *
     * @param view 滑动的控件
     * @param scrollState 滑动的状态
     *                    SCROLL_STATE_IDLE  停止滑动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * @param view 滑动的控件
     * @param firstVisibleItem 第一个item的位置
     * @param visibleItemCount 可以看见的item的数量
     * @param totalItemCount   总共的item的数量
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The strip is pinned into tabsLayout when it is already detached or the first visible
            // row lies past every header. With four headers, first visible 3 gives 4 > 4, false,
            // so it is reset; first visible 4 gives 5 > 4, so it is pinned.
            if (tabs.isOutParent() || firstVisibleItem + 1 > listView.getHeaderViewsCount()) {
                tabs.tabsAddTo(tabsLayout);
            }else {
                tabs.resetTabs();
            }
    }

    @Override
    public MagBizWebView getWebView() {
        // The details web view; null until bindView has run.
        return webView;
    }


    @Override
    public String getBaseUrl() {
        // The base URL of the loaded page, i.e. the fixed one passed to loadDataWithBaseURL.
        return webView.getBaseUrl();
    }

    @Override
    public void getLocation() {

    }

    @Override
    public void setRefreshAble(boolean canRefresh) {

    }
}
