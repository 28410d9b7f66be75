/*
 * Confirms a payment with an SMS code. On open it requires a bound phone and shows that phone
 * masked. A tap on get_code asks the server to send a code to that phone and starts a 60-second
 * lockout of the button. Confirm posts the phone together with the typed code. Both requests use
 * the same API base, and only a server-accepted code sets RESULT_OK and closes the screen;
 * otherwise the screen stays open. The timer field is shared by countDown and onDestroy, which
 * cancels it so that ticks stop touching this screen's views.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Payment verification: an SMS code sent to the user's bound phone confirms that the payer is the
 * account's owner; a code the server accepts answers RESULT_OK.
 */
@SchemeName("payVerify")
public class PayVerifyActivity extends MagBaseActivity {

    static final String API = "http://app.example/mag/user/v1/User/";

    @Inject
    UserPreference preference;
    @BindView(R.id.phone)
    TextView phoneV;
    @BindView(R.id.code)
    EditText codeV;
    @BindView(R.id.get_code)
    TextView getCodeV;

    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pay_verify_activity);
        setTitle("支付验证");
        // Without a bound phone there is nothing to send a code to, so the user is sent to the
        // bind screen and this one closes. The return stops the masking below from running on an
        // empty number.
        if (TextUtils.isEmpty(preference.getPhone())) {
            showToast("请先绑定手机号");
            UrlSchemeProxy.phoneToBind(this).go();
            finish();
            return;
        }
        String phone = preference.getPhone();
        // Numbers longer than seven characters keep the first three and the last four characters,
        // e.g. 13812345678 becomes 138****5678. Shorter numbers are shown whole, so substring
        // never goes out of range.
        phoneV.setText(phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
    }

    @OnClick(R.id.get_code)
    public void getCodeClick() {
        Net.url(API + "payVerifyCode").param("phone", preference.getPhone()).showProgress(true).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showToast(result.msg());
                    // The lockout starts only after the server reports success, so a failed
                    // request leaves the button usable at once.
                    countDown();
                }
            }
        });
    }

    private void countDown() {
        getCodeV.setEnabled(false);
        // The timer runs 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left, left /
        // 1000, e.g. 42500 ms shows 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                getCodeV.setText(left / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                getCodeV.setEnabled(true);
                getCodeV.setText("获取验证码");
            }
        }.start();
    }

    @OnClick(R.id.confirm)
    public void confirmClick() {
        String code = codeV.getText().toString().trim();
        // An empty or all-blank code is rejected here and no request is sent.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Net.url(API + "payVerify").param("phone", preference.getPhone()).param("code", code).showProgress(true).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }
}
