/*
 * Menu with one item that clears system notifications after a confirmation. Clearing asks the
 * server to delete the user's notifications. Only after a successful result does it delete every
 * stored SystemNotifyDbBean and then call the listener, so a failed request leaves local and
 * server data untouched.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;

/**
 * The system notifications' menu: clearing them deletes the stored ones and the user's notifications on the
 * server, then tells the listener.
 */
public class SystemNotifyDialog extends BottomItemsDialog {

    public interface OnClearListener {
        void OnClearSuccess();
    }

    private OnClearListener onClearListener;

    /**
     * db is captured by the item's action and used only after the server answers.
     */
    public SystemNotifyDialog(final Context context, final DhDB db) {
        super(context);
        addItem("清空系统通知", new Runnable() {
            @Override
            public void run() {
                Ioc.get(IDialog.class).showDialog(context, "提示", "确定清空全部系统通知？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            clear(db);
                        }
                    }
                });
            }
        });
    }

    /**
     * The request carries no parameters. Local deletion waits for the result, so the list stays as
     * it is while the request is pending.
     */
    private void clear(final DhDB db) {
        Net net = Net.url("http://app.example/mag/user/v1/UserNotify/deleteNotify");
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    db.deleteAll(SystemNotifyDbBean.class);
                    // The listener is optional and is read at result time, so one set after the
                    // tap is still called.
                    if (onClearListener != null) {
                        onClearListener.OnClearSuccess();
                    }
                }
            }
        });
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }
}
