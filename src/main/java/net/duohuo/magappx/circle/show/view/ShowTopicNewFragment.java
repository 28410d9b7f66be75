/*
 * Shows a paged list of a topic's items from a fixed endpoint, with topic_id and sort_type taken
 * from the arguments. ButterKnife binds the list in onCreateView, and onActivityCreated then sets
 * up the adapter, its data builder, an empty-state header and a success callback before starting
 * the first load. The data builder turns each successful response's "list" array into ShowItem
 * objects, tagging entries whose style_type is "pintu" with _type before parsing. The empty view
 * is toggled only by the result of page 1.
 */
package net.duohuo.magappx.circle.show.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

public class ShowTopicNewFragment extends TabFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; null before that.
     */
    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View x = inflater.inflate(R.layout.include_listview, null);
        ButterKnife.bind(this,x);
        return x;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh defaults to on when the "refreshable" argument is missing.
        listView.isRefreshAble(getArguments().getBoolean("refreshable", true));
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/circle/v1/show/contentTopicNewv2","show_item"){
            @Override
            public void refresh() {
                super.refresh();

            }
        };
        adapter.param("topic_id", getArguments().getString("topic_id"));
        // sort_type is passed on as given, with no default.
        adapter.param("sort_type", getArguments().getString("sort_type"));
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result rs, int pageNo) {
                if (rs.success()) {
                    JSONObject j = rs.json();
                    JSONArray array = j.getJSONArray("list");
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // The null check leaves items without style_type untouched; only an
                            // exact "pintu" gets the _type key.
                            if (obj.getString("style_type") != null && obj.getString("style_type").equals("pintu")) {
                                obj.put("_type", "pintu");
                            }
                        }
                        // The array is serialized again after the loop so the added _type keys are
                        // part of what gets parsed.
                        return TypeBean.parseList(array.toJSONString(), ShowItem.class);
                    }
                }
                return null;
            }
        });
        listView.setAdapter(adapter);

        // The empty view sits in a list header and starts hidden; only the first-page callback
        // makes it visible.
        View listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
        emptyView = listEmptyView.findViewById(R.id.emptylayout);
        ImageView listEmptyImage = emptyView.findViewById(R.id.list_empty_image);
        TextView listEmptyText = emptyView.findViewById(R.id.list_empty_text);
        listEmptyImage.setImageResource(R.drawable.exception_no_content);
        listEmptyText.setText("还没有内容哦~");
        emptyView.setVisibility(View.GONE);
        adapter.set("isShowLine","true");
        listView.addHeaderView(listEmptyView);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageNo) {
                // On page 1 the empty view shows for a failure or for a null or empty list and
                // hides otherwise; later pages, failed or not, leave it as it is.
                if (task.getResult().success()) {
                    if (pageNo == 1) {
                        if (task.getResult().getList() == null || task.getResult().getList().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    if(pageNo == 1){
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The callback and header are in place before this first load starts, so page 1 is always
        // handled by them.
        adapter.refresh();
        listView.setAutoLoad();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
