/*
 * Builds the bottom menu shown for a member tapped in a group chat. Every viewer gets the profile
 * item; only a manager also gets the mute and remove items, and both go through confirm. confirm
 * asks first and, on the positive button, posts the group and member ids to the endpoint, with a
 * toast only on success. Unlike ChatBottomDialog, the constructor never calls show(), so the
 * caller must.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.API;
import net.duohuo.magappx.openimui.chat.ChatView;

/**
 * What a group's manager can do with a member tapped in the chat: see the profile, mute the member in the
 * group or remove the member from it.
 */
public class BottomGroupPanelDialog extends BottomItemsDialog {

    private final ChatView activity;
    private final String userId;
    private final String groupId;
    private final String name;

    /**
     * @param chatUserId     the member's chat id (user prefix + user id)
     * @param conversationId the group's chat id, used while groupId is not known yet
     */
    public BottomGroupPanelDialog(ChatView activity, String chatUserId, String conversationId, String groupId, String name,
                                  boolean isManager) {
        super(activity);
        this.activity = activity;
        // replace strips every occurrence of the prefix, not only a leading one. For example,
        // prefix + "123" gives "123"; an id without the prefix passes through unchanged.
        this.userId = chatUserId.replace(MagappChatCore.user_prefix, "");
        // TextUtils.isEmpty is true for both null and "", so either falls back to the conversation
        // id.
        this.groupId = TextUtils.isEmpty(groupId) ? conversationId : groupId;
        this.name = name;
        addItem("查看资料", new Runnable() {
            @Override
            public void run() {
                UrlSchemeProxy.userHome(BottomGroupPanelDialog.this.activity).userId(userId).go();
            }
        });
        // Non-managers see a one-item menu; the flag is read once here, so changing roles later
        // needs a new dialog.
        if (isManager) {
            addItem("禁言", new Runnable() {
                @Override
                public void run() {
                    // The mute endpoint is a literal URL while removal uses the API constant; both
                    // go through the same confirm flow and parameters.
                    confirm("确定禁言\"" + BottomGroupPanelDialog.this.name + "\"吗？",
                            "http://app.example/mag/easemob/ChatGroups/addBlocksUser", "禁言成功");
                }
            });
            addItem("移出群聊", new Runnable() {
                @Override
                public void run() {
                    confirm("确认将用户\"" + BottomGroupPanelDialog.this.name + "\"移出群聊么？", API.Chat.removeGroupsUser, "移出群聊成功");
                }
            });
        }
    }

    /**
     * question is the confirmation text, url the endpoint to post to, done the toast shown when
     * the server reports success. A failed result shows nothing.
     */
    private void confirm(String question, final String url, final String done) {
        Ioc.get(IDialog.class).showDialog(activity, "提示", question, new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Any value other than the positive button ends here without a request.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                Net net = Net.url(url);
                // The group id is sent under both "id" and "groupid", so both endpoints get the
                // same three parameters.
                net.param("id", groupId);
                net.param("groupid", groupId);
                net.param("user_id", userId);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            activity.showToast(done);
                        }
                    }
                });
            }
        });
    }
}
