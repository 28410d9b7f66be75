/*
 * Shows one video column as a two-column grid of cards and pages through the column's videos.
 * onCreateView only inflates the recycler view; onActivityCreated then sets the grid layout and
 * the pull-refresh switch, and builds an adapter that fetches VideoListBean rows and makes a
 * VideoDoubleColumnViewHolder for each. RecyclerPager.bind wires refresh and load-more to that
 * adapter and fetches the first page. getDataPageRecycleAdapter hands the same adapter to the tab
 * host, so it returns null until onActivityCreated has run.
 */
package net.duohuo.magappx.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.model.VideoListBean;
import net.duohuo.magappx.video.util.RecyclerPager;
import net.duohuo.magappx.video.viewholder.VideoDoubleColumnViewHolder;

/**
 * A video column as cards, two to a row ("videoColumnCardList", argument columnId).
 */
@FragmentSchemeName("videoColumnCardList")
public class VideoDoubleColumnFragment extends TabFragment {

    /**
     * Set in onCreateView; onActivityCreated relies on it already being there.
     */
    MagScollerRecyclerView recyclerView;
    DataPageRecycleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (MagScollerRecyclerView) inflater.inflate(R.layout.ma_recycler_fragment, container, false);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to an empty Bundle when there are no arguments, so every lookup below returns
        // its default instead of failing on null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Pull-to-refresh stays on unless the argument "refreshable" is false.
        recyclerView.setPullRefreshEnabled(args.getBoolean("refreshable", true));
        adapter = new DataPageRecycleAdapter(getActivity(), API.Video.columnVideoList, VideoListBean.class) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoDoubleColumnViewHolder(getActivity());
            }
        };
        // Prefers "columnId" and falls back to "column_id"; when neither is set, the value passed
        // is null.
        adapter.param("column_id", args.getString("columnId", args.getString("column_id")));
        // Must come after the param call, because bind starts the first request and that request
        // has to carry the column id.
        RecyclerPager.bind(recyclerView, adapter);
    }

    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return adapter;
    }
}
