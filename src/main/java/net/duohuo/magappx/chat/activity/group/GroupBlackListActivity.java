/*
 * Lists the users on a chat group's block list, one page at a time, through a DataPageAdapter.
 * Each row is drawn by BlackListDataView. The group id and the caller's role flags are read from
 * the Intent and stored on the adapter. The title shows a count that is set from two places: the
 * adapter's item count whenever its data changes, and the server's members_number when page 1
 * loads. When the list is empty, a placeholder view inflated from a ViewStub is shown.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupBlackBean;
import net.duohuo.magappx.chat.dataview.BlackListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupBlack")
public class GroupBlackListActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.group_black_list_lv)
    MagListView groupBlackListLv;
    private DataPageAdapter adapter;
    /**
     * The four fields below are read straight from the Intent in initAdapter, not injected by
     * annotation.
     */
    boolean isManager;
    boolean is_master;
    String id;
    String group_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_black_list);
        initAdapter();

    }

    private void initAdapter() {
        Intent intent = getIntent();
        // The extra key is "groupId", while the request parameter is "groupid" and the adapter key
        // is "group_id".
        group_id = intent.getStringExtra("groupId");
        isManager = intent.getBooleanExtra("isManager", false);
        is_master = intent.getBooleanExtra("is_master", false);
        id = intent.getStringExtra("id");
        adapter = new DataPageAdapter(this, "http://host.example/mag/easemob/ChatGroups/listChatGroupBlocksUserv2", GroupBlackBean.class, BlackListDataView.class);
        // groupid goes into the request. The values passed to set are only stored on the adapter
        // under the keys shown.
        adapter.param("groupid", group_id);
        adapter.cache();
        adapter.set("group_id",  group_id);
        adapter.set("isManager", isManager);
        adapter.set("is_master", is_master);
        adapter.set("id", id);
        adapter.addOnLoadSuccessCallBack(this);
        // Requests the first page.
        adapter.next();
        groupBlackListLv.setAdapter(adapter);
        // The ViewStub is inflated once here. After that the list shows it automatically whenever
        // the adapter has no items.
        View emptyBox = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView emptyImage = emptyBox.findViewById(R.id.list_empty_image);
        TextView emptyText = emptyBox.findViewById(R.id.list_empty_text);
        emptyImage.setImageResource(R.drawable.blacklist);
        emptyText.setText("暂无禁言用户");
        groupBlackListLv.setEmptyView(emptyBox);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Whenever the data changes, the title shows the number of rows the adapter
                // currently holds.
                getNavigator().setTitle("小黑屋(" + adapter.getCount() + ")");

            }
        });

    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task.getResult().success()) {
            if (page == 1) {
                int members_number = (Integer) task.getResult().get("members_number");
                getNavigator().setTitle("小黑屋(" + members_number + ")");
            }
        }
    }
}
