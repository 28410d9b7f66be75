/*
 * Clock-in home screen for a circle: a header with the circle's clock-in info, a two-tab content
 * list (latest or hot), and a navigation bar that turns from transparent to opaque as the list
 * scrolls. loadClockInfo fetches the circle info into model, which fills the header and feeds the
 * share and detail buttons; those buttons only show a toast until model is set. The tab listener
 * sends the tab index to a Handler that swaps the single adapter's URL and reloads it. Event bus
 * listeners registered in onCreate reload the info and the list after clock-in, login and related
 * events, and the clockInSuccess event also records the task and shows a result popup. onDestroy
 * removes these listeners under the same keys.
 */
package net.duohuo.magappx.circle.clockin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.clockin.dataview.ClockInContentDataView;
import net.duohuo.magappx.circle.clockin.dataview.ClockInDataView;
import net.duohuo.magappx.circle.clockin.model.ClockInBack;
import net.duohuo.magappx.circle.clockin.model.ClockInContentLists;
import net.duohuo.magappx.circle.clockin.model.ClockInModel;
import net.duohuo.magappx.circle.clockin.model.ClockInTaskData;
import net.duohuo.magappx.circle.clockin.view.PopuWinClockView;
import net.duohuo.magappx.circle.show.ShowInfoActivity;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 打卡活动首页
 */

@SchemeName("punchCardList")
public class ClockinActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener {

    @BindView(R.id.clock_listview)
    MagListView clockListview;
    @BindView(R.id.navi_line)
    View naviLine;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;
    @BindView(R.id.navi_back_text)
    TextView naviBackText;
    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBar;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    @BindView(R.id.navi_action_second)
    ImageView shareV;
    @BindView(R.id.navi_action_third)
    ImageView details;
    @BindView(R.id.navi_action)
    ImageView search;

    ShowListHeadTab tabs;
    ClockInDataView clockInDataView;

    /**
     * Defaults to an empty string when not supplied; the search button does nothing while it is
     * empty.
     */
    @Extra(def = "")
    String circleId;
    /**
     * Null unless supplied or set by the clockInSuccess event; clockInTask does nothing while it
     * is null.
     */
    @Extra
    String taskId;

    /**
     * Stays null until the first successful circle info response; share and detail check it before
     * use.
     */
    ClockInModel model = null;
    private String plain;
    private String title;
    private String clockIntexts;


    @Inject
    EventBus eventBus;

