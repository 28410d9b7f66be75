/*
 * Lists all of a board's sticky threads on one page. The adapter queries URL with circle_id and
 * fid, and a custom DataBuilder keeps only the reply's toplist array, each entry a ThreadContent
 * drawn by ThreadItemDataView as a tappable title. onCreateView binds listView; onActivityCreated
 * then titles the host activity, builds the adapter and loads it. getAdapter hands the adapter to
 * the tab host.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.dataview.ThreadItemDataView;
import net.duohuo.magappx.circle.forum.model.ThreadContent;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * All the sticky (top) threads of a board (arguments circleId, fid): the "more" of a thread list's top box.
 */
@FragmentSchemeName("stickyList")
public class ForumTopListFragment extends TabFragment {

    static final String URL = "http://app.forum.example/mag/circle/v2/forum/forumView";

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
        // Without arguments both circle_id and fid are sent as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // getActivity is null while the fragment is detached, so the title is set only when an
        // activity is present.
        if (getActivity() != null) {
            getActivity().setTitle("置顶");
        }
        adapter = new DataPageAdapter(getActivity(), URL, ThreadContent.class, ThreadItemDataView.class);
        adapter.param("circle_id", args.getString("circleId"));
        adapter.param("fid", args.getString("fid"));
        adapter.singlePage();
        // The default list parsing is replaced, because the threads sit under toplist rather than
        // where the adapter would otherwise look.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // A failed reply, or one without toplist, yields null instead of a list; page is
                // not used, so every call reads the same toplist.
                JSONArray tops = result.success() ? SafeJsonUtil.getJSONArray(result.json(), "toplist") : null;
                // fastjson's toJavaList maps each object in toplist onto a ThreadContent by its
                // field names.
                return tops == null ? null : tops.toJavaList(ThreadContent.class);
            }
        });
        listView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
