/*
 * Binds an IconTextDataView that shows a left and a right entry, each made of an icon, a content
 * text and a description text. The constructor fills boxV and three two-element arrays. It sends
 * clicks on the left and right boxes to leftBoxClick and rightBoxClick along with the clicked
 * view. unbind clears those fields and listeners and throws on a second call.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class IconTextDataView_ViewBinding implements Unbinder {
  private IconTextDataView target;

  private View view7f090AB4;

  private View view7f090B68;

  @UiThread
  public IconTextDataView_ViewBinding(final IconTextDataView target, View source) {
    this.target = target;

    View view;
    // boxV is a plain View that gets no listener.
    target.boxV = Utils.findRequiredView(source, R.id.box, "field 'boxV'");
    // Both box handlers receive the clicked view, which is kept in view7f090AB4 or view7f090B68
    // for later removal.
    view = Utils.findRequiredView(source, R.id.left_box, "method 'leftBoxClick'");
    view7f090AB4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_box, "method 'rightBoxClick'");
    view7f090B68 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightBoxClick(p0);
      }
    });
    // All three arrays share one order, index 0 for the left side and 1 for the right. The lookups
    // are required, so each array always has two entries and a left icon lines up with its left
    // content and description.
    target.icons = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'icons'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'icons'", FrescoImageView.class));
    target.contents = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.content_left, "field 'contents'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.content_right, "field 'contents'", TextView.class));
    target.dess = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.des_left, "field 'dess'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.des_right, "field 'dess'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IconTextDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxV = null;
    target.icons = null;
    target.contents = null;
    target.dess = null;

    view7f090AB4.setOnClickListener(null);
    view7f090AB4 = null;
    view7f090B68.setOnClickListener(null);
    view7f090B68 = null;
  }
}
