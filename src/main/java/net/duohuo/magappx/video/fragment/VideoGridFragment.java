/*
 * Builds the video home screen: a list whose header is the tools view and whose rows come from the
 * videoHome endpoint. Each VideoGridHomeItem row is drawn by VideoGridDataView. onCreateView only
 * inflates the layout and finds the list; onActivityCreated adds the header, creates the adapter,
 * sets refresh and auto-load, and starts the first fetch. getAdapter exposes that adapter to the
 * tab host and returns null before onActivityCreated.
 */
package net.duohuo.magappx.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.dataview.VideoGridDataView;
import net.duohuo.magappx.video.dataview.VideoToolsDataView;
import net.duohuo.magappx.video.model.VideoGridHomeItem;

/**
 * The video home ("videoHome"): search / history / shoot tools on top, then each video column
 * with its first videos; a column's title opens the whole column.
 */
@FragmentSchemeName("videoHome")
public class VideoGridFragment extends TabFragment {

    public static final String URL = API.host + "/mag/info/v1/video/videoHome";

    MagListView listView;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview, container, false);
        listView = view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VideoToolsDataView tools = new VideoToolsDataView(getActivity());
        listView.addHeaderView(tools.getRootView());
        adapter = new DataPageAdapter(getActivity(), URL, VideoGridHomeItem.class, VideoGridDataView.class);
        // With no arguments refresh stays on; otherwise "refreshable" decides, and it defaults to
        // true.
        listView.isRefreshAble(getArguments() == null || getArguments().getBoolean("refreshable", true));
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // Requests the first page now that the adapter is attached.
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
