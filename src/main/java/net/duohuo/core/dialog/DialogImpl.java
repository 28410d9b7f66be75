/*
 * Shows dialogs, toasts and a progress dialog for whatever context the caller has. Every dialog is
 * built on the activity that activityOf finds, because a dialog window needs an activity;
 * activityOf unwraps ContextWrapper layers and otherwise falls back to Ioc's current activity. The
 * shorter showDialog overloads feed into the seven-argument one. That one wires a single listener
 * to both buttons and passes the button constant to the callback. Toasts always use an application
 * context and are posted to the main looper when they are called from another thread.
 */
package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import net.duohuo.core.ioc.Ioc;

/**
 * Default {@link IDialog}: framework AlertDialogs, Toasts and a progress DialogFragment.
 */
public class DialogImpl implements IDialog {

    /**
     * Tied to the main looper, so runnables posted here run on the UI thread whichever thread
     * called toast.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack) {
        // Uses the default negative and positive button texts, and the dialog can be cancelled.
        return showDialog(context, title, msg, "取消", "确定", true, callBack);
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, String negative, String positive, DialogCallBack callBack) {
        return showDialog(context, title, msg, negative, positive, true, callBack);
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, String negative, String positive, boolean cancelable, final DialogCallBack callBack) {
        // One listener serves both buttons, and which tells BUTTON_POSITIVE from BUTTON_NEGATIVE;
        // with a null callBack a click only closes the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onClick(which);
                }
            }
        };
        // Built on the activity rather than the given context, because an application context has
        // no window token for a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activityOf(context))
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        // A null or empty text leaves that button out; if both are empty, the dialog has no
        // buttons and closes only by back or outside touch when cancelable.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, listener);
        }
        return builder.show();
    }

    @Override
    public Dialog showItemDialog(Context context, String title, CharSequence[] items, final DialogCallBack callBack) {
        return new AlertDialog.Builder(activityOf(context))
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in items, for example 2 for the
                        // third entry.
                        if (callBack != null) {
                            callBack.onClick(which);
                        }
                    }
                })
                .show();
    }

    @Override
    public void showToastShort(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToastLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    private void toast(Context context, final String msg, final int duration) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding on to the activity; a null context
        // falls back to Ioc's application.
        final Context ctx = context != null ? context.getApplicationContext() : Ioc.getApplicationContext();
        // Toast.makeText needs a looper thread, so calls from a background thread are posted to
        // the main handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, duration).show();
                }
            });
        }
    }

    @Override
    public DialogFragment showProgress(Context context, String msg) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        // The message is stored in the arguments, which survive fragment recreation, so
        // onCreateDialog can read it again after a rotation.
        args.putString("msg", msg);
        fragment.setArguments(args);
        // Neither back nor an outside touch closes it; only the caller's dismissAllowingStateLoss
        // does.
        fragment.setCancelable(false);
        Activity activity = activityOf(context);
        if (activity != null) {
            // commitAllowingStateLoss lets the dialog be shown even after the activity has saved
            // its state.
            activity.getFragmentManager().beginTransaction().add(fragment, "dh_progress").commitAllowingStateLoss();
            try {
                // Runs the add right away so the dialog appears before this method returns.
                activity.getFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                // inside another transaction: the dialog shows once that one ends
            }
        }
        // Returned even when no activity was found; in that case it was never added, and its
        // dismissAllowingStateLoss does nothing because it has no fragment manager.
        return fragment;
    }

    /** The activity behind a context, else the current one (dialogs need an activity window). */
    private static Activity activityOf(Context context) {
        Context c = context;
        // For example, a ContextThemeWrapper around an activity unwraps to that activity, while an
        // application context stops the loop without finding one.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : Ioc.getCurrentActivity();
    }

    /** Progress dialog kept across configuration changes. */
    public static class ProgressFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getArguments().getString("msg"));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void dismissAllowingStateLoss() {
            // A fragment that was never added, or has already been removed, has no manager, which
            // the superclass dismissal needs.
            if (getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }
        }
    }
}
