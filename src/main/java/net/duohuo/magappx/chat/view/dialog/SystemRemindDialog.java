/*
 * Menu with one item that clears system reminders after a confirmation. Unlike SystemNotifyDialog,
 * no request is made: on the positive button it deletes every stored SystemRemindDbBean at once,
 * then calls the listener if one is set.
 */
package net.duohuo.magappx.chat.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;

/**
 * The system reminders' menu: clearing deletes the stored reminders (the server sends only newer ones).
 */
public class SystemRemindDialog extends BottomItemsDialog {

    public interface OnClearListener {
        void OnClearSuccess();
    }

    private OnClearListener onClearListener;

    public SystemRemindDialog(final Context context, final DhDB db) {
        super(context);
        addItem("清空系统提醒", new Runnable() {
            @Override
            public void run() {
                Ioc.get(IDialog.class).showDialog(context, "提示", "确定清空全部系统提醒？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The deletion runs on the dialog callback before the listener, so the
                            // listener sees an empty table.
                            db.deleteAll(SystemRemindDbBean.class);
                            // Without a listener the rows are still deleted; the caller's list is
                            // just not told to refresh.
                            if (onClearListener != null) {
                                onClearListener.OnClearSuccess();
                            }
                        }
                    }
                });
            }
        });
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }
}
