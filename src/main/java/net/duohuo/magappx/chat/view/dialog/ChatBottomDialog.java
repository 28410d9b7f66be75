/*
 * Builds and immediately shows the "more" menu for a one-to-one chat. The profile item opens the
 * user's home. Clearing and blacklisting each go through ask, which runs the follow-up only on the
 * positive button. Clearing deletes the chat's stored rows locally and empties the adapter.
 * Blacklisting is a server call that changes nothing locally.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.database.DbUtil;
import net.duohuo.magapp.chat.database.MessageRow;
import net.duohuo.magappx.openimui.adaptre.ChatMsgAdapter;

/**
 * The "more" menu of a chat with a person, shown as soon as it is made: the person's profile, clearing the
 * chat's messages, blacklisting the person.
 */
public class ChatBottomDialog extends BottomItemsDialog {

    private final Activity activity;
    private final String chatId;
    private final ChatMsgAdapter adapter;

    /** @param chatId the person's chat id (user prefix + user id) */
    public ChatBottomDialog(Activity activity, String chatId, ChatMsgAdapter adapter) {
        super(activity);
        this.activity = activity;
        this.chatId = chatId;
        this.adapter = adapter;
        // Computed once and captured by the profile and blacklist actions. Every occurrence of the
        // prefix is removed.
        final String userId = chatId.replace(MagappChatCore.user_prefix, "");
        addItem("查看资料", new Runnable() {
            @Override
            public void run() {
                UrlSchemeProxy.userHome(ChatBottomDialog.this.activity).userId(userId).go();
            }
        });
        addItem("清空聊天记录", new Runnable() {
            @Override
            public void run() {
                ask("确定清空与TA的聊天记录吗？", new Runnable() {
                    @Override
                    public void run() {
                        clearMessages();
                    }
                });
            }
        });
        addItem("加入黑名单", new Runnable() {
            @Override
            public void run() {
                ask("加入黑名单后，对方将无法给你发消息，确定吗？", new Runnable() {
                    @Override
                    public void run() {
                        blacklist(userId);
                    }
                });
            }
        });
        // Called last so all three items exist before the dialog appears; callers must not show it
        // again.
        show();
    }

    /**
     * then runs on the UI callback of the confirmation; any other button drops it.
     */
    private void ask(String question, final Runnable then) {
        Ioc.get(IDialog.class).showDialog(activity, "提示", question, new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    then.run();
                }
            }
        });
    }

    /**
     * Rows are deleted one by one from whatever the query returns for this chat id.
     */
    private void clearMessages() {
        DbUtil db = DbUtil.getInstance();
        for (MessageRow row : db.messages(chatId, 0, Integer.MAX_VALUE)) {
            db.delete(row);
        }
        // With a null adapter only the database is cleared. Otherwise the in-memory list is
        // emptied and redrawn so the screen matches at once.
        if (adapter != null) {
            adapter.getMessageList().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the server is told. The toast appears on success; a failure is silent.
     */
    private void blacklist(String userId) {
        Net net = Net.url("http://app.example/mag/user/v1/user/addUserToBlack");
        net.param("black_id", userId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Ioc.get(IDialog.class).showToastShort(activity, "已加入黑名单");
                }
            }
        });
    }
}
