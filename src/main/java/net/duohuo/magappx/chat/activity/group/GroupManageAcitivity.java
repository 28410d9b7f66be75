/*
 * Group management screen that opens the group edit scheme, starts SetManagerActivity with both
 * group ids, and posts the join-audit setting when the toggle is tapped. The ids and the audit
 * flag arrive as intent extras. The toggle starts checked only when need_audit is exactly "1".
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class GroupManageAcitivity extends MagBaseActivity {
    @BindView(R.id.apply_toggle)
    ToggleButton applyToggleV;

    @Extra
    String need_audit;

    @Extra
    String groupId;

    @Extra
    String longGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        setTitle("群管理");
        applyToggleV.setChecked("1".equals(need_audit));
    }


    @OnClick(R.id.update)
    public void updateGroupInforClick(View view) {
        UrlSchemeProxy.groupchatedit(getActivity()).id(groupId).go();
    }

    @OnClick(R.id.manage)
    public void setManagerClick(View view) {
        Intent intent = new Intent(getActivity(), SetManagerActivity.class);
        // Both ids are passed on under the same extra names they arrived with.
        intent.putExtra("groupId", groupId);
        intent.putExtra("longGroupId", longGroupId);
        startActivity(intent);
    }

    @OnClick(R.id.apply_toggle)
    public void applyToggleClick(View view) {
        Net net = Net.url("http://app.example/mag/easemob/ChatGroups/updateGroupsAuditStatus");
        net.param("id", groupId);
        // By the time the click handler runs, the ToggleButton has already flipped, so isChecked()
        // gives the user's new choice: 1 when now checked, -1 when not.
        net.param("status", applyToggleV.isChecked() ? 1 : -1);
        net.showProgress(true);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {

            }
        });
    }
}
