/*
 * Shows the items of one topic in a two-column staggered grid, loaded page by page from a fixed
 * endpoint with the topic_id argument. onActivityCreated builds everything: a refresh header and
 * load-more footer on the recycler view, and the data adapter wrapped in an LRecyclerViewAdapter
 * whose header is the empty-state layout. Pull-to-refresh reloads through refresh() and reaching
 * the end asks for the next page through next(). Each loaded page reaches one success callback,
 * which stops the loading indicator, detects the last page by its size and, for the first page
 * only, switches between the empty message and the list.
 */
package net.duohuo.magappx.circle.show.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

public class ShowTopApplaudFragment extends TabFragment {

    /**
     * A page with fewer items than this is taken as the last one: 7 items calls setNoMore(true),
     * while 10 items leaves loading more open.
     */
    private static final int REQUEST_COUNT = 10;
    MagScollerRecyclerView mRecyclerView = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    MagRecycleAdapter recycleAdapter;

    ViewGroup emptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;
    private JSONArray componentArray;
    private JSONObject params;
    private JSONObject activeUser;
    private JSONObject circleInfomation;
    private JSONObject circleIndexConfig;
    private JSONObject circleTopForum;
    View listEmptyView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater container, @Nullable ViewGroup savedInstanceState, @Nullable Bundle savedInstanceState1) {
        // The first parameter is the inflater despite its name; the layout is inflated with no
        // parent, so onActivityCreated finds the list through getView().
        return container.inflate(R.layout.mag_test_fragment,null);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is the view returned by onCreateView, so this only works once that has run.
        mRecyclerView = getView().findViewById(R.id.list);
        mRecyclerView.setRefreshHeader(new MagRefreshHeader(getActivity()));
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));

        // The empty-state layout becomes a header of the wrapping adapter below, so it scrolls
        // with the grid and is only shown or hidden, never removed.
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty, null);
        emptyView = listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = listEmptyView.findViewById(R.id.list_empty_text);
        recycleAdapter = new MagRecycleAdapter(getActivity(), "http://app.example/mag/circle/v1/Show/contentTopicApplaud");
        // The fragment needs an arguments bundle; getArguments() returning null would throw here.
        recycleAdapter.param("topic_id", getArguments().getString("topic_id"));

        // Starts loading page 1; its result arrives through the success callback added below.
        recycleAdapter.refresh();
        //设置下拉刷新是否可用
        mRecyclerView.setPullRefreshEnabled(getArguments().getBoolean("refreshable", true));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(recycleAdapter);
        mLRecyclerViewAdapter.addHeaderView(listEmptyView);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Ends the refresh or load-more indicator after every successful page.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                if (task.getResult().getList().size() < REQUEST_COUNT) {
                    //the end
                    mRecyclerView.setNoMore(true);
                }
                // Only page 1 decides the empty state, so later pages never hide or show it; page
                // 1 with 0 items shows the message on white and also sets no-more, page 1 with 3
                // items hides it on grey.
                if (page == 1) {
                    if (task.getResult().getList().size() > 0) {
                        hideListEmptyView();
                    } else {
                        setListEmptyView("还没有内容哦~");
                    }
                }
            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two columns to
        // close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycleAdapter.refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // next() asks the adapter for the page after the last one loaded.
                recycleAdapter.next();
            }
        });

    }

    @Override
    public MagRecycleAdapter getRecycleAdapter() {
        return recycleAdapter;
    }

    /**
     * Shows the whole empty block with the given text and turns the list background white behind
     * it.
     */
    private void setListEmptyView(String content) {
        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_content);
        listEmptyText.setText(content);
        mRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    /**
     * Hides the empty block and restores the grey list background.
     */
    private void hideListEmptyView() {
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        mRecyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_bg));
    }
}
