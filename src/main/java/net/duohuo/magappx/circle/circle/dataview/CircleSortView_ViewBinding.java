/*
 * Binds a CircleSortView to its layout: the constructor finds four required child views in the
 * source view, stores them in the target's fields and sends clicks on the item view to
 * target.onClick(); unbind() undoes all of this and may run only once.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class CircleSortView_ViewBinding implements Unbinder {
  private CircleSortView target;

  /**
   * Kept separately so unbind() can still remove the click listener after the target's itemV field
   * is cleared.
   */
  private View itemViewRef;

  @UiThread
  public CircleSortView_ViewBinding(final CircleSortView target, View source) {
    this.target = target;

    View view;
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemViewRef = view;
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
    CircleSortView target = this.target;
    // A second call finds target already null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconV = null;
    target.nameV = null;
    target.desV = null;
    target.itemV = null;

    // Removing the listener drops the anonymous listener's hold on the target.
    itemViewRef.setOnClickListener(null);
    itemViewRef = null;
  }
}
