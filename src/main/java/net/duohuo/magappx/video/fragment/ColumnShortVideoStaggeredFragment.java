/*
 * Shows the video posts of one circle, or of all circles when no circle_id is given, in a
 * two-column vertical staggered grid. An anonymous DataPageRecycleAdapter loads pages from URL
 * with circle_id as a parameter and makes a ShortVideoViewHolder for every cell;
 * RecyclerPager.bind then joins the list to that adapter. Pull-to-refresh can be turned off
 * through the "refreshable" argument.
 */
package net.duohuo.magappx.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.util.RecyclerPager;
import net.duohuo.magappx.video.viewholder.ShortVideoViewHolder;

/**
 * Short videos posted in a circle (all circles without the circle_id argument) as a two-column
 * waterfall ("videoColumnWaterfallList"); a tap plays the video full screen.
 */
@FragmentSchemeName("videoColumnWaterfallList")
public class ColumnShortVideoStaggeredFragment extends TabFragment {

    public static final String URL = API.host + "/mag/circle/v2/show/contentVideo";

    MagScollerRecyclerView recyclerView;
    DataPageRecycleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recycler itself is the fragment's whole view.
        recyclerView = (MagScollerRecyclerView) inflater.inflate(R.layout.ma_recycler_fragment, container, false);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments act as an empty Bundle, so refresh stays enabled and circle_id is
        // null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setPullRefreshEnabled(args.getBoolean("refreshable", true));
        adapter = new DataPageRecycleAdapter(getActivity(), URL) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every cell is a ShortVideoViewHolder made with the activity, whatever its
                // viewType.
                return new ShortVideoViewHolder(getActivity());
            }
        };
        // A null circle_id is passed on as is when the argument is missing.
        adapter.param("circle_id", args.getString("circle_id"));
        RecyclerPager.bind(recyclerView, adapter);
    }

    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        // Null until onActivityCreated has run.
        return adapter;
    }
}
