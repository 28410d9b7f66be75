/*
 * Bottom sheet that shows an order's PayInfo, lets the user pick an allowed pay way and hands the
 * payment to MagPayer. Callers construct it, set a PayCallBack and then call show. The pay button
 * dispatches on the checked radio button, and MagPayer's answer comes back through a relay
 * callback into report. The answered flag makes sure the caller hears exactly one outcome, even
 * though every path ends in dismiss and the dismiss listener also reports.
 */
package net.duohuo.magappx.common.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.duohuo.magapp.R;

import java.util.Locale;

/**
 * The payment sheet of an order: its title, description and amount, the ways the order may be paid
 * (wallet, WeChat, Alipay, as its payWay allows) and the pay button. Closing it unpaid reports a
 * cancelled payment.
 */
public class PayPopWindow extends PopupWindow {

    private final Activity activity;
    private final PayInfo payInfo;
    private MagPayer.PayCallBack payCallBack;
    /**
     * Set by the first outcome reported. Any later one is dropped, including the cancel that the
     * dismiss listener fires when a payment answer closes the sheet.
     */
    private boolean answered;

    public PayPopWindow(Activity activity, PayInfo payInfo) {
        super(LayoutInflater.from(activity).inflate(R.layout.pay_popwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A null order becomes an empty PayInfo so bind can read it: the title falls back to "支付",
        // the amount shows ¥0.00 and only the wallet is offered.
        this.payInfo = payInfo != null ? payInfo : new PayInfo();
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        bind(getContentView());
        // Every dismissal lands here: the close button, a touch outside, or the close after an
        // answer. Only a dismissal before any answer reports FAIL_CANCEL, because report has
        // already set answered otherwise.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                report(false, MagPayer.FAIL_CANCEL, "已取消支付");
            }
        });
    }

    /**
     * Set this before the user pays; with none set, outcomes still close the sheet but reach
     * nobody.
     */
    public void setPayCallBack(MagPayer.PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void show(Activity activity) {
        // For a missing or finishing activity nothing is shown, and then no outcome is ever
        // reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void bind(View root) {
        ((TextView) root.findViewById(R.id.pay_title)).setText(TextUtils.isEmpty(payInfo.getTitle()) ? "支付" : payInfo.getTitle());
        TextView desV = root.findViewById(R.id.pay_des);
        desV.setText(payInfo.getDes());
        desV.setVisibility(TextUtils.isEmpty(payInfo.getDes()) ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.pay_money)).setText(String.format(Locale.US, "¥%.2f", payInfo.getMoney()));

        PayInfo.PayWayBean way = payInfo.getPayWay();
        boolean wallet = way == null || way.getWallet() == 1;
        boolean weixin = way != null && enabled(way.getWeixin());
        boolean alipay = way != null && enabled(way.getAlipay());
        final RadioButton walletV = root.findViewById(R.id.pay_wallet);
        final RadioButton weixinV = root.findViewById(R.id.pay_weixin);
        final RadioButton alipayV = root.findViewById(R.id.pay_alipay);
        walletV.setVisibility(wallet ? View.VISIBLE : View.GONE);
        weixinV.setVisibility(weixin ? View.VISIBLE : View.GONE);
        alipayV.setVisibility(alipay ? View.VISIBLE : View.GONE);
        final RadioGroup group = root.findViewById(R.id.pay_ways);
        // Checks the first shown way in the order wallet, WeChat, Alipay. If none is on, Alipay is
        // checked though hidden.
        group.check(wallet ? R.id.pay_wallet : weixin ? R.id.pay_weixin : R.id.pay_alipay);

        root.findViewById(R.id.pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.pay_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(group.getCheckedRadioButtonId());
            }
        });
    }

    /** A pay way of the order's payWay is on when it is set and not "0" / "-1". */
    private static boolean enabled(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"-1".equals(value);
    }

    /**
     * Failures and plain successes go through report. onWalletSuccess is overridden because the
     * default would call onSuccess, so the caller would get onSuccess and never be marked as paid
     * from the wallet. Here the caller's own onWalletSuccess runs instead.
     */
    private void pay(int wayId) {
        MagPayer.PayCallBack relay = new MagPayer.PayCallBack() {
            @Override
            public void onSuccess() {
                report(true, 0, null);
            }

            @Override
            public void onFail(int code, String msg) {
                report(false, code, msg);
            }

            @Override
            public void onWalletSuccess() {
                if (!answered) {
                    answered = true;
                    if (payCallBack != null) {
                        payCallBack.onWalletSuccess();
                    }
                }
                dismiss();
            }
        };
        // Any other checked id, Alipay included, goes to alipay with null params, which MagPayer
        // answers with FAIL_UNAVAILABLE.
        if (wayId == R.id.pay_wallet) {
            MagPayer.wallet(activity, payInfo, relay);
        } else if (wayId == R.id.pay_weixin) {
            MagPayer.weixin(activity, payInfo, relay);
        } else {
            MagPayer.alipay(activity, null, relay);
        }
    }

    /** Tells the caller once: paid, failed or cancelled. */
    private void report(boolean paid, int code, String msg) {
        if (answered) {
            return;
        }
        // Set before calling back and dismissing, so the cancel fired by the dismiss listener is
        // dropped.
        answered = true;
        if (payCallBack != null) {
            if (paid) {
                payCallBack.onSuccess();
            } else {
                payCallBack.onFail(code, msg);
            }
        }
        // When the outcome came from the dismiss listener, the window is already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
