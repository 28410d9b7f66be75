/*
 * Shows the phone number a verification code was sent to, runs a 60-second resend countdown, and
 * returns the code the user types to the calling activity as the "code" extra with RESULT_OK. A
 * resend posts country_code and phone to the url extra. It is triggered either by tapping the tips
 * label or by a "pic_captcha_success" event that arrives between onResume and onStop. While
 * isCodeGetting is set, no new request is sent; resetState clears it after a failed request.
 */
package net.duohuo.magappx.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.VerificationCodeView;

public class ValidatePhoneCodeActivity extends MagBaseActivity {

  @Inject
  EventBus bus;

  @BindView(R.id.phone)
  TextView phoneV;

  @Extra
  String phone;
  @BindView(R.id.timer)
  TextView timerV;

  @BindView(R.id.tips)
  TextView tipsV;

  @BindView(R.id.codeview)
  VerificationCodeView codeView;

  boolean isCodeGetting = false;

  @Extra
  String code;

  @Extra
  String url;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.validate_phonecode_activity);
    findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);
    // The number is shown as "+<code> <phone>", so code "86" and phone "12345" display as "+86
    // 12345".
    phoneV.setText("+" + code + " " + phone);
    // The first code counts as already sent when the screen opens, so the countdown starts at once
    // and the flag blocks a resend.
    codeTime();
    isCodeGetting = true;
    codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
      @Override
      public void onComplete(View view, String content) {
        Intent data = new Intent();
        data.putExtra("code", content);
        setResult(RESULT_OK, data);
        finish();
      }

      @Override
      public void onTextChange(View view, String content) {
      }
    });
    // Clears "pic_captcha_success" events held by the bus before onResume registers the listener
    // for them.
    bus.clearEvents("pic_captcha_success");
  }

  private void codeGet() {
    // This guard keeps a resend from being posted while a countdown is running or a request has
    // just succeeded.
    if (isCodeGetting) {
      return;
    }
    Net request = Net.url(url);
    request.param("country_code", code);
    request.param("phone", phone);
    // On success the countdown restarts and the flag is set again; on a failed result or a network
    // error, resetState re-enables the resend label.
    request.post(new Task<Result>() {

      @Override
      public void onError() {
        super.onError();
        resetState();
      }

      @Override
      public void onResult(Result result) {
        if (result.success()) {
          codeTime();
          isCodeGetting = true;
        } else {
          resetState();
        }
      }
    });
  }

  public void codeTime() {
    // countdown: reports the remaining seconds to the UI once per second
    ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
      @Override
      public void doInBackground() {
        super.doInBackground();
        // With i running 0 to 59, the values sent are 60 down to 1, so the label reads "60s" first
        // and "1s" last.
        for (int i = 0; i < 60; i++) {
          this.transfer(60 - i, 1);
          // An interrupted sleep is ignored and the countdown goes on.
          try {
            Thread.sleep(1000);
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void doInUI(Object param, Integer type) {
        super.doInUI(param, type);
        // Type 1 marks a countdown tick; any other type is handled by resetState.
        if (type == 1) {
          timerV.setText(param + "s");
          timerV.setVisibility(View.VISIBLE);
          tipsV.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_dark));
          tipsV.setText("后重发");
        } else {
          resetState();
        }
      }
    });
  }

  /**
   * Clears the flag so codeGet can post again, hides the timer and turns the tips label red and
   * clickable.
   */
  public void resetState() {
    isCodeGetting = false;
    timerV.setVisibility(View.GONE);
    tipsV.setText("重新发送");
    tipsV.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
    tipsV.setClickable(true);
  }

  @OnClick(R.id.tips)
  public void reSend() {
    codeGet();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The class's simple name is the listener key, so onStop can remove exactly this listener;
    // codeGet still returns early while isCodeGetting is set.
    bus.registerListener("pic_captcha_success", this.getClass().getSimpleName(), new OnEventListener() {
      @Override
      public boolean doInUI(Event event) {
        codeGet();
        return super.doInUI(event);
      }
    });
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Pairs with the registration in onResume, so events that arrive while the screen is stopped
    // do not trigger a resend.
    bus.unregisterListener("pic_captcha_success", this.getClass().getSimpleName());
  }
}
