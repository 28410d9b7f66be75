/*
 * Lists topics page by page with auto loading and optional pull-to-refresh. onActivityCreated asks
 * the adapter() hook for the adapter and then adds the type and circle_id parameters, the
 * empty-list header and the list wiring. A subclass that overrides adapter() therefore changes
 * only the endpoint and the row views, and keeps the same arguments and setup.
 */
package net.duohuo.magappx.circle.show;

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
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.show.dataview.ShowAllTopicDataView;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * The topic square: all topics (argument type "new" newest first, "hot" most posted first, circle_id to keep
 * one circle's), each with its latest pictures, opening its topic page.
 */
@FragmentSchemeName("topiclistnew")
public class TopicListNewFragment extends TabFragment {

    static final String URL = "http://app.example/mag/circle/v1/show/topicPage";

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

    /** The endpoint and row view of the topics; subclasses list other topics. */
    protected DataPageAdapter adapter() {
        // Rows are parsed as IconName and drawn by ShowAllTopicDataView.
        return new DataPageAdapter(getActivity(), URL, IconName.class, ShowAllTopicDataView.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        listView.isRefreshAble(args.getBoolean("refreshable", true));
        // The hook runs before any parameter is set, so the parameters below apply to whatever
        // adapter a subclass returns.
        adapter = adapter();
        adapter.param("type", args.getString("type"));
        // circleId wins over circle_id when both are given.
        adapter.param("circle_id", args.getString("circleId", args.getString("circle_id")));
        CircleLists.emptyHeader(getActivity(), listView, adapter, "还没有话题");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
