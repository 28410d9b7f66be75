/*
 * Shows a confirm and a cancel button. Confirm, once the user is logged in, posts the pay-hi
 * request for userId, taken from the scheme extra. What happens next depends on the result:
 * success opens chat_url and closes the page, code UNPAID offers a recharge, and any other failure
 * shows the server's message as a toast.
 */
package net.duohuo.magappx.makefriends;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Paying to say hi to someone ("datingChatPay", userId): once paid the chat with them opens; when the
 * balance is short (code 200001) the user may recharge. Nothing opens without payment.
 */
@SchemeName("datingChatPay")
public class SayHelloActivity extends MagBaseActivity {

    /**
     * Compared as a string with result.code().
     */
    static final String UNPAID = "200001";

    @Extra
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma_say_hello_activity);
        setTitle("打招呼");
    }

    @OnClick(R.id.confirm)
    public void payClick() {
        // If afterLogin returns false, nothing is posted and the page stays open.
        if (!UserApi.afterLogin(this, null)) {
            return;
        }
        Net net = Net.url(API.MakeFriends.makeFriendsPayHiPair);
        net.param("user_id", userId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Success always closes the page. If chat_url is empty, nothing opens before it
                // closes.
                if (result.success()) {
                    String chatUrl = SafeJsonUtil.getString(result.getData(), "chat_url");
                    if (!TextUtils.isEmpty(chatUrl)) {
                        UrlScheme.toUrl(getActivity(), chatUrl);
                    }
                    finish();
                } else if (UNPAID.equals(result.code())) {
                    Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "余额不足，充值后才能打招呼，是否去充值？", "取消", "充值", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            // Only which == -1 opens the recharge page. The page stays open either
                            // way, so the user can pay again after recharging.
                            if (which == -1) {
                                UrlScheme.toUrl(getActivity(), API.SpecialColumn.recharge);
                            }
                        }
                    });
                } else {
                    // For any failure other than UNPAID, only the message is shown and the page
                    // stays open.
                    showToast(result.msg());
                }
            }
        });
    }

    @OnClick(R.id.cancel)
    public void cancelClick() {
        finish();
    }
}
