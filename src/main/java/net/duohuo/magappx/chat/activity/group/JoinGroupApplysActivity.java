/*
 * Shows the paged list of requests to join one group chat. The group id comes in as an extra and
 * is sent with each page request. Each returned GroupApplyBean is rendered by
 * JoinGroupApplyDataView. An empty-state box with a notice icon and text is shown when the list
 * has no rows.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupApplyBean;
import net.duohuo.magappx.chat.dataview.JoinGroupApplyDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 入群申请页面
 */
@SchemeName("groupchatapplylist")
public class JoinGroupApplysActivity extends MagBaseActivity {


    /**
     * Filled from the launch extra before onCreate runs, and sent to the server as the "id"
     * parameter.
     */
    @Extra
    String groupId;
    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_manager);
        setTitle("入群申请");
        // The adapter ties the endpoint, the bean class each row is parsed into, and the view
        // class that renders it.
        adapter = new DataPageAdapter(getActivity(), "http://app.forum.example/mag/easemob/ChatGroups/pageApplyJoinMember", GroupApplyBean.class, JoinGroupApplyDataView.class);
        // The id parameter is set before next() so that the first page request already carries the
        // group id.
        adapter.param("id",groupId);
        adapter.next();
        listV.setAdapter(adapter);

        // A ViewStub can be inflated only once, and the inflated box takes its place in the
        // layout.
        View emptyBox = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView emptyImage = (ImageView) emptyBox.findViewById(R.id.list_empty_image);
        TextView emptyCont = (TextView) emptyBox.findViewById(R.id.list_empty_text);
        emptyImage.setImageResource(R.drawable.exception_no_notification_message);
        emptyCont.setText("暂无入群申请");
        // The list shows this box instead of rows while the adapter holds no items.
        listV.setEmptyView(emptyBox);


    }
}
