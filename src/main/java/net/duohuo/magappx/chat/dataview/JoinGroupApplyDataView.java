/*
 * Shows one request to join a group: the applicant's head, name and reason. Agree and refuse both
 * call audit, with a status of 1 or -1. audit posts the request's id and, on success, shows a
 * toast and removes the row, so a handled request leaves the list without a reload. A tap on the
 * head opens the applicant's page.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupApplyBean;

/**
 * A request to join a group, with its reason: the manager lets the user in or turns the request down; a
 * handled request leaves the list.
 */
public class JoinGroupApplyDataView extends DataView<GroupApplyBean> {

    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_name)
    TextView nameV;
    @BindView(R.id.cu_reason)
    TextView reasonV;

    public JoinGroupApplyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_group_apply, null));
    }

    @Override
    public void bindView(GroupApplyBean apply) {
        headV.loadView(apply.getHead(), R.color.image_def, true);
        nameV.setText(apply.getName());
        reasonV.setText(apply.getReason());
    }

    @OnClick(R.id.cu_head)
    void onHead() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }

    @OnClick(R.id.cu_agree)
    void onAgree() {
        audit(1, "已同意入群");
    }

    @OnClick(R.id.cu_refuse)
    void onRefuse() {
        audit(-1, "已拒绝");
    }

    /**
     * The status carries the decision: 1 lets the user in and -1 turns the request down. The
     * request's own id is sent, not the user id.
     */
    private void audit(int status, final String done) {
        Net net = Net.url("http://app.example/mag/easemob/ChatGroups/auditApplyJoinMember");
        net.param("id", getData().getId());
        net.param("status", status);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Ioc.get(IDialog.class).showToastShort(context, done);
                    // getPosition is read when the reply arrives. A failed result leaves the row
                    // in place, so the choice can be made again.
                    getAdapter().remove(getPosition());
                }
            }
        });
    }
}
