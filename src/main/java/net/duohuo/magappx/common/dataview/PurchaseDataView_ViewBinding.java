/*
 * Binds the five click targets and the toast text of PurchaseDataView to views inside a source
 * view, and undoes that binding later. The constructor looks up each required view by id and
 * assigns it to the matching target field, cast to TextView where the field needs it. It keeps its
 * own reference to each clickable view and attaches a debouncing listener that forwards the click
 * to the matching target method. unbind may run only once: it clears the target's fields, detaches
 * the listeners and drops its references, and a second call throws IllegalStateException.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PurchaseDataView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as the "already cleared"
   * marker.
   */
  private PurchaseDataView target;

  /**
   * The binding keeps its own copies of the clickable views so unbind can still detach their
   * listeners after the target's fields are nulled.
   */
  private View vipBoxV;

  private View vipPlayV;

  private View trySeeV;

  private View vipOpeningV;

  private View purchaseV;

  @UiThread
  public PurchaseDataView_ViewBinding(final PurchaseDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.vip_box, "field 'vipBoxV' and method 'vipBoxClick'");
    target.vipBoxV = view;
    vipBoxV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipBoxClick();
      }
    });
    // The toast text is bound as a field only and gets no click handler, so no local copy is kept
    // for it.
    target.vipToastTextV = Utils.findRequiredViewAsType(source, R.id.vip_toast_text, "field 'vipToastTextV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_play, "field 'vipPlayV' and method 'vipPlayClick'");
    // castView checks that the view already found is a TextView before it is stored, so a layout
    // mismatch fails here rather than at first use.
    target.vipPlayV = Utils.castView(view, R.id.vip_play, "field 'vipPlayV'", TextView.class);
    vipPlayV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.try_see, "field 'trySeeV' and method 'trySeeClick'");
    target.trySeeV = Utils.castView(view, R.id.try_see, "field 'trySeeV'", TextView.class);
    trySeeV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trySeeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_opening, "field 'vipOpeningV' and method 'vipOpeningClcik'");
    target.vipOpeningV = Utils.castView(view, R.id.vip_opening, "field 'vipOpeningV'", TextView.class);
    vipOpeningV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipOpeningClcik();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase, "field 'purchaseV' and method 'purchaseClick'");
    target.purchaseV = Utils.castView(view, R.id.purchase, "field 'purchaseV'", TextView.class);
    purchaseV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDataView target = this.target;
    // A second unbind fails fast instead of detaching listeners from views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipBoxV = null;
    target.vipToastTextV = null;
    target.vipPlayV = null;
    target.trySeeV = null;
    target.vipOpeningV = null;
    target.purchaseV = null;

    // Listeners are detached through the local copies because the target's fields were cleared
    // just above.
    vipBoxV.setOnClickListener(null);
    vipBoxV = null;
    vipPlayV.setOnClickListener(null);
    vipPlayV = null;
    trySeeV.setOnClickListener(null);
    trySeeV = null;
    vipOpeningV.setOnClickListener(null);
    vipOpeningV = null;
    purchaseV.setOnClickListener(null);
    purchaseV = null;
  }
}
