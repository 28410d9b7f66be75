/*
 * Connects GridViewPhotoDataView to its inflated layout. The constructor finds the required pic
 * view, stores it in the target's field and sends its clicks to click(), and unbind() undoes each
 * of these steps.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class GridViewPhotoDataView_ViewBinding implements Unbinder {
  private GridViewPhotoDataView target;

  private View view2131232403;

  @UiThread
  public GridViewPhotoDataView_ViewBinding(GridViewPhotoDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks R.id.pic, so a layout change fails at bind time
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'click'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", FrescoImageView.class);
    view2131232403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GridViewPhotoDataView target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;

    // Removing the listener drops the view's reference back to the target.
    view2131232403.setOnClickListener(null);
    view2131232403 = null;
  }
}
