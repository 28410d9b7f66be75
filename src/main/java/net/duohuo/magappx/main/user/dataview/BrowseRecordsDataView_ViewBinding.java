/*
 * Binds BrowseRecordsDataView's swipe menu layout and description text, and sends clicks on the
 * description and delete views to desClick and deleteClick. Each lookup throws if its id is
 * missing from the source tree. unbind clears the fields and listeners, and a second call throws.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

public class BrowseRecordsDataView_ViewBinding implements Unbinder {
  private BrowseRecordsDataView target;

  private View desClickView;

  private View deleteClickView;

  @UiThread
  public BrowseRecordsDataView_ViewBinding(BrowseRecordsDataView target, View source) {
    this.target = target;

    View view;
    target.swipeMenuLayoutV = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenuLayoutV'", SwipeMenuLayout.class);
    // One lookup of the des view fills both the desV field and the click target, and castView
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.des, "field 'desV' and method 'desClick'");
    target.desV = Utils.castView(view, R.id.des, "field 'desV'", TextView.class);
    desClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.desClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'deleteClick'");
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseRecordsDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayoutV = null;
    target.desV = null;

    // desClickView is the same object as the desV field cleared above, so its listener is removed
    // through the kept reference.
    desClickView.setOnClickListener(null);
    desClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
