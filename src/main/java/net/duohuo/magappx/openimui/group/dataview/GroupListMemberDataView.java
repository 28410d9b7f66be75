/*
 * Shows one group's avatar and name. A tap either shows a toast when the group has no id, or opens
 * a popup that shares the adapter's "shareInfo" Share into that group's chat, creating the
 * conversation first when none exists.
 */
package net.duohuo.magappx.openimui.group.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareToChatPopWindow;

/**
 * A joined group offered as where to share (adapter value "shareInfo"): a tap asks to share into its chat.
 */
public class GroupListMemberDataView extends DataView<GroupListBean> {

    @BindView(R.id.group_avatar)
    SimpleDraweeView groupAvatar;
    @BindView(R.id.group_name)
    TextView groupName;

    public GroupListMemberDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_group_list, null));
    }

    @Override
    public void bindView(GroupListBean group) {
        groupAvatar.setImageURI(group.getPic_tburl());
        groupName.setText(group.getGroupName());
    }

    @OnClick(R.id.group_list_layout)
    void onClick() {
        // A group without an id has no chat to share into, so the tap stops here before any
        // conversation is created.
        if (TextUtils.isEmpty(getData().getGroupId())) {
            Ioc.get(IDialog.class).showToastShort(context, "该群正在审核中");
            return;
        }
        MagappChatConversation conversation = MagappChatCore.getInstance().getConversationService()
                .createConversatinIfNotExist(getData().getGroupId(), MagappChatConversation.TYPE_GROUP);
        // The context passed to the constructor must be an Activity, since the popup is shown on
        // it.
        new ShareToChatPopWindow(context, (Share) get("shareInfo"), conversation).show((Activity) context);
    }
}
