/*
 * Shows a two-column staggered waterfall of post cards, paged from url() by a
 * DataPageRecycleAdapter whose rows are all ShowVideoViewHolder. In onActivityCreated it copies
 * the circle_id, cat_id and topic_id arguments into the request, hooks pull-to-refresh to
 * refresh() and load-more to next(), and starts the first load. After each page loads, the list
 * ends its refresh and stops offering more when the page is short. Subclasses change only the
 * endpoint.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.circle.show.dataview.ShowVideoViewHolder;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * A circle tab's posts as a two-column waterfall of cards (arguments circle_id, cat_id, topic_id, refreshable).
 */
public class ShowNewGridFragment extends TabFragment {

    /**
     * Assigned in onActivityCreated, so it is null before that.
     */
    MagScollerRecyclerView listV;
    /**
     * Owns paging and request parameters; TabFragment reads it through getDataPageRecycleAdapter.
     */
    DataPageRecycleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mag_test_fragment, null);
    }

    /** The endpoint the posts are paged from. */
    protected String url() {
        // Subclasses override this to page a different feed while keeping the same layout and
        // paging.
        return "http://app.sample.example/mag/circle/v1/show/contentNewv3";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments become an empty Bundle, so the lookups below return null or the given
        // default instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        listV = getView().findViewById(R.id.list);
        listV.setBackgroundResource(R.color.grey_bg);
        listV.setRefreshHeader(new MagRefreshHeader(getActivity()));
        listV.setLoadMoreFooter(new MagLoadingFooter(getActivity()));
        // Every view type gets the same holder, so each row is drawn as a video card.
        adapter = new DataPageRecycleAdapter(getActivity(), url()) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShowVideoViewHolder(getActivity());
            }
        };
        // All three keys are always sent; a key missing from the arguments passes null as its
        // value.
        for (String key : new String[]{"circle_id", "cat_id", "topic_id"}) {
            adapter.param(key, args.getString(key));
        }
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Ends the refresh or load-more indicator after a page arrives.
                listV.refreshComplete(DataPage.DEFAULT_STEP);
                JSONArray rows = task.getResult().getList();
                // A page with fewer rows than DEFAULT_STEP, or no list at all, is taken as the
                // last page, which turns off further load-more.
                listV.setNoMore(rows == null || rows.size() < DataPage.DEFAULT_STEP);
            }
        });
        // Two vertical columns; with a staggered layout, cards of different heights pack unevenly.
        listV.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listV.setAdapter(adapter.getLRecyclerViewAdapter());
        // Pull-to-refresh is on unless the argument refreshable is false.
        listV.setPullRefreshEnabled(args.getBoolean("refreshable", true));
        listV.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refresh();
            }
        });
        listV.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapter.next();
            }
        });
        // Starts the first page load, since nothing else in the setup requests it.
        adapter.refresh();
    }

    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return adapter;
    }
}
