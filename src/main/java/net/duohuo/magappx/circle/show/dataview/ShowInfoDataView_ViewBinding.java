/*
 * Wires ShowInfoDataView to its inflated circle-info layout by looking up each view and assigning
 * it to the target's fields. The icon id comes from the same R class that the field's annotation
 * names, and the other ids come from the app's R. Debounced listeners send member and share clicks
 * to memberClick and shareClick. unbind nulls the fields and detaches both listeners, and it
 * throws if called again.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class ShowInfoDataView_ViewBinding implements Unbinder {
  private ShowInfoDataView target;

  /**
   * Held only so unbind can detach the member click listener.
   */
  private View view2131232113;

  /**
   * Held only so unbind can detach the share click listener.
   */
  private View view2131232839;

  /**
   * The constructor must run on the UI thread, and it fails if any required id is absent.
   */
  @UiThread
  public ShowInfoDataView_ViewBinding(final ShowInfoDataView target, View source) {
    this.target = target;

    View view;
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.groupV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.group, "field 'groupV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    target.countV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.count, "field 'countV'", TextView.class);
    // The member view is both the memberV field and the click target for memberClick.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.member, "field 'memberV' and method 'memberClick'");
    target.memberV = view;
    view2131232113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberClick(p0);
      }
    });
    // share_view is bound only for its click, with no field.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.share_view, "method 'shareClick'");
    view2131232839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowInfoDataView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconV = null;
    target.nameV = null;
    target.groupV = null;
    target.desV = null;
    target.countV = null;
    target.memberV = null;

    // Detaching the listeners stops the views from keeping a reference to the cleared target.
    view2131232113.setOnClickListener(null);
    view2131232113 = null;
    view2131232839.setOnClickListener(null);
    view2131232839 = null;
  }
}
