/*
 * Loads a group's member list from the server page by page and shows each member as a
 * GroupMemberDataView row. onCreate builds a DataPageAdapter that sends the group id as the
 * request parameter and seeds the adapter's values with the same id and both role flags set to
 * false. It then registers itself for load results and requests the first page. When page 1
 * succeeds, onLoadSuccess puts the member count in the title, swaps in the server's group id and
 * role flags, and redraws the list.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.GroupMemberDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 群成员: the members of a group (its chat id in "groupid"); a tap opens a member's page, and the group's
 * master and managers can mute or remove members.
 */
@SchemeName("groupMember")
public class GroupMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    /**
     * The chat group id this screen lists. It is sent as the "groupid" request parameter and is
     * the fallback id when the response carries none.
     */
    @Extra
    String groupid;

    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.toast)
    View toastV;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        setTitle("群成员");
        toastV.setVisibility(View.GONE);
        adapter = new DataPageAdapter(this, "http://app.example/mag/easemob/ChatGroups/pageChatGroupUserv2",
                GroupMemberBean.class, GroupMemberDataView.class);
        adapter.param("groupid", groupid);
        // Defaults that hold until the first page answers, so rows bound early act as if the
        // viewer were neither master nor manager.
        adapter.set("group_id", groupid);
        adapter.set("id", groupid);
        adapter.set("isManager", false);
        adapter.set("is_master", false);
        // Registered before next() so the first page's result also reaches onLoadSuccess.
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        Result result = task.getResult();
        // Only the first page updates the title and roles. A failed first load leaves the default
        // title and the false flags.
        if (page == 1 && result.success()) {
            // For example, a members_number of 12 gives the title "群成员(12)".
            setTitle("群成员(" + SafeJsonUtil.getInteger(result.get("members_number")) + ")");
            // Uses the intent's group id when the response has no group_id.
            adapter.set("id", result.get("group_id") == null ? groupid : result.get("group_id"));
            adapter.set("isManager", SafeJsonUtil.getBoolean(result.get("is_manager")));
            adapter.set("is_master", SafeJsonUtil.getBoolean(result.get("is_master")));
            // Rebinds the rows already drawn so they pick up the new role flags.
            adapter.notifyDataSetChanged();
        }
    }
}
