/*
 * Shows a circle home tab whose list header holds recommended top views and, when more than one
 * category exists, a row of category tabs that drive a paged info list. onActivityCreated fetches
 * the recommendation data, fills the header, sets the first category on the adapter and starts
 * loading. Refreshing the adapter also refetches the categories through refreshNetData. Tab
 * switches go through the handler, which refreshes with the chosen catId and sets isSize. The next
 * refreshNetData result reads isSize to choose between TabSize and loading the chosen category.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.circle.model.CircleListItem;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.CircleTabHeadView;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

public class CircleListFragment extends TabFragment implements CircleTabHeadView.OnStringTabChangeListener {
    @BindView(R.id.navi_tabs)
    LinearLayout naviTabs;

    @BindView(R.id.navi_title)
    TextView naviTitle;

    @BindView(R.id.navi_action)
    View naviActionV;

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    /**
     * Its root view is a list header only when there are at least two categories; the scroll
     * listener moves the tabs into tabsLayout so they stay pinned.
     */
    private CircleTabHeadView tabs;

    LinearLayout topLayout;
    /**
     * Holds the parsed cats_config; it is null until the first recommendation response arrives.
     */
    List<CircleListItem> listItem;
    String catId;
    @BindColor(R.color.grey_bg)
    int grey_bg;
    DataPageAdapter adapter;
    /**
     * The totalList from the page 1 response, kept so later pages can build their content_id
     * filter from it.
     */
    private JSONArray totalArray;
    /**
     * Category count from the first load; refreshNetData compares against it and lowers it when a
     * refresh returns fewer categories.
     */
    int siez = 0;
    int refreshSize = 0;
    /**
     * Set by the handler after a tab-triggered refresh, so refreshNetData knows a tab switch is
     * pending.
     */
    boolean isSize = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circle_frament_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        naviTitle.setText(getResources().getString(R.string.tab_circle));
        topLayout = new LinearLayout(getActivity());
        topLayout.setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getActivity(),R.layout.listv_item_line,null);
        tabs = new CircleTabHeadView(getActivity());
        tabs.setOnStringTabChangeListener(this);
        listView.addHeaderView(topLayout);
        listView.addHeaderView(view);
        listView.setBackgroundResource(R.color.white);
        final Net request = Net.url("http://app.circleportal.example/mag/circle/v1/circle/circleRecommend");
        request.showProgress(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONArray top = result.json().getJSONArray("tops");
                if (top != null && top.size() > 0) {
                    DataViewUtil.addView(topLayout, top);
                }
                JSONArray catsConfig = result.json().getJSONArray("cats_config");
                // A missing cats_config parses as an empty list, so listItem is never null after
                // this.
                listItem = JSON.parseArray(catsConfig == null ? "[]" : catsConfig.toJSONString(), CircleListItem.class);
                siez = listItem.size();
                if (listItem.size() > 0) {
                    // The first category becomes the adapter's cat_id and loads without refresh,
                    // so refreshNetData is not triggered here.
                    updateCatId(listItem.get(0).getCatId(),false);
                }
                if (listItem.size()>1){
                    listView.addHeaderView(tabs.getRootView());
                    tabs.setTabs(listItem);
                } else {
                    tabs.setTabs(null);
                }
            }
        });
        // Overriding refresh makes every pull-to-refresh or tab refresh also reload the category
        // tabs.
        adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/info/v3/info/infoListByCatId", "info_item") {
            @Override
            public void refresh() {
                super.refresh();
                refreshNetData();
            }
        };
        listView.setAdapter(adapter);
        // Set to 1 for the first request; the first non-cached success switches it to -1.
        adapter.param("is_app_first", 1);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    // Only page 1 carries the full totalList; later pages keep the stored one.
                    if(page==1){
                        totalArray = (JSONArray) task.getResult().get("totalList");
                    }
                    if (!task.getResult().isCache()) {
                        adapter.param("is_app_first", -1);
                    }

                    // The pinning scroll listener is installed only when the tab header was added.
                    if (listItem.size()>1){
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {}
                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                if (tabs.isOutParent(0)) {
                                    tabs.tabsAddTo(tabsLayout);
                                } else {
                                    // With three headers (top layout, divider, tabs), the count is
                                    // 3, so the tabs pin once firstVisibleItem reaches 2, that is,
                                    // the tabs header is at the top or scrolled past.
                                    if (firstVisibleItem + 1 > listView.getHeaderViewsCount() - 1) {
                                        tabs.tabsAddTo(tabsLayout);
                                    } else {
                                        tabs.resetTabs();
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });
        // Page 1 sends no content_id; each later page sends ids that FilterUtil derives from the
        // page number and totalArray.
        adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
            @Override
            public void onLoadPageListener(int page) {
                if(page==1){
                    return;
                }
                String ids = FilterUtil.filterVideoIds(page,totalArray);
                adapter.param("content_id",ids);
            }
        });
    }

    public void refreshNetData(){
        final Net request = Net.url("http://app.circleportal.example/mag/circle/v1/circle/circleRecommend");
        request.showProgress(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONArray catsConfig = result.json().getJSONArray("cats_config");
                listItem = JSON.parseArray(catsConfig == null ? "[]" : catsConfig.toJSONString(), CircleListItem.class);
                refreshSize = listItem.size();
                // The tab header is removed first so it is not added twice; it is added back only
                // for two or more categories.
                listView.removeHeaderView(tabs.getRootView());
                if (listItem.size()>1){
                    listView.addHeaderView(tabs.getRootView());
                    tabs.setTabs(listItem);
                }else {
                    tabs.setTabs(null);
                }
                if(isSize){
                    // If the refresh returned fewer categories than before, the tabs get the old
                    // count through TabSize and `siez` is updated. Otherwise the chosen catId
                    // loads with next.
                    if(refreshSize<siez){
                        tabs.TabSize(siez);
                        siez = refreshSize;
                        isSize = false;
                    }else {
                        updateCatId(catId,false);
                    }
                }
            }
        });
    }

    /**
     * Sets cat_id, then either restarts the list through refresh, which also refetches categories,
     * or requests the next page without refetching.
     */
    public void updateCatId(String catId,boolean refresh) {
        adapter.param("cat_id", catId);
        if(refresh){
            adapter.refresh();
        }else {
            adapter.next();
        }
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View view) {
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        if (!TextUtils.isEmpty(siteConfig.seekUrl)) {
            UrlSchemeProxy.search(getActivity()).url(siteConfig.seekUrl).go();
        }
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCatId(catId,true);
            isSize = true;
            // Scrolls so the last header, the tab row when present, sits at the top of the list.
            listView.setSelection(listView.getHeaderViewsCount()-1);
        }
    };

    /**
     * The new catId is stored before the handler fires, because the handler reads the field rather
     * than the message.
     */
    @Override
    public void onTabStringChange(int position, String catId) {
        this.catId = catId;
        if (listItem.size()>1) {
            handler.sendEmptyMessageAtTime(position, 100);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending tab-change messages so updateCatId does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
