/*
 * Connects ScreenShotPopupWindow to its inflated layout. It fills three view fields and wires four
 * click targets: the picture and the share button both call screenShareClick, post calls
 * screenPostClick, and screen_box, which has no field, calls screenBoxClick. unbind clears the
 * fields and listeners and fails if called twice.
 */
package net.duohuo.magappx.common.view.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ScreenShotPopupWindow_ViewBinding implements Unbinder {
  private ScreenShotPopupWindow target;

  /**
   * Each clickable view is kept so that unbind can remove its listener, including screen_box,
   * which has no field.
   */
  private View screenPicClickView;
  private View screenShareClickView;
  private View screenPostClickView;
  private View screenBoxClickView;

  @UiThread
  public ScreenShotPopupWindow_ViewBinding(final ScreenShotPopupWindow target, View source) {
    this.target = target;

    // Only the picture is cast, to FrescoImageView. The share and post views are stored as plain
    // View.
    View view = Utils.findRequiredView(source, R.id.screen_pic, "field 'screenPicV' and method 'screenShareClick'");
    target.screenPicV = Utils.castView(view, R.id.screen_pic, "field 'screenPicV'", FrescoImageView.class);
    screenPicClickView = view;
    // Butter Knife's DebouncingOnClickListener drops extra clicks that arrive before the next
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_share, "field 'screenShareV' and method 'screenShareClick'");
    target.screenShareV = view;
    screenShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_post, "field 'screenPostV' and method 'screenPostClick'");
    target.screenPostV = view;
    screenPostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenPostClick();
      }
    });
    // screen_box is looked up only to attach the click, but the layout must still contain it or
    // the lookup throws.
    view = Utils.findRequiredView(source, R.id.screen_box, "method 'screenBoxClick'");
    screenBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenBoxClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShotPopupWindow target = this.target;
    // target becoming null marks the bindings as cleared, so a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenPicV = null;
    target.screenShareV = null;
    target.screenPostV = null;

    screenPicClickView.setOnClickListener(null);
    screenPicClickView = null;
    screenShareClickView.setOnClickListener(null);
    screenShareClickView = null;
    screenPostClickView.setOnClickListener(null);
    screenPostClickView = null;
    screenBoxClickView.setOnClickListener(null);
    screenBoxClickView = null;
  }
}
