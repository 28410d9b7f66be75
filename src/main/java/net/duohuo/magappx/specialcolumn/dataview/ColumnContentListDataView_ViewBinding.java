/*
 * Connects ColumnContentListDataView to its layout by storing the container view and routing
 * clicks on the more view to toMore through a debounced listener. unbind clears the container
 * field and the listener, and it throws if called a second time.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ColumnContentListDataView_ViewBinding implements Unbinder {
  private ColumnContentListDataView target;

  private View moreView;

  @UiThread
  public ColumnContentListDataView_ViewBinding(final ColumnContentListDataView target,
      View source) {
    this.target = target;

    View view;
    target.containerV = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerV'", LinearLayout.class);
    // The more view is not stored on the target, only here, which gives unbind the reference it
    // needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.more, "method 'toMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerV = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
