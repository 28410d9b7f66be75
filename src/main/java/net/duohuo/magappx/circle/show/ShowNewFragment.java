/*
 * Shows one category of a circle's posts as a paged, auto-loading list. The circle_id and cat_id
 * arguments go with every request, and the refreshable argument, true by default, turns
 * pull-to-refresh on or off.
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
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * A circle tab's posts, newest first, as a list (arguments circle_id, cat_id, refreshable).
 */
public class ShowNewFragment extends TabFragment {

    static final String URL = "http://app.sample.example/mag/circle/v1/show/contentNewv3";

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
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        listView.isRefreshAble(args.getBoolean("refreshable", true));
        adapter = new DataPageAdapter(getActivity(), URL, "show_item");
        // Both ids come straight from the arguments with no default, unlike refreshable.
        adapter.param("circle_id", args.getString("circle_id"));
        adapter.param("cat_id", args.getString("cat_id"));
        // The shared CircleLists row builder turns each loaded page into rows.
        adapter.setDataBuilder(CircleLists.SHOW_ROWS);
        adapter.set("isShowLine", "true");
        CircleLists.emptyHeader(getActivity(), listView, adapter, "还没有内容哦~");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // cache() is called before refresh() so that it is in effect for the first load.
        adapter.cache();
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
