/*
 * Shows one manager of a group, reusing the member row layout with the mute action hidden and the
 * remove action relabelled. A tap opens the manager's page. Remove asks for confirmation, then
 * posts the manager's user id together with the adapter value "group_id". The row is dropped once
 * the server reports success.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

/**
 * A manager of a group (adapter value "group_id"): a tap opens the manager's page; sliding it open offers
 * taking the manager role away.
 */
public class GroupSetManagerDataView extends DataView<GroupMemberBean> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.panel_addBlack)
    View muteV;
    @BindView(R.id.remove)
    TextView removeV;
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayout;

    public GroupSetManagerDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_group_member, null));
        // The mute action is hidden once here and bindView never changes it, so it stays hidden on
        // every binding.
        muteV.setVisibility(View.GONE);
        // The remove label is replaced once. bindView sets only the head, name and badge.
        removeV.setText("移除");
    }

    @Override
    public void bindView(GroupMemberBean manager) {
        headV.loadView(manager.getHead(), R.color.image_def, true);
        // Unlike the member row, the name carries no role suffix.
        nameV.setText(manager.getName());
        headTag.setVisibility(TextUtils.isEmpty(manager.getCertPicUrl()) ? View.GONE : View.VISIBLE);
        headTag.loadView(manager.getCertPicUrl(), R.color.image_def);
    }

    @OnClick(R.id.item)
    void onItemClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }

    @OnClick(R.id.remove)
    void onRemove() {
        // The swipe menu is closed before the dialog, so the row returns to place whatever the
        // answer.
        swipeMenuLayout.quickClose();
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定取消\"" + getData().getName() + "\"的管理员身份吗？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Any answer other than the positive button leaves the manager role unchanged.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                Net net = Net.url("http://app.example/mag/easemob/ChatGroups/removeGroupsManager");
                // The group id goes out as "id" here, whereas the member row sends it as
                // "groupid".
                net.param("id", get("group_id"));
                net.param("user_id", getData().getUserId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // Only a successful reply removes the row. A failure leaves it without
                            // any message.
                            getAdapter().remove(getPosition());
                        }
                    }
                });
            }
        });
    }
}
