/*
 * Binds a ClockInPicsDataView to views found under a source view. The constructor looks up each
 * required child by id, stores it in the target's fields, and sends debounced clicks on the
 * single-picture layout to singlePicClick. unbind nulls those fields and removes the listener, and
 * it may run only once per binding.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ClockInPicsDataView_ViewBinding implements Unbinder {
  private ClockInPicsDataView target;

  /**
   * Kept here so unbind can still reach the clickable view and detach its listener after the
   * target's fields are nulled.
   */
  private View viewSinglePicLayout;

  @UiThread
  public ClockInPicsDataView_ViewBinding(ClockInPicsDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text only names the field in that error.
    target.picLayoutSinglePic = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_pic, "field 'picLayoutSinglePic'", FrescoImageView.class);
    target.picLayoutPicboxs = Utils.findRequiredViewAsType(source, R.id.pic_layout_picboxs, "field 'picLayoutPicboxs'", LinearLayout.class);
    target.picLayoutSinglePlayV = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play, "field 'picLayoutSinglePlayV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.single_pic_layout, "field 'singlePicLayoutV' and method 'singlePicClick'");
    target.singlePicLayoutV = view;
    viewSinglePicLayout = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables clicking, so a rapid double tap reaches singlePicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.singlePicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInPicsDataView target = this.target;
    // A second unbind finds target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picLayoutSinglePic = null;
    target.picLayoutPicboxs = null;
    target.picLayoutSinglePlayV = null;
    target.singlePicLayoutV = null;

    // Removing the listener drops the anonymous class's reference to the target held by the view.
    viewSinglePicLayout.setOnClickListener(null);
    viewSinglePicLayout = null;
  }
}
