/*
 * Shows a circle home tab: a recommend request fills the list headers with top views and a
 * category tab bar, and an info list below is paged by the chosen category id. The recommend
 * response uses cache before and after the network, so it can arrive twice. Each time it rebuilds
 * the headers, parses the category configs into listItem and refreshes the adapter with the first
 * category. Each page response is reshaped by the data builder. "kapian" style pairs items into
 * two-item waterfall rows, and the first item of a new page can complete the last half-filled row.
 * Other styles tag each item with a view type. A tab change goes through the Handler, which
 * reloads the list and scrolls to the tab header.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CachePolicy;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleListItem;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.common.view.NetTabHeadView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

public class CircleFragmentList extends TabFragment implements NetTabHeadView.OnStringTabChangeListener  {

    @BindView(R.id.navi_tabs)
    LinearLayout naviTabs;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    @BindView(R.id.navi_action)
    ImageView naviActionV;
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    @BindView(R.id.navibar)
    NavibarView navibarView;
    @BindView(R.id.navigator_bar)
    View normalNaviV;
    @BindColor(R.color.grey_bg)
    int grey_bg;

    LinearLayout topLayout;


    private NetTabHeadView tabs;
    DataPageAdapter adapter;
    SiteConfig config;
    String catId;
    List<CircleListItem> listItem;
    private JSONArray totalArray;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_index_style_three, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-negative homePosition means the fragment sits in the main tab navigator, so the
        // navibar is shown; the default -1 shows the normal navigator bar instead.
        int mMainTabNavigatorPosition = getArguments().getInt("homePosition", -1);
        if (mMainTabNavigatorPosition >= 0) {
            navibarView.setData(mMainTabNavigatorPosition);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);
        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }
        naviTitle.setText(getResources().getString(R.string.tab_circle));
        config = Ioc.get(SiteConfig.class);
        // When the navigator background string is exactly "FFFFFF", the fb_f icon is used; any
        // other value gives fb_n.
        naviActionV.setImageResource("FFFFFF".equals(getResources().getString(R.string.navigator_bg)) ? R.drawable.fb_f : R.drawable.fb_n);
        // topLayout is added as the first header before the adapter is set, so it stays above the
        // headers that the recommend result adds later.
        topLayout = new LinearLayout(getActivity());
        topLayout.setOrientation(LinearLayout.VERTICAL);
        tabs = new NetTabHeadView(getActivity());
        tabs.setOnStringTabChangeListener(this);
        tabs.setTopLineBackgroundResource(R.color.white);
        listView.addHeaderView(topLayout);
        // Inflated once and reused; each recommend result removes and re-adds it, so a cached and
        // a network result never leave two copies.
        View list = LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null);
        listView.setBackgroundResource(R.color.white);
        adapter = new DataPageAdapter(
                getActivity(), "http://app.sample-portal.example/mag/info/v3/info/infoListByCatId", "info_item");
        // Sent as 1 until the first non-cache page succeeds, after which the load callback sets it
        // to -1.
        adapter.param("is_app_first", 1);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                if (result.success()) {
                    JSONArray jsons = result.json().getJSONArray("list");
                    String style = result.json().getString("style");
                    if (jsons == null) {
                        jsons = new JSONArray();
                    }
                    JSONArray arr = new JSONArray();
                    if ("kapian".equals(style)) {
                        //瀑布的处理
                        //首先判断，当前是否被集齐了
                        int i = 0;
                        // From page two on, if the last row already shown is a waterfall ShowItem
                        // holding one item, the first new item is moved into it and removed from
                        // jsons. This keeps rows paired across pages. Any exception, for example
                        // on an empty page, just skips the carry-over.
                        if (page > 1) {//判断上一页的最后一个是否被填充满
                            try {
                                if (adapter.getValues().size() > 0 && ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData() instanceof ShowItem) {
                                    if (((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData() instanceof ShowItem && ((ShowItem) (((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData())).getWetherFallyItems().size() == 1) {
                                        ((ShowItem) (((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData())).getWetherFallyItems().add(JSON.parseObject(jsons.getJSONObject(0).toJSONString(), ShowItem.WetherFallyItem.class));
                                        jsons.remove(0);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // total is read after the carry-over removal, so (jsons.size() - total) %
                        // 2 is 0 and the loop runs j = 0, 2, 4 up to jsons.size().
                        int total = jsons.size();
                        // Example: 5 items give rows (0,1), (2,3) and (4); the single-item last
                        // row can be completed by the next page.
                        for (int j = i; j < jsons.size() + ((jsons.size() - total) % 2); j += 2) {
                            JSONObject object = new JSONObject();
                            JSONArray itemArr = new JSONArray();
                            arr.add(object);
                            object.put("show_item", itemArr);
                            // The _type value selects the row's view type when TypeBean parses the
                            // list.
                            object.put("_type", "show_waterfally");
                            itemArr.add(jsons.getJSONObject(j));
                            if (j + 1 < jsons.size()) {
                                itemArr.add(jsons.getJSONObject(j + 1));
                            }
                        }
                    } else {
                        // The wrap layout is chosen only on the first page, so it holds for every
                        // later page of that list.
                        if (page == 1) {
                            if ("weibo".equals(style) || "pintu".equals(style) || "weibo_des".equals(style)) {
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
                            } else {
                                adapter.setWrapLayout(0, 0);
                            }
                        }
                        for (int i = 0; i < jsons.size(); i++) {
                            JSONObject item = jsons.getJSONObject(i);
                            if ("pintu".equals(item.getString("style_type"))) {
                                item.put("_type", "pintu");
                            } else if ("normal".equals(item.getString("style_type"))) {
                                item.put("_type", "show_item");
                            } else if ("weibo".equals(item.getString("style_type")) || "weibo_des".equals(item.getString("style_type")) || "weibo".equals(item.getString("style")) || "weibo_des".equals(item.getString("style"))) {
                                item.put("_type", "weibo_from_circle_forum");
                            } else {
                                // Read state is looked up only for network results; cached items
                                // keep whatever the cache held.
                                if (!result.isCache()) {
                                    boolean ifRead = ReadRecordUtil.isReadRecord(item.getString("id"), "info_item");
                                    item.put("isReadContent", ifRead);
                                }
                            }
                        }
                        // Non-waterfall styles keep the server items in order, only adding _type
                        // or isReadContent.
                        arr = jsons;
                    }
                    return TypeBean.parseList(arr.toJSONString(), InfoItem.class);
                }
                // Returning null on a failed result gives the adapter no items for that page.
                return null;
            }
        });

        adapter.cache();

        listView.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    if (page == 1) {
                        // totalList from the first page is kept so that later pages can build
                        // their content_id parameter from it.
                        totalArray = (JSONArray) task.getResult().get("totalList");
                    }
                    if (!task.getResult().isCache()) {
                        adapter.param("is_app_first", -1);
                    }
                    // The floating-tab scroll listener is set only when there is more than one
                    // category, which is also the only case where the tab bar header is added.
                    if (listItem.size() > 1) {
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // The tab bar moves into tabsLayout once it leaves its parent or
                                // the first visible row is past the last header. Example: with 3
                                // headers this holds from firstVisibleItem 2 on. Otherwise the
                                // tabs go back into the list header.
                                if (tabs.isOutParent(0) || firstVisibleItem + 1 > listView.getHeaderViewsCount() - 1) {
                                    tabs.tabsAddTo(tabsLayout);
                                } else {
                                    tabs.resetTabs();
                                }
                            }
                        });
                    }
                }
            }
        });


        adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int page) {
                // Page one sends whatever content_id was set last; each later page recomputes it
                // from totalArray.
                if (page != 1) {
                    String content_id = FilterUtil.filterVideoIds(page, totalArray);
                    adapter.param("content_id", content_id);
                }
            }
        });

        Net net = Net.url("http://app.sample-portal.example/mag/circle/v1/circle/circleRecommend");
        net.showProgress(false);
        net.cache(CachePolicy.POLICY_BEFORE_AND_AFTER_NET);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                JSONArray top = result.json().getJSONArray("tops");
                topLayout.removeAllViews();
                if (top != null && top.size() > 0) {
                    DataViewUtil.addView(topLayout, top);
                }
                JSONArray catsConfig = result.json().getJSONArray("cats_config");
                // A missing cats_config becomes an empty list, so the size checks below never see
                // null.
                listItem = JSON.parseArray(catsConfig == null ? "[]" : catsConfig.toJSONString(), CircleListItem.class);

                listView.removeHeaderView(list);
                listView.addHeaderView(list);

                // The tab header is always removed first, then re-added only for two or more
                // categories, so a repeated result never stacks tab bars.
                listView.removeHeaderView(tabs.getRootView());
                if (listItem.size() > 1) {
                    listView.addHeaderView(tabs.getRootView());
                }

                // Loading the list starts here, with the first category, once categories are
                // known.
                if (listItem.size() > 0) {
                    updateCatId(listItem.get(0).getCatId());
                }
                // The tabs are filled even when the header is not shown, so onTabStringChange can
                // still fire with a single category.
                tabs.setTabs(listItem);
            }
        });

        listView.setAutoLoad();
    }

    /**
     * Used by the first recommend result and by every tab change; the cat_id parameter persists
     * for all later page requests.
     */
    public void updateCatId(String catId) {
        adapter.param("cat_id", catId);
        adapter.refresh();
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View v) {
        UserApi.afterLogin(getActivity(), new net.duohuo.magappx.main.login.UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // A non-empty jump_to_forum config sends the logged-in user straight to posting in
                // that circle. Otherwise the group tree chooser opens. Errors while building the
                // jump are swallowed.
                JSONObject jumpJson = SafeJsonUtil.parseJSONObject(config.jump_to_forum);
                if (jumpJson != null && !jumpJson.isEmpty()) {
                    try {
                        UrlSchemeProxy.threadPost(getContext()).circleId(jumpJson.getString("id")).fid(jumpJson.getString("fid")).name(jumpJson.getString("name")).go();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    UrlScheme.toUrl(getActivity(), UrlScheme.appcode+"://groupTree?type=1");
                }
            }
        });
    }

    @Override
    public void onTabStringChange(int i, String catId) {
        // The id is stored in a field because the Handler reads catId from here, not from the
        // message.
        this.catId = catId;
        if (listItem.size() > 1) {
            // The message what is the tab index; it is only queued, so the reload runs on a later
            // pass of the main loop. With a single category nothing reloads.
            handler.sendEmptyMessageAtTime(i, 100);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCatId(catId);
            // Scrolls to the last header, the tab bar, so the new category's items start right
            // below it.
            listView.setSelection(listView.getHeaderViewsCount() - 1);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tab-change message so no reload runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
