package net.duohuo.magappx.common.pay;

import android.app.Activity;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;

/**
 * Payments of the site's orders. Nothing is paid here by itself: a wallet payment is asked of the site's
 * server and its answer is reported; WeChat and Alipay app payments need their SDKs, which this build
 * does not have, so they are reported as failed (never as paid).
 */
public class MagPayer {

    /** Pays an order from the user's wallet (balance) on the site. */
    public static final String URL_WALLET_PAY = API.host + "/mag/pay/v1/pay/walletPay";

    /** the server refused (its code is not a number) or could not be reached */
    public static final int FAIL_SERVER = -1;
    /** the user closed the payment */
    public static final int FAIL_CANCEL = -2;
    /** the payment channel is not available in this build */
    public static final int FAIL_UNAVAILABLE = -3;

    public abstract static class PayCallBack {

        private boolean walletPaid;

        public abstract void onSuccess();

        public abstract void onFail(int code, String msg);

        /** Paid from the wallet: marks it so (isWalletPaid) and reports success. */
        public void onWalletSuccess() {
            walletPaid = true;
            onSuccess();
        }

        /** Whether the success reported was a wallet payment. */
        public boolean isWalletPaid() {
            return walletPaid;
        }
    }

    /** Asks the server to pay the order from the wallet and reports its answer. */
    public static void wallet(Activity activity, PayInfo info, final PayCallBack callBack) {
        Net net = Net.url(URL_WALLET_PAY);
        net.param("order_num", info.getOrderNum());
        net.param("union_order_num", info.getUnionOrderNum());
        net.param("type", info.getType());
        net.param("money", info.getMoney());
        net.param("title", info.getTitle());
        net.param("notify_url", info.getNotifyUrl());
        net.showToast(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    callBack.onWalletSuccess();
                } else {
                    callBack.onFail(code(result), result.msg() != null ? result.msg() : "支付失败");
                }
            }

            @Override
            public void onError() {
                callBack.onFail(FAIL_SERVER, "网络不给力，支付未完成");
            }
        });
    }

    /** WeChat app payment: not available in this build, reported as failed. */
    public static void weixin(Activity activity, PayInfo info, PayCallBack callBack) {
        callBack.onFail(FAIL_UNAVAILABLE, "暂不支持微信支付");
    }

    /** Alipay app payment of a signed order (params from the page): not available, reported as failed. */
    public static void alipay(Activity activity, String params, PayCallBack callBack) {
        callBack.onFail(FAIL_UNAVAILABLE, "暂不支持支付宝支付");
    }

    private static int code(Result result) {
        try {
            return Integer.parseInt(result.code());
        } catch (RuntimeException e) {
            return FAIL_SERVER;
        }
    }
}
