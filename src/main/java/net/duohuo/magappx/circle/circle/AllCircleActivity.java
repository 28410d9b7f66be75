/*
 * Lists circles in choose mode so the user can pick where a post goes. onCreate passes a catObj
 * flag object to the rows through the adapter, asks only for circles open to posting, and loads
 * further pages automatically. The first request is made last.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleListRightDataView;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Picks the circle (or board) a post goes to: answers RESULT_OK with "circleId", "fid" and "title".
 */
public class AllCircleActivity extends MagBaseActivity {

    /**
     * Circle-list endpoint, also used with is_post.
     */
    static final String URL = "http://app.circle-portal.example/mag/circle/v1/circle/circleList";

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("选择圈子");
        JSONObject catObj = new JSONObject();
        // isChoose true puts each CircleListRightDataView row in picking mode;
        // GroupJoinedListFragment sends false.
        catObj.put("isChoose", true);
        // isDirectPost false is the second flag the rows read from catObj.
        catObj.put("isDirectPost", false);
        DataPageAdapter adapter = new DataPageAdapter(this, URL, CircleListRightItem.class, CircleListRightDataView.class);
        adapter.set("catObj", catObj);
        // is_post is sent as the string "1" to ask for circles that can be posted to.
        adapter.param("is_post", "1");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
