/*
 * Connects UserToolDataView's title, grid and "more" icon to views under a source view and routes
 * debounced clicks on the icon to moreClick. unbind clears those fields and detaches the listener,
 * and it may run only once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.FixedGridLayout;

public class UserToolDataView_ViewBinding implements Unbinder {
  private UserToolDataView target;

  private View moreView;

  @UiThread
  public UserToolDataView_ViewBinding(UserToolDataView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userToolGrid = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.grid, "field 'userToolGrid'", FixedGridLayout.class);
    View view;
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.more, "field 'moreV' and method 'moreClick'");
    // castView makes sure the view found for the click is also an ImageView before it is stored as
    // moreV.
    target.moreV = Utils.castView(view, net.duohuo.magapp.R.id.more, "field 'moreV'", ImageView.class);
    // Kept so that unbind can remove the listener after the target reference is gone.
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserToolDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.title = null;
    target.userToolGrid = null;
    target.moreV = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
