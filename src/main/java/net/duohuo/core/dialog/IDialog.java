package net.duohuo.core.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;

/**
 * App-wide dialogs and toasts (Ioc binds it to {@link DialogImpl}).
 */
public interface IDialog {

    /** Confirm dialog with the default cancel / OK buttons. */
    Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack);

    /** An empty button text hides that button. */
    Dialog showDialog(Context context, String title, String msg, String negative, String positive, DialogCallBack callBack);

    Dialog showDialog(Context context, String title, String msg, String negative, String positive, boolean cancelable, DialogCallBack callBack);

    Dialog showItemDialog(Context context, String title, CharSequence[] items, DialogCallBack callBack);

    void showToastShort(Context context, String msg);

    void showToastLong(Context context, String msg);

    /** A modal progress dialog; the caller closes it with dismissAllowingStateLoss(). */
    DialogFragment showProgress(Context context, String msg);
}
