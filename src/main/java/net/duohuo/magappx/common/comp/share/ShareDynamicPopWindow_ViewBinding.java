/*
 * Wires a ShareDynamicPopWindow to its inflated view. The constructor stores two RecyclerViews on
 * the target and copies a string resource into shareTaskDes. It also gives the top area and the
 * cancel button debounced click listeners that both call cancelClick. unbind reverses this once:
 * it nulls the target's view fields and detaches both listeners.
 */
package net.duohuo.magappx.common.comp.share;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShareDynamicPopWindow_ViewBinding implements Unbinder {
  private ShareDynamicPopWindow target;

  private View view7f090278;

  private View view7f0900d1;

  @UiThread
  public ShareDynamicPopWindow_ViewBinding(final ShareDynamicPopWindow target, View source) {
    this.target = target;

    View view;
    target.shareplatRecyclerView = Utils.findRequiredViewAsType(source, R.id.shareplat_recyclerview, "field 'shareplatRecyclerView'", RecyclerView.class);
    target.shareotherRecyclerview = Utils.findRequiredViewAsType(source, R.id.shareother_recyclerview, "field 'shareotherRecyclerview'", RecyclerView.class);
    // The top view's id comes from the core module's R class rather than this app's, but it must
    // still exist in source or findRequiredView throws.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.top, "method 'cancelClick'");
    view7f090278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });

    // Read from the source view's context, so the string follows that context's locale and
    // configuration.
    Resources res = source.getContext().getResources();
    target.shareTaskDes = res.getString(R.string.share_task_des);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDynamicPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the resets makes any second unbind hit the null check above
    // instead of touching the views again.
    this.target = null;

    target.shareplatRecyclerView = null;
    target.shareotherRecyclerview = null;

    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}
