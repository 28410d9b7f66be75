/*
 * Connects VideoDoubleColumnViewHolder's bound fields and its toDetail click method to views found
 * in the item layout, and undoes all of that in unbind.
 */
package net.duohuo.magappx.video.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class VideoDoubleColumnViewHolder_ViewBinding implements Unbinder {
  private VideoDoubleColumnViewHolder target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View containerClickView;

  @UiThread
  public VideoDoubleColumnViewHolder_ViewBinding(final VideoDoubleColumnViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the string names the field
    // in that error.
    target.videolayout = Utils.findRequiredView(source, R.id.video_layout, "field 'videolayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'toDetail'");
    target.container = view;
    containerClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so toDetail is
    // not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDoubleColumnViewHolder target = this.target;
    // A second unbind call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videolayout = null;
    target.container = null;
    target.picV = null;
    target.timeV = null;
    target.contentV = null;

    // Removes the listener so the view no longer holds a reference back to the holder.
    containerClickView.setOnClickListener(null);
    containerClickView = null;
  }
}
