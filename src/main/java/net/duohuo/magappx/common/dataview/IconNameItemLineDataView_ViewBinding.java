/*
 * Wires an IconNameItemLineDataView to its layout by filling iconV, nameV and infoV and forwarding
 * clicks on the item view to onClick. unbind nulls those fields, removes the listener and throws
 * if the binding was already cleared.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class IconNameItemLineDataView_ViewBinding implements Unbinder {
  private IconNameItemLineDataView target;

  private View view7f090A82;

  @UiThread
  public IconNameItemLineDataView_ViewBinding(final IconNameItemLineDataView target, View source) {
    this.target = target;

    View view;
    // The icon and info ids come from butterknife.R, while the name and item ids come from
    // net.duohuo.magapp.R, matching the ids in the view class's annotations.
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.infoV = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoV'", TextView.class);
    // The item view is looked up only for its click and is held in view7f090A82 so unbind can
    // detach it.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "method 'onClick'");
    view7f090A82 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IconNameItemLineDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconV = null;
    target.nameV = null;
    target.infoV = null;

    view7f090A82.setOnClickListener(null);
    view7f090A82 = null;
  }
}
