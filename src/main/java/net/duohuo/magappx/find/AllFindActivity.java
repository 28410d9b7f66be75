/*
 * Shows the full-screen list of all activities. It loads the shared list layout, sets the title,
 * and feeds the list view from a paging adapter built with the activity-list endpoint and the
 * "find_item" string.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("activitylist")
public class AllFindActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;

    DataPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("全部活动");
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/activity/v1/activity/activityListAll", "find_item");
        // The adapter is configured and started before it is attached to the list view.
        adapter.cache();
        adapter.next();
        listView.setBackgroundResource(R.color.white);
        listView.setAutoLoad();
        listView.setAdapter(adapter);
    }
}
