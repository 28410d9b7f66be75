/*
 * Renders one row of a group's muted-user list, with avatar, certification tag, name and two
 * swipe-menu actions. One action lifts the mute by POSTing to deleteBlocksUser, and the other
 * removes the user from the group through API.Chat.removeGroupsUser. The actions are shown only
 * when the "is_master" or "isManager" value read through get() is true. After a confirmed and
 * successful request, the row's entry is removed from the adapter's list and the list redraws.
 * Both click handlers close the swipe menu as soon as the dialog is shown, without waiting for the
 * answer.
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
import net.duohuo.magappx.chat.bean.GroupBlackBean;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

public class BlackListDataView extends DataView<GroupBlackBean> {
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.panel_addBlack)
    TextView panelAddBlack;
    @BindView(R.id.remove)
    TextView removeV;
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayoutV;
    /**
     * Shares this row's view and fills the name part of it from the same bean.
     */
    UserNameDataView userNameDataView;

    public BlackListDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_group_member, null);
        setView(view);
        userNameDataView = new UserNameDataView(context, view);
    }

    @Override
    public void bindView(GroupBlackBean data) {
        // Loads the avatar with the image_def colour as placeholder. The boolean argument is
        // passed to the core image view.
        headV.loadView(data.getHead(), R.color.image_def,true);
        userNameDataView.setData(data);
        if(TextUtils.isEmpty(data.getCertPicUrl())){
            headTag.setVisibility(View.GONE);
        }else{
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(data.getCertPicUrl(), R.color.image_def,true);
        }

        // Both flags are unboxed from get(), so the host must supply both keys as Booleans, or the
        // cast throws a NullPointerException.
        boolean isMaster = (boolean) get("is_master");
        boolean isManager = (boolean) get("isManager");

        // The label "取消禁言" (lift mute) is set again on every bind.
        panelAddBlack.setText("取消禁言");
        if (isMaster || isManager) {
            panelAddBlack.setVisibility(View.VISIBLE);
            removeV.setVisibility(View.VISIBLE);
        } else {
            panelAddBlack.setVisibility(View.GONE);
            removeV.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.panel_addBlack)
    public void removeBlack() {
        // The unmute request takes its group id from the "group_id" value.
        final String groupid = (String) get("group_id");
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定要取消此用户禁言吗？", new DialogCallBack() {
            @Override
            public void onClick(int whichButton) {
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    Net url = Net.url("http://app.forum.example/mag/easemob/ChatGroups/deleteBlocksUser");
                    url.param("groupid", groupid);
                    // getData() is read when the user confirms, so it refers to the bean bound at
                    // that moment.
                    url.param("user_id", getData().getUserId());
                    url.post(new Task<Result>() {
                        @Override
                        public void onResult(Result r) {
                            if (r.success()) {
                                Ioc.get(IDialog.class).showToastShort(getContext(), "取消禁言成功");
                                // getPosition() is read when the response arrives. After the
                                // removal, each later row's index drops by one.
                                getAdapter().getValues().remove(getPosition());
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        // Runs right after the dialog is shown, while the user is still answering it.
        swipeMenuLayoutV.quickClose();
    }

    @OnClick(R.id.remove)
    public void removedClick(View view) {
        // Removal takes its group id from the "id" value, not "group_id".
        final String groupid = (String) get("id");
        boolean isMaster = (boolean)get("is_master");
        boolean isManager = (boolean) get("isManager");
        // The role check is repeated here. Without either flag, no dialog opens and the swipe menu
        // only closes.
        if (isMaster||isManager){
            Ioc.get(IDialog.class).showDialog(context, "提示", "确认将用户\""+getData().getName()+"\"移出群聊么？", new DialogCallBack() {
                @Override
                public void onClick(int whichButton) {
                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        Net url = Net.url(API.Chat.removeGroupsUser);
                        url.param("id", groupid);
                        url.param("user_id", getData().getUserId());
                        // Removal uses GET, while lifting a mute uses POST.
                        url.get(new Task<Result>() {
                            @Override
                            public void onResult(Result r) {
                                if (r.success()) {
                                    Ioc.get(IDialog.class).showToastShort(getContext(), "移出群聊成功");
                                    getAdapter().getValues().remove(getPosition());
                                    getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });

        }
        swipeMenuLayoutV.quickClose();
    }
}