    /**
     * One adapter serves both tabs; only its URL changes between them.
     */
    DataPageAdapter dataPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity);
        // Order matters: the navigation icons are shown before initView styles them, and initView
        // creates the header view that loadClockInfo hands its data to.
        init();
        initView();
        loadClockInfo();
        refresh();


    }

    // 完成打卡任务获得金币
    private void clockInTask() {
        // Reports the completed task for the circle. If the punch count equals the task count, for
        // example 5 of 5, the popup says every task is done and shows the coin total. Otherwise,
        // for example 2 of 5, it shows 2/5 and how many users have finished.
        if (taskId != null) {
            Net net = Net.url("http://app.site.example/mag/circle/v1/PunchCard/addPunchCardRecord");
            net.param("circle_id", circleId);
            net.param("task_id", taskId);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        ClockInBack back = JSON.parseObject(result.plain(), ClockInBack.class);
                        ClockInTaskData data = JSON.parseObject(back.getData(), ClockInTaskData.class);
                        if (data.getPunch_card_num() == data.getTask_num()) {
                            clockIntexts = "你已完成本圈子的打卡任务,总共获得" + data.getGold_coins_num();
                        } else {
                            clockIntexts = "打卡完成" + data.getPunch_card_num() + "/" + data.getTask_num() + ",目前已有" + data.getEnd_user_num() + "人完成打卡任务";
                        }
                        PopuWinClockView clockView = new PopuWinClockView(ClockinActivity.this, clockIntexts, circleId);
                        clockView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        }
    }

    public void init() {
        search.setVisibility(View.VISIBLE);
        shareV.setVisibility(View.VISIBLE);
        details.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.navi_icon_search_white);
        shareV.setImageResource(R.drawable.navi_icon_share_white);
        details.setImageResource(R.drawable.navi_icon_detail_white);
    }


    public void loadClockInfo() {
        Net net = Net.url("http://app.site.example/mag/circle/v1/PunchCard/circleInfo");
        net.param("circle_id", circleId);
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Keeps the raw data JSON in plain as well as the parsed model; title is taken
                    // from the model's name.
                    plain = result.getData().toJSONString();
                    model = JSON.parseObject(plain, ClockInModel.class);
                    title = model.getName();
                    clockInDataView.setData(model);
                }
            }
        });
    }

    private void initView() {
        // Starts in the transparent navigation style because the list opens at the top, over the
        // header.
        setTranBg();
        clockListview.setBackgroundColor(0xffffffff);
        clockInDataView = new ClockInDataView(ClockinActivity.this, circleId, taskId);
        // The info view is added as a header first and the tabs second; onScroll and the tab
        // handler compare positions against getHeaderViewsCount, so these headers decide where
        // content rows begin.
        clockListview.addHeaderView(clockInDataView.getRootView());
        tabs = new ShowListHeadTab(this, "打卡", "心得");
        tabs.setOnTabChangeListener(this);
        clockListview.addHeaderView(tabs.getRootView());
        //默认加载 最新内容
        dataPageAdapter = new DataPageAdapter(ClockinActivity.this, "http://app.site.example/mag/circle/v1/PunchCard/contentNew", ClockInContentLists.class, ClockInContentDataView.class);
        // Only circle_id is sent; the selected tab decides the endpoint.
        dataPageAdapter.param("circle_id", circleId);
        dataPageAdapter.next();
        clockListview.setAdapter(dataPageAdapter);
        clockListview.setAutoLoad();
        dataPageAdapter.cache();
        dataPageAdapter.hideProgress();
        clockListview.setOnScrollListener(this);
        //打卡成功回调
        clockInDataView.setOnClockListener(new ClockInDataView.OnClockListener() {
            @Override
            public void clockSuccess() {
                // A clock-in from the header reloads both the circle info and the current tab's
                // list.
                loadClockInfo();
                dataPageAdapter.refresh();
            }
        });

    }

    private void setTranBg() {
        iconNaviBack.setImageResource(R.drawable.pic);
        // Color.alpha(0) evaluates to 0, which as a colour is fully transparent.
        naviLine.setBackgroundColor(Color.alpha(0));
        naviBackText.setTextColor(0xffffffff);
        navigatorBar.setBackgroundColor(Color.alpha(0));
        search.setImageResource(R.drawable.navi_icon_search_white);
        shareV.setImageResource(R.drawable.navi_icon_share_white);
        details.setImageResource(R.drawable.navi_icon_detail_white);
        // The fade drawable replaces the transparent colour set above, so it is the background
        // actually shown.
        navigatorBar.setBackground(getResources().getDrawable(R.drawable.navi_fade_bg));
    }

    /**
     * Opaque navigation style with the dark icon set, used once the header has scrolled far
     * enough.
     */
    private void setWidthBg() {
        navigatorBar.setBackgroundColor(getResources().getColor(R.color.navigator_bg));
        iconNaviBack.setImageResource(R.drawable.navi_icon_back);
        getResources().getColor(R.color.navigator_bg);
        getResources().getColor(R.color.white);
        search.setImageResource(R.drawable.navi_icon_search_f);
        shareV.setImageResource(R.drawable.navi_icon_share);
        details.setImageResource(R.drawable.navi_icon_detail);
        naviBackText.setTextColor(getResources().getColor(R.color.navigator_action));
        naviLine.setBackgroundColor(getResources().getColor(R.color.list_line));

    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dataPageAdapter.setUrl("http://app.site.example/mag/circle/v1/PunchCard/contentHot");
                // The adapter is set again after its URL changes and is then refreshed, so the
                // list reloads from the new endpoint.
                clockListview.setAdapter(dataPageAdapter);
                dataPageAdapter.refresh();
            } else  if (msg.what == 0){
                dataPageAdapter.setUrl("http://app.site.example/mag/circle/v1/PunchCard/contentNew");
                clockListview.setAdapter(dataPageAdapter);
                dataPageAdapter.refresh();
            }
            // Positions the list at the first row after the header views, so the new tab's content
            // starts at the top.
            clockListview.setSelection(clockListview.getHeaderViewsCount());
        }
    };

    @Override
    public void onTabChange(int index) {
        // The tab index is sent as the message code for the handler above.
        handler.sendEmptyMessageAtTime(index, 100);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Tabs move into the fixed tabs_box bar once isOutParent reports true or the first visible
        // row lies past all headers; for example, with two headers, firstVisibleItem 2 gives 3 >
        // 2. Otherwise they are put back into the list.
        if (tabs.isOutParent() || firstVisibleItem + 1 > clockListview.getHeaderViewsCount()) {
            tabs.tabsAddTo(tabsLayout);
        } else {
            tabs.resetTabs();
        }

        // At position 2, the scrolled-off height of the visible row decides the style: if px2dip
        // turns it into 160, that is at least 152, so the opaque style is used. Rows further down
        // always use the opaque style, and rows above use the transparent one.
        if (firstVisibleItem == 2) {
            View itemView = view.getChildAt(0);
            if (itemView != null) {
                int top = itemView.getTop();
                // getTop is negative once the row is partly above the list's top edge, so negating
                // it gives the amount scrolled off.
                top = -top;
                int vtop = IUtil.px2dip(this, top);
                if (vtop >= 152) {
                    setWidthBg();
                } else {
                    setTranBg();
                }
            }
        } else if (firstVisibleItem > 2) {
            setWidthBg();
        } else {
            setTranBg();
        }
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View v) {
        // Search opens only for a known circle, scoped to that circle and using the site's search
        // URL.
        if (!TextUtils.isEmpty(circleId)) {
            SiteConfig siteConfig = Ioc.get(SiteConfig.class);
            UrlSchemeProxy.search(getActivity()).punchCardCircleId(circleId).url(siteConfig.seekUrl).go();
        }
    }

    @OnClick(R.id.navi_action_third)
    public void detail() {
        if (model == null) {
            Ioc.get(IDialog.class).showToastShort(getActivity(), "数据加载中，请稍后再试...");
            return;
        }
        // The card share is put into a JSONObject and read back as a JSONObject so it can be
        // passed as a JSON string extra; the extra is left out when the card share is null.
        Share cardShare = model.getCardShare();
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShowInfoActivity.class);
        JSONObject cardObj = new JSONObject();
        cardObj.put("shareCard", cardShare);
        JSONObject cardsObj = new JSONObject();
        JSONObject shareCardJson = cardObj.getJSONObject("shareCard");
        if (shareCardJson != null) {
            intent.putExtra("shareCardData", shareCardJson.toString());
        }
        intent.putExtra("circle_id", circleId);
        // type_share 1 and circle_id go to ShowInfoActivity along with the card data.
        intent.putExtra("type_share", "1");
        startActivity(intent);
    }


    @OnClick(R.id.navi_action_second)
    public void shareClick() {
        // 打卡分享
        if (model != null && model.getShareInfo() != null) {
            // Reached only when the model and its share info have loaded; the fields below are
            // copied from that share info.
            Share share = new Share();
            share.platforms = "ALL";
            share.pic = model.getShareInfo().getSharePic();
            share.title = model.getShareInfo().getTitle();
            share.description = model.getShareInfo().getDes();
            share.url = model.getShareInfo().getShareUrl();
            share.shareType = share.shareChatCard;
            share.typeText = share.circle;
            // Both in-app links use the punchCardList scheme, the one this activity is registered
            // under, with the circle id, so opening a shared link leads back to this circle's
            // clock-in page.
            share.toChatUrl = UrlScheme.appcode + "://" + "punchCardList" + "?circle_id=" + circleId;
            share.originalUrl = UrlScheme.appcode + "://" + "punchCardList" + "?circle_id=" + circleId;
            SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
            sharePopWindow.setTopicStyle();
            sharePopWindow.setShare(share);
            sharePopWindow.showWordOfCommand();
            sharePopWindow.setCallBack(new SharePopWindow.CallBack() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onReport() {

                }

                @Override
                public void onCard() {
                    // Uses the card share, not the share info above. Nothing happens when it is
                    // missing, and a null cover or description becomes an empty string before
                    // being passed to the share-card screen.
                    Share share = model.getCardShare();
                    if (share == null) {
                        return;
                    }
                    if (null == share.coverPicUrl) {
                        share.coverPicUrl = "";
                    }
                    if (null == share.description) {
                        share.description = "";
                    }
                    UrlSchemeProxy.shareCard(getActivity()).linkUrl(share.url).
                            topicHeadBgUrl(share.coverPicUrl).
                            topicHeadUrl(share.pic).
                            topicTitle(share.title).
                            des(share.description).go();
                }

                @Override
                public void onShareSuccess(String type) {

                }
            });
            sharePopWindow.show(getActivity());
        } else {
             Ioc.get(IDialog.class).showToastShort(getActivity(), "数据加载中，请稍后再试...");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.navi_bar)
    public void naviBarClick() {
        if (clockListview != null) {
            clockListview.smoothScrollToPosition(0);
        }
    }

    /**
     * Registers each listener under this class's simple name, the same key onDestroy uses to
     * unregister it.
     */
    private void refresh() {
        // 刷新
        eventBus.registerListener("recordOk", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // recordOk, loginSuccess, showInfo and clockInRemind all trigger the same reload
                // of circle info and list.
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });
        eventBus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });
        eventBus.registerListener("showInfo", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });
        // 打卡成功刷新本页面
        eventBus.registerListener("clockInSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Expects params[0] to be the task id and params[1] the circle id; with no params
                // the handler returns false and nothing reloads.
                Object[] params = event.getParams();
                if (params == null) {
                    return false;
                }
                // These overwrite the extras, so clockInTask and the reloads that follow target
                // the task and circle from the event.
                taskId = (String) params[0];
                circleId = (String) params[1];
                clockInTask();
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });
        // 打卡提醒
        eventBus.registerListener("clockInRemind", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            // Together with the lines below, this unregisters every key that refresh registered.
            eventBus.unregisterListener("clockInSuccess", getClass().getSimpleName());
        }
        eventBus.unregisterListener("loginSuccess", getClass().getSimpleName());
        eventBus.unregisterListener("showInfo", getClass().getSimpleName());
        eventBus.unregisterListener("recordOk", getClass().getSimpleName());
        eventBus.unregisterListener("clockInRemind", getClass().getSimpleName());

    }
}
