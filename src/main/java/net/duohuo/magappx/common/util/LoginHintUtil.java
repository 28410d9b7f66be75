/*
 * Shows a cancel / go-to-login dialog to a guest; choosing login runs the login flow and, once it
 * succeeds, recreates the activity so it reloads as a logged-in user.
 */
package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Asks a guest to log in to see the original pictures / videos; after logging in the screen reopens.
 */
public class LoginHintUtil {

    public static void showLoginHint(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Ioc.get(IDialog.class).showDialog(activity, "提示", "登录后才能查看原图和视频", "取消", "去登录", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Any button other than the positive (login) one only closes the dialog.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // The activity may have finished while the user was logging in, so it is
                        // recreated only if still alive.
                        if (!activity.isFinishing()) {
                            activity.recreate();
                        }
                    }
                });
            }
        });
    }
}
