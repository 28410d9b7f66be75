/*
 * Binds a ConcernedUsers entry into the shared user row. A userTop entry is a placeholder that
 * shows only a message. A tap takes the Share stored under "shareInfo" in the adapter, gets or
 * creates the one-to-one conversation with the user, and shows ShareToChatPopWindow over the host
 * Activity.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatAccount;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.chat.bean.ConcernedUsers;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareToChatPopWindow;

/**
 * A mutual follow to share a content to ("shareInfo", the adapter's Share): a tap opens the send dialog
 * of the chat with that user. The placeholder row (userTop) says there is nobody yet.
 */
public class MutualConcernDataView extends DataView<ConcernedUsers> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.sign)
    TextView signV;

    public MutualConcernDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_list_item, null));
    }

    @Override
    public void bindView(ConcernedUsers user) {
        // For the placeholder the head is hidden and the name slot carries the message. The
        // signature is hidden on every row.
        boolean none = user.isUserTop();
        headV.setVisibility(none ? View.GONE : View.VISIBLE);
        signV.setVisibility(View.GONE);
        nameV.setText(none ? "还没有互相关注的好友" : user.getName());
        if (!none) {
            headV.loadCircleView(user.getHead(), R.drawable.default_avatar, true);
        }
    }

    @OnClick(R.id.user_layout)
    public void userClick() {
        Share share = (Share) get("shareInfo");
        // Nothing happens for the placeholder row, or when no Share was put into the adapter.
        if (getData().isUserTop() || share == null) {
            return;
        }
        // The conversation key is MagappChatAccount.user_prefix followed by the user's id, and an
        // existing conversation with that key is reused. The show call needs an Activity context.
        new ShareToChatPopWindow(context, share, MagappChatCore.getInstance().getConversationService()
                .createConversatinIfNotExist(MagappChatAccount.user_prefix + getData().getId(), 1)).show((Activity) context);
    }
}
