/*
 * A tab listing the circles the logged-in user has joined. The view is inflated and bound in
 * onCreateView. The adapter is built in onActivityCreated with choose mode off, limited to one
 * page, and given a builder that reads a single key of the answer. It registers the empty-state
 * text with the list before binding, then loads. getAdapter() hands the adapter to the tab base
 * class.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.circle.dataview.CircleListRightDataView;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * The circles the logged-in user has joined, as a tab.
 */
@FragmentSchemeName("groupJoinedList")
public class GroupJoinedListFragment extends TabFragment {

    /**
     * Circle-index endpoint, whose answer carries more than the joined list.
     */
    static final String URL = "http://app.circle-portal.example/mag/circle/v1/circle/CircleIndex";

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, then bound so that listView is set before onActivityCreated
        // uses it.
        View view = inflater.inflate(R.layout.include_listview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here and not in onCreateView, so getActivity() is attached and listView is already
        // bound.
        adapter = new DataPageAdapter(getActivity(), URL, CircleListRightItem.class, CircleListRightDataView.class);
        // isChoose false keeps the rows in normal browsing mode, unlike AllCircleActivity.
        adapter.set("catObj", new JSONObject().fluentPut("isChoose", false));
        // CircleIndex answers the joined circles in "my_circle_list" ("list" holds the recommended ones)
        adapter.singlePage();
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // Only my_circle_list is parsed into CircleListRightItem rows; every other key of
                // the answer is ignored.
                return SafeJsonUtil.parseList(SafeJsonUtil.getJSONArray(result.json(), "my_circle_list"), CircleListRightItem.class);
            }
        });
        // Runs before setAdapter, with the text to use when the user has joined no circle.
        CircleLists.emptyHeader(getActivity(), listView, adapter, "还没有加入圈子");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }

    /**
     * The adapter is null until onActivityCreated has run, so callers of this override see null
     * before then.
     */
    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
