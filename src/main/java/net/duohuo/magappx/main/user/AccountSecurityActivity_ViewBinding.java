/*
 * Binds the account security screen's views to fields on the activity and routes debounced clicks
 * on five layouts to its handler methods. The constructor looks up each required view in the
 * source tree, stores it on the target, and keeps each clickable view in a private field so unbind
 * can detach its listener later. Unbind must follow binding exactly once; it nulls the target's
 * fields and clears the listeners, so the views stop holding references to the activity.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View changePwdLayoutView;

  private View accountCancelView;

  private View changePhoneView;

  private View bindQQView;

  private View bindWxView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the description string names the
    // field in that error.
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.phoneV = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_password_layout, "field 'changePwdLayoutV' and method 'changPwdLayoutClick'");
    target.changePwdLayoutV = view;
    changePwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changPwdLayoutClick(p0);
      }
    });
    target.qqStatueV = Utils.findRequiredViewAsType(source, R.id.qqstatue, "field 'qqStatueV'", TextView.class);
    target.wxstatueV = Utils.findRequiredViewAsType(source, R.id.wxstatue, "field 'wxstatueV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_cancel, "field 'accountCancelV' and method 'goAccountCancel'");
    target.accountCancelV = view;
    accountCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAccountCancel();
      }
    });
    // Only the click handler is bound here, with no activity field, so this binding's private
    // field is the sole reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.change_phone_layout, "method 'changePhoneClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindqqLayout, "method 'bindQQ'");
    bindQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindwxlayout, "method 'bindWx'");
    bindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWx();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameV = null;
    target.phoneV = null;
    target.changePwdLayoutV = null;
    target.qqStatueV = null;
    target.wxstatueV = null;
    target.accountCancelV = null;

    // Clearing each listener releases the anonymous listener, which captures target.
    changePwdLayoutView.setOnClickListener(null);
    changePwdLayoutView = null;
    accountCancelView.setOnClickListener(null);
    accountCancelView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    bindQQView.setOnClickListener(null);
    bindQQView = null;
    bindWxView.setOnClickListener(null);
    bindWxView = null;
  }
}
