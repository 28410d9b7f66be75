/*
 * Shows a topic's posts two to a row by regrouping each loaded page before the adapter sees it.
 * The topic_id and sort_type arguments go with every request. The custom data builder pairs up the
 * response list, and ShowTopicVoteDataView draws each pair.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.show.dataview.ShowTopicVoteDataView;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * A vote-style topic's posts (argument topic_id, sort_type), two to a row, each with its heat: the topic's
 * contestants.
 */
public class ShowTopicVoteFragment extends TabFragment {

    static final String URL = "http://app.example/mag/circle/v1/show/contentTopicNewv2";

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
        adapter = new DataPageAdapter(getActivity(), URL, ShowItem.class, ShowTopicVoteDataView.class);
        adapter.param("topic_id", args.getString("topic_id"));
        adapter.param("sort_type", args.getString("sort_type"));
        // Each row object holds up to two posts under show_item, so one row view can lay them side
        // by side.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // A failed request or a missing list gives an empty page rather than an error.
                JSONArray rows = result.success() ? result.getList() : null;
                JSONArray pairs = new JSONArray();
                // Steps by two: with 5 posts, i takes 0, 2 and 4, giving pairs [0,1], [2,3] and a
                // lone [4], so an odd count ends with a single-post row.
                for (int i = 0; rows != null && i < rows.size(); i += 2) {
                    JSONObject pair = new JSONObject();
                    // Math.min keeps the last slice inside the list when only one post is left.
                    pair.put("show_item", rows.subList(i, Math.min(i + 2, rows.size())));
                    pairs.add(pair);
                }
                // Each pair object is converted to ShowItem, the model type the adapter was given.
                return pairs.toJavaList(ShowItem.class);
            }
        });
        CircleLists.emptyHeader(getActivity(), listView, adapter, "还没有内容哦~");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
