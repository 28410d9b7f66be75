/*
 * Binds the activity's four view fields by resource id and sends clicks on the tips view to
 * reSend. Each lookup is a required one, so a layout that lacks one of these ids fails at bind
 * time. unbind reverses the work by nulling the fields and detaching the click listener.
 */
package net.duohuo.magappx.main.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.VerificationCodeView;

public class ValidatePhoneCodeActivity_ViewBinding implements Unbinder {
  private ValidatePhoneCodeActivity target;

  private View view2131233072;

  @UiThread
  public ValidatePhoneCodeActivity_ViewBinding(ValidatePhoneCodeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidatePhoneCodeActivity_ViewBinding(final ValidatePhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    target.phoneV = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneV'", TextView.class);
    target.timerV = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerV'", TextView.class);
    // The tips view is looked up once, cast for the field and kept in view2131233072, so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tips, "field 'tipsV' and method 'reSend'");
    target.tipsV = Utils.castView(view, R.id.tips, "field 'tipsV'", TextView.class);
    view2131233072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSend();
      }
    });
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'codeView'", VerificationCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePhoneCodeActivity target = this.target;
    // A second unbind throws, because a null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneV = null;
    target.timerV = null;
    target.tipsV = null;
    target.codeView = null;

    view2131233072.setOnClickListener(null);
    view2131233072 = null;
  }
}
