/*
 * Wires a ClockInContentHeadDetailDataview to the views under a given root: the constructor looks
 * up each required view, stores it in the target's fields, attaches debounced click handlers that
 * call back into the target, and reads two colors. unbind reverses this by clearing the fields and
 * detaching the listeners, and may run only once per binding.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ClockInContentHeadDetailDataview_ViewBinding implements Unbinder {
  private ClockInContentHeadDetailDataview target;

  /**
   * Kept only so unbind can remove the location box click listener; the same pattern holds for the
   * two view fields below.
   */
  private View view2131231200;

  private View view2131230910;

  private View view2131231181;

  @UiThread
  public ClockInContentHeadDetailDataview_ViewBinding(final ClockInContentHeadDetailDataview target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time, with the quoted field text in its message, if the view is
    // absent or of the wrong type, so the layout must contain every one of these ids.
    target.circleIconV = Utils.findRequiredViewAsType(source, R.id.circle_icon, "field 'circleIconV'", FrescoImageView.class);
    target.circleNameV = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleNameV'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    target.locationNameV = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_box, "field 'locationBoxV' and method 'locationBoxClick'");
    target.locationBoxV = Utils.castView(view, R.id.location_box, "field 'locationBoxV'", LinearLayout.class);
    view2131231200 = view;
    // The debouncing listener drops rapid repeat clicks, so locationBoxClick runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationBoxClick();
      }
    });
    target.applaudsV = Utils.findRequiredViewAsType(source, R.id.applauds, "field 'applaudsV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attionV'");
    target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", TextView.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two handlers, attionV receives the clicked view.
        target.attionV(p0);
      }
    });
    target.smallTopV = Utils.findRequiredView(source, R.id.commentboxtop, "field 'smallTopV'");
    // The circle line gets no field on the target, only a click handler, so this local reference
    // is its sole handle for unbind.
    view = Utils.findRequiredView(source, R.id.circle_line, "method 'circleClick'");
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });

    // Both colors are resolved once from the root view's context; later theme changes are not
    // picked up.
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInContentHeadDetailDataview target = this.target;
    // A second unbind call throws here, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleIconV = null;
    target.circleNameV = null;
    target.timeV = null;
    target.contentV = null;
    target.locationNameV = null;
    target.locationBoxV = null;
    target.applaudsV = null;
    target.attentionV = null;
    target.smallTopV = null;

    // Detaching the listeners drops the anonymous handlers, which hold the target and would
    // otherwise keep it reachable from the views.
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
  }
}
