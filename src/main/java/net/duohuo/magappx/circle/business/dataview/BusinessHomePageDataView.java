/*
 * Shows a merchant's home page in one list: a shop header, a two-tab bar, a web-content detail
 * header and an empty-state header, with a bottom bar for following the merchant, opening its
 * circle or asking for a consultation. The constructor chooses between content and error layout
 * and hides the bottom bar on the owner's own page, then bindView builds the headers and two
 * adapters. Tab changes go through the handler, which swaps the detail adapter for the paged
 * activity feed and back. The scroll callback moves the tab bar into a pinned container once the
 * list scrolls past the headers.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.circle.business.ShopPopuView;
import net.duohuo.magappx.circle.business.model.BusinessHomeBean;
import net.duohuo.magappx.circle.business.model.BusinessShopInfoBean;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class BusinessHomePageDataView extends DataView<BusinessHomeBean> implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener {

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.bottom_view)
    View bottomView;                // 底部布局
    @BindView(R.id.pic_error_view)
    ViewGroup errorView;            // 网页加载失败布局
    @BindView(R.id.attention_text)
    TextView attentionTextV;        // 关注文本
    @BindView(R.id.attention_img)
    ImageView attentionImg;           // 关注图片
    @BindView(R.id.shop_circle)
    View shopCircleV;            // 店铺圈子

    BusinessHomePageListDataView businessHomePageListDataView;

    ShowListHeadTab tabs;
    DataPageAdapter adapter;
    private DataPageAdapter pageAdapter;
    MagBaseActivity activity;
    View listEmptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;
    MagBizWebView webView;
    private boolean isNoAttention;
    BusinessShopInfoBean shopInfoBean;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;

    ViewGroup emptyView;
    String userId;

    /**
     * True when the feed has nothing to show; set by the page-load callback.
     */
    boolean isEmptyShow = false;
    boolean loadFinished = false;

    boolean isHomeShow;
    View paddingView;                   // 随标签切换显示或隐藏
    String privacyDes;

    public BusinessHomePageDataView(Context context, String displayFlag, BusinessShopInfoBean shopInfoBean, String userId, boolean isHomeShow, String privacyDes) {
        super(context);
        setView(View.inflate(context, R.layout.business_home_page_layout, null));
        activity = (MagBaseActivity) context;
        // A null flag counts as "1", so the content layout is the default.
        if (displayFlag == null || "1".equals(displayFlag)) {
            display();
        } else {
            hide();
        }
        this.shopInfoBean = shopInfoBean;
        this.userId = userId;
        this.isHomeShow = isHomeShow;
        this.privacyDes = privacyDes;
        // Visitors get the bottom bar, so the list gets a 48dp bottom margin to keep its last rows
        // from sitting under the bar. The owner's page hides the bar instead, after display() made
        // it visible.
        if (("" + Ioc.get(UserPreference.class).getUserId()).equals(userId)) {
            bottomView.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.bottomMargin = IUtil.dip2px(context, 48);
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示
     */
    private void display() {
        errorView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    private void hide() {
        errorView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BusinessHomeBean bhomeBean) {

        // Only visitors see the shop-circle entry, and only when the merchant has at least one
        // circle.
        if (!(Ioc.get(UserPreference.class).getUserId() + "").equals(userId)) {
            shopCircleV.setVisibility(bhomeBean.getBusinessCircleNumber() == 0 ? View.GONE : View.VISIBLE);
        }
        bindView(bhomeBean.getRelationStatus());

        businessHomePageListDataView = new BusinessHomePageListDataView(context, shopInfoBean);
        listView.setBackgroundResource(R.color.white);
        // Backs the detail tab: it has no URL, so refresh and next only end the list's
        // pull-to-refresh and load-more states.
        adapter = new DataPageAdapter(activity, "") {
            @Override
            public void refresh() {
                listView.onTopBack(true, "刷新完成");
            }

            @Override
            public void next() {
                listView.onUpdateBottom(0);
            }
        };

        // Header order gives positions 0 shop info, 1 tabs, 2 web details, 3 empty view; the
        // handler's setSelection(3) and the pinning test in onScroll rely on it.
        listView.addHeaderView(businessHomePageListDataView.getRootView());
        businessHomePageListDataView.setData(bhomeBean);

        tabs = new ShowListHeadTab(activity, "商家详情", "商家动态");
        tabs.setOnTabChangeListener(this);
        listView.addHeaderView(tabs.getRootView());


        View headerView = LayoutInflater.from(activity).inflate(R.layout.business_home_details, null);
        listView.addHeaderView(headerView);
        webView = headerView.findViewById(com.umeng.R.id.webView);
        paddingView = headerView.findViewById(R.id.padding_view);
        initWebView();
        if (!TextUtils.isEmpty(bhomeBean.getContent())) {
            webView.loadDataWithBaseURL("http://app.demo-portal.example/", bhomeBean.getContent(), "text/html", "utf-8", null);
        }
        listEmptyView = LayoutInflater.from(activity).inflate(R.layout.include_list_empty, null);
        emptyView = listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = listEmptyView.findViewById(R.id.list_empty_text);
        listView.addHeaderView(listEmptyView);
        hideListEmptyView();

        // The activity feed for this user; next() requests the first page now, without a progress
        // dialog, so the data is ready before the feed tab is chosen.
        pageAdapter = new DataPageAdapter(activity, "http://app.demo-portal.example/mag/user/v1/User/userActivityPage", FriendDynamicBean.class, FriendDynamicDataView.class);
        pageAdapter.param("user_id", userId);
        pageAdapter.param("type", 1);
        pageAdapter.next();
        pageAdapter.hideProgress();

        listView.setAdapter(adapter);
        listView.setAutoLoad();
        listView.setOnScrollListener(this);


    }

    /**
     * 显示空数据布局
     */
    private void showListEmptyView(boolean has) {
        if (has) {
            emptyView.setPadding(0, 0, 0, IUtil.dip2px(activity, 20));
            int size = (int) IUtil.dip2px(activity, 80);
            ViewGroup.LayoutParams layoutParams = listEmptyImage.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            listEmptyImage.setLayoutParams(layoutParams);
        } else {
            emptyView.setPadding(0, (int) IUtil.dip2px(getContext(), 90), 0, (int) IUtil.dip2px(getContext(), 90));
        }

        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_permission);
        listEmptyImage.setVisibility(has ? View.VISIBLE : View.GONE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyText.setText(has ? privacyDes : "还没有商家动态哦~");
        listView.setBackgroundResource(R.color.grey_bg);
    }

    /**
     * 隐藏空数据布局
     */
    private void hideListEmptyView() {
        emptyView.setPadding(0, 0, 0, 0);
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        listView.setBackgroundResource(R.color.grey_bg);
    }

    /**
     * A relation status of -1 means not following; any other value shows the followed state.
     */
    private void bindView(int isN) {
        isNoAttention = (-1 == isN ? true : false);
        attentionTextV.setText(isNoAttention ? "关注" : "已关注");
        attentionImg.setImageResource(isNoAttention ? R.drawable.merchant_ciecle_icon_guanzhu3x : R.drawable.merchant_ciecle_icon_yiguanzhu3x);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {

    }

    /**
     * 关注
     */
    public void guanzhu() {
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {

                isNoAttention = (-1 == getData().getRelationStatus() ? true : false);

                if (isNoAttention) {
                    attentionToNet("http://app.demo-portal.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                } else {
                    // Unfollowing asks for confirmation and sends the request only on the positive
                    // button.
                    IocContainer.getShare().get(IDialog.class).showDialog(context, "", "是否要取消关注？", "否", "是", new DialogCallBack() {
                        @Override
                        public void onClick(int dialog) {
                            if (dialog == DialogInterface.BUTTON_POSITIVE) {
                                attentionToNet("http://app.demo-portal.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 关注网络
     */
    public void attentionToNet(String url, boolean isTip, final int mark) {

        Net net = Net.url(url);
        if (isTip) {
            net.param("remove_his", mark);
        }
        net.param("user_id", getData().getMerchantId());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result re) {
                if (re.success()) {
                    if (mark == -1) {
                        bindView(0);
                        getData().setRelationStatus(0);
                    } else {
                        bindView(-1);
                        getData().setRelationStatus(-1);
                    }
                }
            }
        });

    }

    @OnClick({R.id.shop_circle, R.id.guanzhu_layout, R.id.consultation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_circle:
                // A single circle opens directly by forum and circle id; otherwise the merchant's
                // circle list opens by user id.
                if (getData().getBusinessCircleNumber() == 1) {
                    UrlSchemeProxy.businessCircle(context).fid(getData().getFid()).circleId(getData().getCircleId()).go();
                } else {
                    UrlSchemeProxy.business_circle(context).userId(getData().getMerchantId()).go();
                }
                break;
            case R.id.guanzhu_layout:
                guanzhu();
                break;
            case R.id.consultation:

                // bottomView only anchors the popup to this window; the popup shows centred.
                new ShopPopuView(getContext(),getData()).showAtLocation(bottomView, Gravity.CENTER,0,0);
                break;
        }
    }




    @Override
    public void onTabChange(int tag) {

        // Passes the tab index as the message's what value, so the switch runs in handleMessage.
        handler.sendEmptyMessageAtTime(tag, 100);

    }

    /**
     * 滚动时把标签栏移到顶部固定区域或放回列表
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Pins the tabs once they are detached or the first visible row is past every header. With
        // 4 headers, firstVisibleItem 3 gives 4 > 4 and keeps them in place; 4 gives 5 > 4 and
        // pins them.
        if ((tabs.isOutParent() || firstVisibleItem + 1 > listView.getHeaderViewsCount())) {
            tabs.tabsAddTo(tabsLayout);
        } else {
            tabs.resetTabs();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Tab 1 shows the activity feed if the page may be shown; otherwise the feed is
            // cleared and the privacy text appears. Any other tag restores the detail adapter and
            // the web content.
            if (msg.what == 1) {
                if (isHomeShow) {
                    listView.setAdapter(pageAdapter);
                    pageAdapter.refresh();
                    pageAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                        @Override
                        public void onLoadSuccess(Task task, int page) {
                            if (task.getResult().success()) {
                                // Emptiness is judged only on page 1; later successful pages keep
                                // the earlier value, and any failed load counts as empty.
                                if (page == 1) {
                                    if (task.getResult().getList() == null || task.getResult().getList().size() == 0) {
                                        isEmptyShow = true;
                                    } else {
                                        isEmptyShow = false;
                                    }

                                }
                            } else {
                                isEmptyShow = true;
                            }
                            if (isEmptyShow) {
                                showListEmptyView(false);
                            } else {
                                hideListEmptyView();
                            }
                            // The feed replaces the details, so the web header and its padding are
                            // hidden after each load.
                            webView.setVisibility(View.GONE);
                            paddingView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    pageAdapter.clear();
                    showListEmptyView(true);
                }


            } else {
                listView.setAdapter(adapter);
                webView.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.VISIBLE);
                hideListEmptyView();
            }
            // Position 3 is the empty-view header, which scrolls the shop header and tab row off
            // the top so onScroll pins the tabs.
            listView.setSelection(3);
        }
    };
}
