/*
 * Binds ClockInContentDetailActivity's views from a root view. listview and manageV are looked up
 * as required views, and the comment view gets a debouncing click listener that calls
 * commentClick. unbind clears those fields and the listener. It may run only once; a second call
 * throws IllegalStateException because target is already null.
 */
package net.duohuo.magappx.circle.clockin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ClockInContentDetailActivity_ViewBinding implements Unbinder {
  private ClockInContentDetailActivity target;

  private View view2131231240;

  @UiThread
  public ClockInContentDetailActivity_ViewBinding(ClockInContentDetailActivity target) {
    // Without an explicit source view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInContentDetailActivity_ViewBinding(final ClockInContentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.manageV = Utils.findRequiredView(source, R.id.manage, "field 'manageV'");
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    // The clicked view is kept in view2131231240 so unbind can detach its listener later.
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInContentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.manageV = null;

    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
