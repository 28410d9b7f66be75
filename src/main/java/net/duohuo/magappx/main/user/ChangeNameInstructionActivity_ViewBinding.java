/*
 * Wires ChangeNameInstructionActivity's container and change button from its layout and routes
 * taps on the button to changeClick; unbind clears these links again.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ChangeNameInstructionActivity_ViewBinding implements Unbinder {
  private ChangeNameInstructionActivity target;

  private View changeBound;

  @UiThread
  public ChangeNameInstructionActivity_ViewBinding(ChangeNameInstructionActivity target) {
    // Without an explicit root view, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameInstructionActivity_ViewBinding(final ChangeNameInstructionActivity target,
      View source) {
    this.target = target;

    View view;
    target.containerV = Utils.findRequiredViewAsType(source, R.id.layout, "field 'containerV'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_change, "field 'changeNameV' and method 'changeClick'");
    target.changeNameV = Utils.castView(view, R.id.to_change, "field 'changeNameV'", TextView.class);
    changeBound = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap does not run
    // changeClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameInstructionActivity target = this.target;
    // A second unbind is an error because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerV = null;
    target.changeNameV = null;

    // Removing the listener drops its reference to target, so the activity is no longer held by
    // the button.
    changeBound.setOnClickListener(null);
    changeBound = null;
  }
}
