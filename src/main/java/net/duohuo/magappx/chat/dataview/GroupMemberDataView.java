/*
 * Binds one member of a group's member list and offers moderation of that member. The adapter
 * values "is_master" and "isManager" describe the viewing user, and they are weighed against the
 * member's own role to decide whether the mute and remove actions appear. Both actions go through
 * act, which confirms in a dialog and posts to the server. After a successful post act shows a
 * toast, and for a removal it also drops the row from the adapter.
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
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

/**
 * A member of a group's member list (adapter values "group_id", "id", "isManager", "is_master"). A tap opens
 * the member's page; the group's master and managers slide a member open to mute or remove it.
 */
public class GroupMemberDataView extends DataView<GroupMemberBean> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.panel_addBlack)
    TextView muteV;
    @BindView(R.id.remove)
    TextView removeV;
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayout;

    public GroupMemberDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_group_member, null));
    }

    @Override
    public void bindView(GroupMemberBean member) {
        headV.loadView(member.getHead(), R.color.image_def, true);
        // The master check comes first, so a member flagged as both master and manager shows only
        // the master suffix.
        nameV.setText(member.getName() + (member.is_master() ? "（群主）" : member.is_manager() ? "（管理员）" : ""));
        headTag.setVisibility(TextUtils.isEmpty(member.getCertPicUrl()) ? View.GONE : View.VISIBLE);
        headTag.loadView(member.getCertPicUrl(), R.color.image_def);
        // Only Boolean.TRUE counts. A missing or non-Boolean adapter value means the viewer has no
        // rights.
        boolean canManage = Boolean.TRUE.equals(get("is_master")) || Boolean.TRUE.equals(get("isManager"));
        // The master may act on every member except the master. A manager may act only on ordinary
        // members. A manager viewing an ordinary member gives true. The same manager viewing
        // another manager fails both "is_master" and !is_manager, so the actions stay hidden.
        boolean manageable = canManage && !member.is_master() && (Boolean.TRUE.equals(get("is_master")) || !member.is_manager());
        muteV.setText("禁言");
        muteV.setVisibility(manageable ? View.VISIBLE : View.GONE);
        removeV.setVisibility(manageable ? View.VISIBLE : View.GONE);
        // Swiping is turned off together with the buttons, so a row without actions cannot be slid
        // open.
        swipeMenuLayout.setSwipeEnable(manageable);
    }

    @OnClick(R.id.item)
    void onItemClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }

    @OnClick(R.id.panel_addBlack)
    void onMute() {
        // A successful mute keeps the member in the list. Only a removal drops the row, as act
        // decides by the URL.
        act("确定禁言\"" + getData().getName() + "\"吗？", "http://app.example/mag/easemob/ChatGroups/addBlocksUser", "禁言成功");
    }

    @OnClick(R.id.remove)
    void onRemove() {
        act("确认将用户\"" + getData().getName() + "\"移出群聊么？", API.Chat.removeGroupsUser, "移出群聊成功");
    }

    /** Asks, then posts the member's user_id with the group to url; a removed or muted member leaves the list. */
    private void act(String question, final String url, final String done) {
        // The swipe menu is closed before the dialog appears, so the row is back in place whatever
        // the answer.
        swipeMenuLayout.quickClose();
        Ioc.get(IDialog.class).showDialog(context, "提示", question, new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                Net net = Net.url(url);
                // Both "id" and "group_id" come from adapter values that the page owning the
                // adapter sets.
                net.param("id", get("id"));
                net.param("groupid", get("group_id"));
                net.param("user_id", getData().getUserId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // On a failed result nothing changes on screen.
                        if (result.success()) {
                            Ioc.get(IDialog.class).showToastShort(context, done);
                            // The URL picks the follow-up: only the removal endpoint drops the
                            // row. getPosition is read when the reply arrives, so it is the row's
                            // position at that moment.
                            if (url.equals(API.Chat.removeGroupsUser)) {
                                getAdapter().remove(getPosition());
                            }
                        }
                    }
                });
            }
        });
    }
}
