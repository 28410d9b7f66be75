/*
 * Pages threads into a MagListView from the endpoint that url() returns, filtered by the circleId,
 * fid and order arguments. onCreateView inflates the list layout and binds listView.
 * onActivityCreated, which runs after it, builds the adapter, sets its parameters and starts the
 * first load, so listView is already bound by then. A subclass overrides only url() to page the
 * same list from another endpoint, and getAdapter hands the adapter to the tab host.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.forum.dataview.FroumDataView;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * Threads of several boards in one list (arguments circleId, fid, order), newest first.
 */
@FragmentSchemeName("forumMultiplelist")
public class ForumMultipleFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment created without arguments reads from an empty Bundle, so the three params
        // become null and pull-to-refresh stays on by default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        listView.isRefreshAble(args.getBoolean("refreshable", true));
        adapter = new DataPageAdapter(getActivity(), url(), ForumDataItem.class, FroumDataView.class);
        adapter.param("circle_id", args.getString("circleId"));
        adapter.param("fid", args.getString("fid"));
        adapter.param("order", args.getString("order"));
        adapter.setKeyName("tid");
        CircleLists.emptyHeader(getActivity(), listView, adapter, "还没有帖子哦~");
        listView.setAdapter(adapter);
        // Autoload is switched on and every param is set before refresh, so the first request
        // already carries circle_id, fid and order.
        listView.setAutoLoad();
        adapter.refresh();
    }

    /** The endpoint the threads are paged from. */
    protected String url() {
        return API.Forum.threadMultiple;
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
