/*
 * Opened through the grouplist scheme, it lists circles in a single-page, cached list chosen by
 * the type extra. Type "hot" or "new" selects a fixed list. Any other value, including a missing
 * one, shows the circle list for the group given by cateId.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName(value = "grouplist")
public class CircleSortActivity extends MagBaseActivity{

    @Extra
    String cateId;
    @Extra
    String title;
    @Extra
    String type;

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sort);
        setTitle(title);
        setDataList();
    }

    private void setDataList() {
        listView.setBackgroundResource(R.color.white);
        // The literal is compared first, so a null type falls through to the group list instead of
        // failing.
        if ("hot".equals(type)) {
            adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/circle/v1/circle/circleHotList", "circle_item");
        } else if ("new".equals(type)) {
            adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/circle/v1/circle/circleNewList", "circle_item");
        } else {
            adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/circle/v1/circle/circleList", "circle_item");
            adapter.param("group_id", cateId);
        }
        // singlePage and cache are configured before next, so the first request is made with them
        // set.
        adapter.singlePage();
        adapter.cache();
        adapter.next();
        listView.setAdapter(adapter);
        // The load-more footer is hidden because the list is single-page.
        listView.hideMoreView();
    }
}
