/*
 * Connects RecordPopWindow to its inflated layout. It looks up the six annotated views, stores
 * them in the popup's fields, and sends clicks on the record icon, cancel and submit views to the
 * matching handlers. unbind undoes all of this and can only succeed once; the target field records
 * whether it has already run.
 */
package net.duohuo.magappx.common.view.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;

public class RecordPopWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RecordPopWindow target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener.
   */
  private View recordStateClickView;
  private View cancelClickView;
  private View submitClickView;

  @UiThread
  public RecordPopWindow_ViewBinding(final RecordPopWindow target, View source) {
    this.target = target;

    // The required-view lookups throw an error naming the field in the message if the id is
    // missing or has the wrong type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", CircleProgressBar.class);
    View view = Utils.findRequiredView(source, R.id.iv_record_state, "field 'ivRecordStateV' and method 'ivRecordStateClick'");
    target.ivRecordStateV = Utils.castView(view, R.id.iv_record_state, "field 'ivRecordStateV'", ImageView.class);
    recordStateClickView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the next frame. This
    // comes on top of the 200 ms check inside ivRecordStateClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRecordStateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancelV' and method 'cancelClick'");
    target.tvCancelV = Utils.castView(view, R.id.tv_cancel, "field 'tvCancelV'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmitV' and method 'submitClick'");
    target.tvSubmitV = Utils.castView(view, R.id.tv_submit, "field 'tvSubmitV'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
    target.tvTimeV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeV'", TextView.class);
    target.tvTipV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTipV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPopWindow target = this.target;
    // Calling unbind a second time fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the popup without view references, so any handler that runs
    // afterwards would find them null.
    target.progressBar = null;
    target.ivRecordStateV = null;
    target.tvCancelV = null;
    target.tvSubmitV = null;
    target.tvTimeV = null;
    target.tvTipV = null;

    recordStateClickView.setOnClickListener(null);
    recordStateClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
