/*
 * Renders one friend-request row with the avatar, an optional certification badge and medal, the
 * name, the request message, and either an agree button or an agreed label depending on status.
 * Tapping agree posts the request id, and on success swaps the buttons and sends a fixed
 * acceptance text through a one-to-one conversation with the requester. Tapping delete posts a
 * delete request, then calls setCallback on the hosting ChatApplyActivity. Tapping the avatar
 * opens the requester's home page. All three listeners are reattached on every bind and capture
 * that bind's bean.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatAccount;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.chat.activity.ChatApplyActivity;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

/**
 * 好友申请列表
 */
public class ChatApplicationDataView extends DataView<ChatApplicationBean> {
    @BindView(R.id.re_avatar)
    RelativeLayout reAvatar;

    @BindView(R.id.iv_avatar)
    FrescoImageView ivAvatar;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.medal)
    SimpleDraweeView medalV;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * tvAgree and tvAgreed are always toggled as a pair, so exactly one of them is visible.
     */
    @BindView(R.id.tv_agree)
    Button tvAgree;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tv_agreed)
    TextView tvAgreed;
    @BindView(R.id.re_parent)
    RelativeLayout reParent;

    public ChatApplicationDataView(Context context) {
        super(context);

        setView(View.inflate(context,R.layout.chatapplication_item,null));
    }

    @Override
    public void bindView(final ChatApplicationBean chatApplicationBean) {
        ivAvatar.loadView(chatApplicationBean.getHead(), R.drawable.default_avatar,true);
        // TextUtils.isEmpty treats null and "" alike, and both branches set visibility, so a badge
        // from an earlier bind never stays shown.
        if(!TextUtils.isEmpty(chatApplicationBean.getCertPicUrl())){
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(chatApplicationBean.getCertPicUrl(),R.color.image_def);
        } else {
            headTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(chatApplicationBean.getMedalPicUrl())) {
            medalV.setVisibility(View.VISIBLE);
            FrescoResizeUtil.loadPic(medalV, chatApplicationBean.getMedalPicUrl());
        } else {
            medalV.setVisibility(View.GONE);
        }
        tvName.setText(chatApplicationBean.getName());
        tvContent.setText(chatApplicationBean.getApply_message());
        // Only status 0 shows the agree button; any other value, for example 1 or 2, shows the
        // agreed label instead.
        if (chatApplicationBean.getStatus()==0){
            tvAgree.setVisibility(View.VISIBLE);
            tvAgreed.setVisibility(View.GONE);
        }else {
            tvAgree.setVisibility(View.GONE);
            tvAgreed.setVisibility(View.VISIBLE);
        }
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Net net = Net.url("http://api.example/mag/user/v1/UserRelation/applyAgree");
                net.param("id", chatApplicationBean.getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // The buttons flip only after the server confirms, so the row never
                            // shows agreed for a request the server rejected.
                            tvAgree.setVisibility(View.GONE);
                            tvAgreed.setVisibility(View.VISIBLE);

                            //发送消息
                            MagappChatConversation conversation = MagappChatCore.getInstance().getConversationService().createConversatinIfNotExist(MagappChatAccount.user_prefix +chatApplicationBean.getFriend_id() , 1);
                            // The peer id is MagappChatAccount.user_prefix followed by friend_id,
                            // and the conversation is created first if it does not exist. Both
                            // send callbacks are empty, so the row's state does not depend on
                            // whether the message goes out.
                            conversation.sendMessage(conversation.getMessageCreater().createTextMessage("我已同意你的聊天申请，现在开始聊天吧！"), new MagappChatConversation.OnSendCallback() {
                                @Override
                                public void onSucess() {
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                        } else {
                            // On failure the agree button is shown again, letting the user retry
                            // the same request id.
                            tvAgree.setVisibility(View.VISIBLE);
                            tvAgreed.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Net net = Net.url("http://api.example/mag/user/v1/UserRelation/delFriendApply");
                    net.param("id", chatApplicationBean.getId());
                    // post returns before the result arrives, so the setCallback call below runs
                    // right after dispatch rather than after deletion. If the context is not a
                    // ChatApplyActivity, the cast throws and the empty catch swallows it.
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()){
                                // The "agreeOrdelApply" event fires only on success, but
                                // notifyChange below runs whatever the result.
                                Ioc.get(EventBus.class).fireEvent("agreeOrdelApply");
                            }
                            notifyChange();
                        }
                    });
                    ((ChatApplyActivity) getContext()).setCallback();
                } catch (Exception e) {
                }
            }
        });

        reAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by friend_id, the requester's user id, not by the application id used
                // in the requests above.
                UrlSchemeProxy.userHome(context).userId(chatApplicationBean.getFriend_id()).go();

            }
        });
    }

}
