/*
 * Builds a tab that shows a paged list of activities under a stack of header rows, with the
 * navigation bar chosen by how the tab is hosted. onCreateView binds the views, and
 * onActivityCreated then builds the adapter, adds the headers in order and finally attaches the
 * adapter. The adapter's refresh also reloads the page config and rebuilds the config-driven
 * header, so one pull updates both. The section title's first child stays hidden until the first
 * page comes back with items.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.PageDataViews;
import net.duohuo.magappx.common.dataview.TitleMoreDataView;
import net.duohuo.magappx.common.dataview.TopBlankDataView;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * 发现
 */

public class FindFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.navigator_bar)
    View normalNaviV;
    @BindView(R.id.navibar)
    NavibarView navibarView;
    DataPageAdapter adapter;
    TopBlankDataView topBlankDataView;
    TitleMoreDataView titleMoreDataView;
    TitleMoreItem titleMoreItem = new TitleMoreItem("推荐活动", "", true, true, false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment machinery.
        View rootView = inflater.inflate(R.layout.activity_find, null);
        rootView.setBackgroundResource(R.color.grey_bg);
        ButterKnife.bind(this, rootView);
        ProxyTool.inject(this);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView)getView().findViewById(R.id.navi_title)).setText(getResources().getString(R.string.tab_find));
        getView().findViewById(R.id.navi_back).setVisibility(View.GONE);
        final PageDataViews pageDataViews = new PageDataViews(getActivity(), "find_page");
        // The overridden refresh first runs the list's own refresh, then asks ConfigService for a
        // fresh page config and rebuilds the "find_page" header views only after that task
        // returns.
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/activity/v1/activity/activityList", "find_item"){
            @Override
            public void refresh() {
                super.refresh();
                Ioc.get(ConfigService.class).loadPageTask(new Task() {
                    @Override
                    public void onResult(Object from) {
                        pageDataViews.loadPage("find_page");
                    }
                });
            }
        };
        // Loading is started here, before any header is added; the adapter is attached to the list
        // only at the end of this method.
        adapter.cache();
        adapter.next();

        listView.addHeaderFromBottom(pageDataViews.getRootView());
        listView.setBackgroundResource(R.color.white);
        // getArguments() must not be null here. A missing "homePosition" gives -1, which selects
        // the plain bar; any value of 0 or more selects the NavibarView for that position.
        int position = getArguments().getInt("homePosition", -1);
        if(position >= 0){
            navibarView.setData(position);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);
        }else{
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }
        topBlankDataView = new TopBlankDataView(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.top_blank, null));
        topBlankDataView.setData("1");
        listView.addHeaderView(topBlankDataView.getRootView());
        titleMoreDataView = new TitleMoreDataView(getActivity(), LayoutInflater.from(getActivity()).inflate(R.layout.more_title, null));
        titleMoreItem.setMoreTitle("全部");
        titleMoreItem.setMoreLink(getResources().getString(R.string.app_code)+"://activitylist");
        titleMoreDataView.setData(titleMoreItem);
        ((ViewGroup)titleMoreDataView.getRootView()).getChildAt(0).setVisibility(View.GONE);
        listView.addHeaderView(titleMoreDataView.getRootView());
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only a successful first page with a non-null list decides visibility. For
                // example, page 1 with 0 items hides the title and page 1 with 3 items shows it.
                // Later pages never change it.
                if (task.getResult().success() && page == 1 && task.getResult().getList() != null) {
                    ((ViewGroup) titleMoreDataView.getRootView()).getChildAt(0).setVisibility(task.getResult().getList().size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Auto-loading is turned on before the adapter is set, so the list can request further
        // pages as it scrolls.
        listView.setAutoLoad();
        listView.setAdapter(adapter);
    }

    /**
     * Called to refresh the tab. At the top of the list it starts a pull-to-refresh; otherwise it
     * only scrolls back to the top, so a second call then refreshes.
     */
    @Override
    public void refresh() {
        // listView stays null until onCreateView has bound the views, so a call before that does
        // nothing.
        if(listView != null) {
            boolean isTop = false;
            // "At top" needs both position 0 as the first visible row and that row's top edge at
            // exactly 0; a partly scrolled first row counts as not at top.
            if (listView.getFirstVisiblePosition() == 0) {
                View firstVisibleItem = listView.getChildAt(0);
                if (firstVisibleItem != null && firstVisibleItem.getTop() == 0) {
                    isTop = true;
                }
            }
            if (isTop) {
                if (listView instanceof MagListView) {
                    listView.autoRefresh();
                }
            }else {
                listView.smoothScrollToPosition(0);
            }
        }
    }

}
