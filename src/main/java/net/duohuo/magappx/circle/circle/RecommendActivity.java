/*
 * Shows the auto-loading, paged list of recommended circles from the fixed URL, each row drawn by
 * CircleListRightDataView. onCreate sets the shared catObj value and the empty-state header,
 * attaches the adapter and then requests the first page. There is no user input and nothing else
 * happens after that.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.circle.dataview.CircleListRightDataView;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The circles the site recommends; each opens the circle and can be joined or left.
 */
@SchemeName("recommend")
public class RecommendActivity extends MagBaseActivity {

    static final String URL = "http://app.circle-portal.example/mag/circle/v1/circle/circleRecommend";

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("推荐圈子");
        DataPageAdapter adapter = new DataPageAdapter(this, URL, CircleListRightItem.class, CircleListRightDataView.class);
        // The same catObj object, with isChoose false, is set on the search and joined-circle
        // lists too. Data views read it through get("catObj"), as CircleListLeftDataView does.
        // This one carries no catid.
        adapter.set("catObj", new JSONObject().fluentPut("isChoose", false));
        CircleLists.emptyHeader(this, listView, adapter, "暂无推荐圈子");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
