/*
 * Lists the account-cancellation terms from the site configuration as numbered rows. The button
 * opens a confirm dialog, and only after confirmation is the cancellation request posted. Only a
 * successful reply leads to the logout event, the local logout and closing the screen.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Cancelling the account: the site's terms (SiteConfig.globalUserWriteOffTxt), then, once confirmed,
 * the server deletes the account and the app logs out.
 */
public class AccountCancleInstructionActivity extends MagBaseActivity {

    @Inject
    SiteConfig siteConfig;
    @BindView(R.id.layout)
    LinearLayout containerV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_account_cancel_activity);
        setTitle("注销须知");
        // Each string becomes one row; with an empty list the container stays empty and only the
        // button remains.
        List<String> terms = siteConfig.globalUserWriteOffTxt;
        for (int i = 0; i < terms.size(); i++) {
            // Inflated with the container as parent but not attached (false), so the row takes the
            // container's layout params and is added exactly once, below.
            View itemV = LayoutInflater.from(this).inflate(R.layout.item_changename_instruction, containerV, false);
            ((TextView) itemV.findViewById(R.id.order)).setText(String.valueOf(i + 1));
            ((TextView) itemV.findViewById(R.id.des)).setText(terms.get(i));
            containerV.addView(itemV);
        }
    }

    @OnClick(R.id.to_change)
    public void cancelClick() {
        Ioc.get(IDialog.class).showDialog(this, "提示", "注销后账号将无法恢复，确定注销吗？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Only the dialog value -1 goes on to cancel; any other button leaves the account
                // untouched.
                if (which == -1) {
                    writeOff();
                }
            }
        });
    }

    private void writeOff() {
        Net.url("http://app.example/mag/user/v1/User/userWriteOff").showProgress(true).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed reply nothing is done here, so the screen stays open and the user
                // stays logged in.
                if (result.success()) {
                    showToast("账号已注销");
                    Ioc.get(EventBus.class).fireEvent("loginOut");
                    new UserApi(getActivity()).logout();
                    finish();
                }
            }
        });
    }
}
