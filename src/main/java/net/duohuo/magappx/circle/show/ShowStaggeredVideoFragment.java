/*
 * Shows one circle's video posts as a two-column staggered grid, fetched page by page from a
 * remote list endpoint with pull-to-refresh and load-more. The circle id and the optional header
 * sections come from the fragment arguments as JSON strings. Flags in the circle_index_config
 * object decide which headers are added, in this order: a blank spacer, basic information, active
 * users, top forum, then extra components. Each successful page load ends the refresh state, and a
 * page shorter than the request size stops any further loading.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.circle.circle.dataview.ActiveUserDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleBasicInfomationDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleInfoCoverDataView;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("showStaggeredVideolist")
public class ShowStaggeredVideoFragment extends TabFragment {
    /**
     * Assigned in onActivityCreated, so it stays null until the activity exists.
     */
    MagScollerRecyclerView mRecyclerView = null;
    MagRecycleAdapter recycleAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Page size used to tell a full page from the last one: any page with fewer items means the
     * list has ended.
     */
    private static final int REQUEST_COUNT = 10;
    private JSONObject params;
    private JSONObject circleInfomation;
    private JSONObject activeUser;
    private JSONObject circleTopForum;
    private JSONArray componentArray;
    private JSONObject circleIndexConfig;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are
        // ignored.
        View root = inflater.inflate(R.layout.mag_test_fragment, null);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView = (MagScollerRecyclerView) getView().findViewById(R.id.list);
        // 设置下拉刷新
        mRecyclerView.setRefreshHeader(new MagRefreshHeader(getActivity()));
        // 设置底部加载视图
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));

        // The circle_id parameter is set before refresh, so the first request already carries it.
        recycleAdapter = new MagRecycleAdapter(getActivity(), "http://app.forum-host.example/mag/circle/v2/show/contentVideo");
        recycleAdapter.param("circle_id", getArguments().getString("circle_id"));
        recycleAdapter.refresh();

        // Pull-to-refresh stays on unless the arguments explicitly pass false for refreshable.
        mRecyclerView.setPullRefreshEnabled(getArguments().getBoolean("refreshable", true));

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(recycleAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        params = SafeJsonUtil.parseJSONObject(getArguments().getString("multiple_params"));
        circleInfomation = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_basic_information"));
        activeUser = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_active_list"));
        circleTopForum = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_top_forum"));
        componentArray = SafeJsonUtil.parseJSONArray(getArguments().getString("circle_index_assembly"));
        circleIndexConfig = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_index_config"));
        // Only the exact string "1" turns a section on, so any other value or a missing key leaves
        // it off.
        boolean codeIsShowBaseIndo = "1".equals(SafeJsonUtil.getString(circleIndexConfig, "basic_information"));
        boolean codeIsShowActiveList = "1".equals(SafeJsonUtil.getString(circleIndexConfig, "active_list"));
        if (codeIsShowBaseIndo || codeIsShowActiveList) {
            // One spacer goes in front of the headers if either flag is on, even when the matching
            // data later turns out empty.
            mLRecyclerViewAdapter.addHeaderView(View.inflate(getActivity(), R.layout.data_view_blank, null));
        }
        // A header needs both non-empty data and its flag, and headers stack in the order they are
        // added here.
        if (circleInfomation != null && circleInfomation.size() > 0 && codeIsShowBaseIndo) {
            CircleBasicInfomationDataView request = new CircleBasicInfomationDataView(getActivity());
            request.setData(circleInfomation);
            mLRecyclerViewAdapter.addHeaderView(request.getRootView());
        }
        if (activeUser != null && activeUser.size() > 0 && codeIsShowActiveList) {
            ActiveUserDataView request = new ActiveUserDataView(getActivity());
            // The parsed activeUser object is changed in place, gaining type and circle_id, before
            // the data view receives it.
            activeUser.put("type", "show");
            activeUser.put("circle_id", getArguments().getString("circle_id"));
            request.setData(activeUser);
            mLRecyclerViewAdapter.addHeaderView(request.getRootView());
        }
        if (circleTopForum != null && circleTopForum.size() > 0 && "1".equals(SafeJsonUtil.getString(circleIndexConfig, "top_forum"))) {
            CircleInfoCoverDataView request = new CircleInfoCoverDataView(getActivity());
            // The cover dimensions come from the basic-information object, not from the top-forum
            // data that the view displays.
            request.setParams(SafeJsonUtil.getInteger(circleInfomation, "cover_pic_width"), SafeJsonUtil.getInteger(circleInfomation, "cover_pic_height"));
            request.setData(circleTopForum);
            mLRecyclerViewAdapter.addHeaderView(request.getRootView());
        }
        if (componentArray != null && componentArray.size() > 0) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // The container is added as a header first and then filled by DataViewUtil with one
            // view per component.
            mLRecyclerViewAdapter.addHeaderView(layout);
            layout.removeAllViews();
            DataViewUtil.addView(layout, componentArray);
        }
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int startIndex) {
                // Every successful load, whether refresh or next page, ends the header or footer
                // loading state.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                // Example: a page of 7 items is below 10, so no more pages load, while a full page
                // of 10 allows one more request even if it comes back empty.
                if (task.getResult().getList().size() < REQUEST_COUNT) {
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        // Two vertical columns; gap strategy 0 means no gap handling, so items are not moved to
        // fill uneven columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(0);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from the first page; a scroll to the bottom asks the adapter for
                // the following page.
                recycleAdapter.refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recycleAdapter.next();
            }
        });
    }

    @Override
    public MagRecycleAdapter getRecycleAdapter() {
        return recycleAdapter;
    }

}
