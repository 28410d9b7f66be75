/*
 * Builds a show circle's page around one paged list: the circle card and a two-tab header sit
 * above the posts, and every list refresh also reloads the circle. The loaded circle JSON is kept
 * in circle and shared by the title, the share action and the post button, which fall back or
 * refuse while it is still null. Switching tabs points the same adapter at the newest or hottest
 * endpoint and reloads it. Scrolling moves the tab strip between its header slot and the pinned
 * box under the bar.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.circle.dataview.CircleBasicInfomationDataView;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

/**
 * A show circle's page (argument circleId): the circle's card with its join button, "最新 / 最热" tabs that
 * pin under the bar when scrolled, and the circle's posts. The bar searches the circle, shares it and opens
 * its details; the float button writes a post in it.
 */
public class ShowListFragment extends TabFragment implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener {

    static final String INFO = "http://app.sample.example/mag/circle/v1/show/circleInfo";
    static final String NEW = "http://app.sample.example/mag/circle/v1/show/contentNewv3";
    static final String HOT = "http://app.sample.example/mag/circle/v1/show/contentHotv2";

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    @BindView(R.id.navi_action)
    ImageView naviAction;
    @BindView(R.id.floatButton)
    ImageView floatAdV;
    @BindView(R.id.navi_action_second)
    ImageView shareV;
    @BindView(R.id.navi_action_third)
    ImageView details;

    /**
     * Read from the arguments and sent with every request of this page.
     */
    String circleId;
    /**
     * The last circle object the info request returned; it stays null until the first successful
     * load.
     */
    JSONObject circle;
    DataPageAdapter adapter;
    ShowListHeadTab tabs;
    CircleBasicInfomationDataView infoV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ca_show_list_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The circle_id argument is only the fallback when circleId is absent.
        circleId = args.getString("circleId", args.getString("circle_id"));
        getView().findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        infoV = new CircleBasicInfomationDataView(getActivity());
        // The card goes in first and the tabs second; this order fixes their places above the
        // posts, which onScroll and onTabChange rely on.
        listview.addHeaderView(infoV.getRootView());
        tabs = new ShowListHeadTab(getActivity(), "最新", "最热");
        tabs.setOnTabChangeListener(this);
        listview.addHeaderView(tabs.getRootView());
        // refresh is overridden so that each reload of the posts, the first one included, also
        // refetches the circle card and the title.
        adapter = new DataPageAdapter(getActivity(), NEW, "show_item") {
            @Override
            public void refresh() {
                super.refresh();
                loadCircle();
            }
        };
        adapter.param("circle_id", circleId);
        adapter.setDataBuilder(CircleLists.SHOW_ROWS);
        CircleLists.emptyHeader(getActivity(), listview, adapter, "还没有内容哦~");
        listview.setAdapter(adapter);
        listview.setAutoLoad();
        listview.setOnScrollListener(this);
        // Loads the first page of newest posts and, through the override above, the circle for the
        // first time.
        adapter.refresh();
    }

    void loadCircle() {
        Net net = Net.url(INFO);
        net.param("circle_id", circleId);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Nothing changes on failure or when the circle object is missing, so a circle
                // loaded earlier stays in place.
                if (result.success() && result.json().getJSONObject("circle") != null) {
                    circle = result.json().getJSONObject("circle");
                    infoV.setData(circle);
                    // The view may already be gone when the answer arrives, so the title is set
                    // only while the fragment still has one.
                    TextView title = getView() == null ? null : (TextView) getView().findViewById(R.id.navi_title);
                    if (title != null) {
                        title.setText(circle.getString("name"));
                    }
                }
            }
        });
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onTabChange(int index) {
        // Index 1 is the hottest tab and every other index is the newest; the same adapter keeps
        // its circle_id parameter.
        adapter.setUrl(index == 1 ? HOT : NEW);
        adapter.refresh();
        // Jumps to the first post just below the header rows, so the new list starts in view.
        listview.setSelection(listview.getHeaderViewsCount());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pins the tabs into tabsLayout once the strip reports it has left its parent, or once the
        // first visible index reaches 2. For example, 1 + 1 > 2 is false and keeps the tabs in the
        // list, while 2 + 1 > 2 pins them; otherwise they are reset.
        if (tabs.isOutParent() || firstVisibleItem + 1 > 2) {
            tabs.tabsAddTo(tabsLayout);
        } else {
            tabs.resetTabs();
        }
    }

    void share() {
        // Refuses with a toast until loadCircle has stored a circle.
        if (circle == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }
        Share share = new Share();
        share.platforms = "ALL";
        share.title = circle.getString("name");
        share.description = circle.getString("des");
        share.pic = circle.getString("icon");
        // share_url is used when present; otherwise the share falls back to the circle's link.
        share.url = circle.getString("share_url") == null ? circle.getString("link") : circle.getString("share_url");
        share.shareType = Share.shareChatCard;
        share.typeText = Share.circle;
        // The in-chat card opens this circle through the showList route, which ShowListActivity
        // answers; the same address is the original address.
        share.toChatUrl = UrlScheme.appcode + "://showList?circleId=" + circleId;
        share.originalUrl = share.toChatUrl;
        CircleLists.openShare(getActivity(), share, null);
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View v) {
        String seekUrl = Ioc.get(SiteConfig.class).seekUrl;
        // The tap does nothing when the site config has no search address.
        if (!TextUtils.isEmpty(seekUrl)) {
            UrlSchemeProxy.search(getActivity()).url(seekUrl).circleId(circleId).go();
        }
    }

    @OnClick(R.id.floatButton)
    public void floatButtonClick() {
        // Posting needs a logged-in user, so the callback runs after login; the circle title is
        // empty if the circle has not loaded yet.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.showPost(getActivity()).circle_id(circleId).circleTitle(circle == null ? "" : circle.getString("name")).go();
            }
        });
    }

    @OnClick(R.id.navi_action_third)
    public void detail() {
        // Opens the details as a show circle, because type_share "0" makes ShowInfoActivity choose
        // join kind 2.
        Intent intent = new Intent(getActivity(), ShowInfoActivity.class);
        intent.putExtra("circle_id", circleId);
        intent.putExtra("type_share", "0");
        startActivity(intent);
    }

    @OnClick(R.id.navi_bar)
    public void naviBarClick() {
        // A tap on the bar scrolls the list back to the top.
        listview.smoothScrollToPosition(0);
    }
}
