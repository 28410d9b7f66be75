/*
 * Wires up the views of ClockInRemindActivity. The constructor finds the toggle and the label in
 * the layout and stores them in the activity's fields. It also attaches debounced click listeners
 * that call onCheck and showTimerPicer. unbind reverses all of this and may run only once per
 * instance.
 */
package net.duohuo.magappx.circle.clockin;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ClockInRemindActivity_ViewBinding implements Unbinder {
  private ClockInRemindActivity target;

  private View view2131232647;

  private View view2131231213;

  @UiThread
  public ClockInRemindActivity_ViewBinding(ClockInRemindActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInRemindActivity_ViewBinding(final ClockInRemindActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the failure message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.clockIn_re_tb, "field 'clockInReTb' and method 'onCheck'");
    target.clockInReTb = Utils.castView(view, R.id.clockIn_re_tb, "field 'clockInReTb'", ToggleButton.class);
    // Kept so that unbind can detach the listener later.
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // The remind layout only gets a click handler, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.remindlayout, "method 'showTimerPicer'");
    view2131232647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimerPicer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInRemindActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clockInReTb = null;
    target.tvRemind = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131232647.setOnClickListener(null);
    view2131232647 = null;
  }
}
