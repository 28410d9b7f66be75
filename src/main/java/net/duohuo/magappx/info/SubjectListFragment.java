/*
 * Shows a subject page made of four parts: a header filled from the subject request, a row of
 * category tabs, a paged list of info items for the selected category, and a share action in the
 * navigator, with an optional floating ad. onCreateView builds the list headers once and fetches
 * the subject, and a successful result feeds headDataView, init and showSharePopup. init either
 * installs a placeholder adapter that can only re-fetch the subject, or sets up the shared
 * DataPageAdapter with the tabs and a data builder that turns each page response into typed rows.
 * onLoadSuccess and the page listener share totalArray: the first page stores it, and requests for
 * later pages derive their content_id parameter from it.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.navibar.NavigatorBar;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.TopBlankDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.util.SwitchAnimationUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.SecTabView;
import net.duohuo.magappx.info.dataview.SubjectListHeadDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("subjectlist")
public class SubjectListFragment extends TabFragment implements DataPage.OnLoadSuccessCallBack {

    /**
     * Inflated hierarchy kept across onCreateView calls, so the headers, adapter and subject
     * request are set up only on the first call and later calls return the same view.
     */
    View view;
    @BindView(R.id.listview)
    MagListView listview;
    public boolean showNavi = false;
    FrescoImageView floatAdV;
    /**
     * Adapter for the category's items; init configures it, and tab clicks and onLoadSuccess later
     * change its request parameters.
     */
    DataPageAdapter adapter;
    List<Tab> tabs = new ArrayList<>();
    SecTabView tabsBox;
    private String subjectId;
    /**
     * JSON text of the categories last applied by init; it starts empty, so the first non-empty
     * category array always differs from it.
     */
    String tabstring = "";
    private SubjectListHeadDataView headDataView;
    ConfigService configService = Ioc.get(ConfigService.class);
    /**
     * Value of totalList from the latest successful page-1 response, used to build the content_id
     * parameter for later pages.
     */
    private JSONArray totalArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // The floating ad is loaded and tied to scrolling only when this _page argument is
            // non-empty.
            String page = getArguments().getString("_page");
            view = inflater.inflate(R.layout.subject_fragment, null);
            view.setBackgroundResource(R.color.white);
            ButterKnife.bind(this, view);
            ProxyTool.inject(this);

            headDataView = new SubjectListHeadDataView(getActivity());
            listview.addHeaderView(headDataView.getRootView());

            LinearLayout tabv = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_view, null);
            tabsBox = (SecTabView) tabv.findViewById(R.id.tabs);
            // Hidden until init knows there is more than one category.
            tabsBox.setVisibility(View.GONE);
            listview.addHeaderView(tabv);

            TopBlankDataView topBlankDataView = new TopBlankDataView(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.top_blank, null));
            topBlankDataView.setData("2");
            listview.addHeaderView(topBlankDataView.getRootView());

            adapter = new DataPageAdapter(getActivity(), "http://app.sample-host.example/mag/info/v3/info/infoListByCatId", "info_item");
            // Sent as 1 until the first non-cached page succeeds; onLoadSuccess then switches it
            // to -1.
            adapter.param("is_app_first",1);
            Net subject = Net.url("http://app.sample-host.example/mag/info/v1/Info/infoSubject");
            subject.showProgress(false);
            subjectId = getArguments().getString("subjectId");
            subject.param("subject_id", subjectId);
            // On success the same data goes to the header, to init (which picks the list setup
            // from info_cat) and to the share action; a failed result changes nothing here.
            subject.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        headDataView.setData(result.getData());
                        init(result.getData());
                        Share share = JSON.parseObject(result.getData().getString("sharedata"), Share.class);
                        showSharePopup(share);
                    }
                }
            });
            if (!TextUtils.isEmpty(page)) {
                floatAdV = (FrescoImageView)view.findViewById(R.id.float_ad);
                loadAd();
                // While the list is idle, switchView gets true for the ad, and while it scrolls it
                // gets false, so the ad follows each scroll-state change.
                listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            SwitchAnimationUtil.switchView(getActivity(), true, floatAdV, true);
                        } else {
                            SwitchAnimationUtil.switchView(getActivity(), false, floatAdV, true);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                    }
                });
            }

        }
        return view;

    }

    public void showSharePopup(final Share share) {
        // Each early return below leaves the navigator without a share action: no share data, no
        // activity, an activity other than FragmentDisplayActivity, or a navigator with no action
        // view.
        if (share == null || getActivity() == null) {
            return;
        }
        NavigatorBar navigatorBar = null;
        if (getActivity() instanceof FragmentDisplayActivity) {
            navigatorBar = ((FragmentDisplayActivity) getActivity()).getNavigator();
        } else {
            return;
        }
        if (navigatorBar == null) {
            return;
        }
        if (navigatorBar.getNaviActionV() == null) {
            return;
        }
        // A missing platform list falls back to ALL.
        if (share.platforms == null) {
            share.platforms = "ALL";
        }

        share.shareType = share.shareChatCard;
        share.typeText = "专题";
        // Link that lets a chat card reopen this subject list with the same subjectId.
        share.toChatUrl = UrlScheme.appcode + "://subjectlist?subjectId=" + subjectId;
        navigatorBar.setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup from the share object prepared above, with the card,
                // extra-function and copy-link entries hidden.
                SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
                sharePopWindow.setShare(share);
                sharePopWindow.hideShareCard();
                sharePopWindow.hideOtherFunction();
                sharePopWindow.hideCopyLink();
                sharePopWindow.show(getActivity());
            }
        });
    }

    public void loadAd() {
        configService.loadAd("index_floating", new Task<List<PicAd>>() {
            @Override
            public void onResult(final List<PicAd> ads) {
                // Only the first picture of the first ad is shown; an empty list returns early,
                // and any exception thrown while reading it is caught, so the ad view stays as it
                // was.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                try {
                    final PicAd ad = ads.get(0);
                    Pic pic = ad.getPics().get(0);
                    // The ad view is looked up only when _page was set, so without it the result
                    // is dropped.
                    if (floatAdV == null) {
                        return;
                    }
                    floatAdV.loadView(pic.getUrl(), R.color.transparent);
                    floatAdV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlScheme.toUrl(getActivity(), ad.getLink());
                        }
                    });

                } catch (Exception e) {

                }
            }
        });

    }

    public void init(JSONObject data) {
        JSONArray tabsa = data.getJSONArray("info_cat");
        // With no categories, this installs a placeholder adapter with no URL: its paging does
        // nothing, and its pull-to-refresh re-fetches the subject, so a later refresh can still
        // bring up the categories.
        if(tabsa==null || tabsa.isEmpty()){
            listview.setAdapter(new DataPageAdapter(getActivity(),""){

                @Override
                public void next() {

                }

                @Override
                public void refresh() {
                    Net subject = Net.url("http://app.sample-host.example/mag/info/v1/Info/infoSubject");
                    subject.showProgress(false);
                    subjectId = getArguments().getString("subjectId");
                    subject.param("subject_id", subjectId);
                    subject.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                headDataView.setData(result.getData());
                                // init runs again only when categories have appeared, and that
                                // replaces this placeholder with the real adapter; otherwise the
                                // placeholder stays and only the header and share action are
                                // updated.
                                if (result.getData().getJSONArray("info_cat") != null && result.getData().getJSONArray("info_cat").size() > 0) {
                                    init(result.getData());
                                }
                                Share share = JSON.parseObject(result.getData().getString("sharedata"), Share.class);
                                showSharePopup(share);
                                // Ends the pull-to-refresh state; a failure passes the result
                                // message, and a network error passes none.
                                listview.onTopBack(true,"刷新完成");
                            } else {
                                listview.onTopBack(false, result.msg());
                            }
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            listview.onTopBack(false, null);
                        }
                    });
                }
            });
            return;
        }
        String newstring = tabsa.toJSONString();

        if (TextUtils.isEmpty(newstring)) { // 防止出现空页面
            return;
        }
        if (tabstring != null && StrUtil.md5(newstring).equals(StrUtil.md5(tabstring))) { // 如果没有变化就不情愿重新加载
            return;
        }
        // From here the categories differ from the last ones applied, so the tabs are passed to
        // tabsBox again and the adapter is reconfigured and loaded.
        tabstring = newstring;
        tabs = JSON.parseArray(tabstring, Tab.class);
        tabsBox.addTabs(tabs);
        // A single category shows no tab bar; two or more make it visible.
        tabsBox.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        tabsBox.setOnTabClickListener(new SecTabView.OnTabClickListener() {
            @Override
            public void onTab(Tab tab, int pos) {
                // Switching tab reuses the same adapter, changing only cat_id before reloading.
                adapter.param("cat_id", tab.id);
                adapter.refresh();
            }
        });
        // The first category is the initial selection.
        adapter.param("cat_id", tabs.get(0).id);
        if (!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
            adapter.param("uniqid", getArguments().getString("uniqid"));
            adapter.param("tab", getArguments().getString("position"));
        }
        adapter.cache();
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                if (result.success()) {
                    JSONArray list = result.json().getJSONArray("list");
                    String style = result.json().getString("style");
                    // An empty or missing list yields null, as does a failed result further down.
                    if (list == null || list.size() <= 0) {
                        return null;
                    }
                    //添加配置
                    JSONObject item = list.getJSONObject(0);
                    // item was read before the operate_config entries are prepended, so the kapian
                    // check below follows the server's first list item, not a config entry.
                    if (page == 1) {
                        JSONArray listOp = result.json().getJSONArray("operate_config");
                        if (listOp != null && listOp.size() > 0) {
                            list.addAll(0, listOp);
                        }
                        adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
                    }
                    // kapian lists are regrouped into show_waterfally rows that hold two items
                    // each.
                    if ("kapian".equals(item.getString("style_type"))) {
                        JSONArray secList = new JSONArray();
                        if (page > 1) {
                            try {
                                // If the last row from the previous page holds one item, this
                                // page's first item completes that row and is removed from the
                                // list. For example, page 1 with a1..a5 gives rows (a1,a2),
                                // (a3,a4), (a5); page 2 with b1..b4 turns the last row into
                                // (a5,b1), then adds (b2,b3), (b4). Any exception in this check is
                                // ignored, and the list is paired as it is.
                                if (adapter.getValues().size() > 0 && ((TypeBean)adapter.getTItem(adapter.getCount()-1)).getData()  instanceof ShowItem
                                        && ((ShowItem) ((TypeBean)adapter.getTItem(adapter.getCount()-1)).getData()).getWetherFallyItems().size() == 1) {
                                    ((ShowItem) ((TypeBean)adapter.getTItem(adapter.getCount()-1)).getData()).getWetherFallyItems().add(JSON.parseObject(list.getJSONObject(0).toJSONString(), ShowItem.WetherFallyItem.class));
                                    list.remove(0);
                                }
                            } catch (Exception e) {
                            }
                        }
                        int size = list.size();
                        // Steps by two over the list; for example, three items give rows [0,1] and
                        // [2], and the last row holds one item.
                        for (int i = 0; i < list.size() + (list.size() - size) % 2; i += 2) {
                            JSONObject dbean = new JSONObject();
                            JSONArray items = new JSONArray();
                            secList.add(dbean);
                            dbean.put("_type", "show_waterfally");
                            dbean.put("show_item", items);
                            items.add(list.getJSONObject(i));
                            if (i + 1 < list.size()) {
                                items.add(list.getJSONObject(i + 1));
                            }
                        }
                        list = secList;
                    }
                    // Maps style_type, or style for the weibo variants, to the _type that picks
                    // each row's view. Items that match none keep their own _type, including the
                    // show_waterfally rows built above.
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject itemj = list.getJSONObject(i);
                        if ("pintu".equals(itemj.getString("style_type"))) {
                            itemj.put("_type", "pintu");
                        } else if ("normal".equals(itemj.getString("style_type"))) {
                            itemj.put("_type", "show_item");
                        } else if ("weibo".equals(itemj.getString("style_type")) || "weibo_des".equals(itemj.getString("style_type")) ||
                                "weibo".equals(itemj.getString("style")) || "weibo_des".equals(itemj.getString("style"))) {
                            itemj.put("_type", "weibo_from_circle_forum");
                        } else {
                            // Read state is looked up only for fresh network results, so cached
                            // pages carry no isReadContent.
                            if (!result.isCache()) {
                                itemj.put("isReadContent", ReadRecordUtil.isReadRecord(itemj.getString("id"), "info_item"));
                            }
                        }
                    }
                    return TypeBean.parseList(list.toJSONString(), InfoItem.class);
                }
                return null;
            }
        });

        listview.setAdapter(adapter);
        listview.setAutoLoad();
        adapter.addOnLoadSuccessCallBack(this);
        // The page listener below is attached after this first request, and it acts only on pages
        // after the first.
        adapter.next();
        adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int page) {
                // Later pages send a content_id built from the page number and the totalList
                // stored from page 1.
                if (page != 1) {
                    String contentIds = FilterUtil.filterVideoIds(page, totalArray);
                    adapter.param("content_id", contentIds);
                }
            }
        });
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // Only successful results are used.
        if (task == null || task.getResult() == null || !task.getResult().success()) {
            return;
        }
        if (page == 1) {
            // Replaced on each successful page 1, so a tab switch or a refresh also replaces the
            // list used by later pages.
            totalArray = (JSONArray) task.getResult().get("totalList");
        }

        // After the first non-cached success, every further request sends is_app_first as -1.
        if(!task.getResult().isCache()){
            adapter.param("is_app_first",-1);
        }

        if (page == 1) {
            JSONObject data = task.getResult().json();
            if (data == null) {
                return;
            }
            // The title is set only when the activity is a MagBaseActivity; otherwise the cast
            // throws and the exception is ignored.
            if (data.containsKey("cat_name")) {
                try {
                    ((MagBaseActivity) getActivity()).setTitle(data.getString("cat_name"));
                } catch (Exception e) {
                }
            }
        }
    }
}
