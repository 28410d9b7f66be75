/*
 * Shows one message of the service chat as a bubble. The side comes from the message's own flag
 * isOwn, not from comparing user ids. The user's bubble takes the head from UserPreference, and
 * the service's head is loaded with null and the default avatar resource. Only the visible side
 * receives the text, with faces rendered.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ServiceChatBean;
import net.duohuo.magappx.chat.util.ChatTimeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * One message of the chat with the site's service: the user's on the right, the service's on the left.
 */
public class ServiceChatDataView extends DataView<ServiceChatBean> {

    @BindView(R.id.cu_time)
    TextView timeV;
    @BindView(R.id.cu_left)
    View leftV;
    @BindView(R.id.cu_left_head)
    FrescoImageView leftHeadV;
    @BindView(R.id.cu_left_content)
    TextView leftContentV;
    @BindView(R.id.cu_right)
    View rightV;
    @BindView(R.id.cu_right_head)
    FrescoImageView rightHeadV;
    @BindView(R.id.cu_right_content)
    TextView rightContentV;

    public ServiceChatDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_bubble, null));
    }

    @Override
    public void bindView(ServiceChatBean message) {
        boolean mine = message.isOwn();
        // create_time is formatted by ChatTimeUtil, the same as the letter bubbles.
        timeV.setText(ChatTimeUtil.format(message.getCreate_time()));
        leftV.setVisibility(mine ? View.GONE : View.VISIBLE);
        rightV.setVisibility(mine ? View.VISIBLE : View.GONE);
        if (mine) {
            // The user's own head comes from the stored login, not from the message.
            rightHeadV.loadView(Ioc.get(UserPreference.class).getHead(), R.drawable.default_avatar, true);
        } else {
            leftHeadV.loadView(null, R.drawable.default_avatar, true);
        }
        (mine ? rightContentV : leftContentV).setText(TextFaceUtil.chatParseFaceLink(message.getContent()));
    }
}
