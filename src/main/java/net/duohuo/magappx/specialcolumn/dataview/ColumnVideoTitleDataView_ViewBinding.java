/*
 * Connects ColumnVideoTitleDataView to its layout, binding the title and name text views and
 * sending debounced clicks on the name to toUserHome. The name view is also held here so unbind
 * can detach its listener. unbind clears both fields and throws if called again.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ColumnVideoTitleDataView_ViewBinding implements Unbinder {
  private ColumnVideoTitleDataView target;

  private View nameView;

  @UiThread
  public ColumnVideoTitleDataView_ViewBinding(final ColumnVideoTitleDataView target,
      View source) {
    this.target = target;

    View view;
    // R in this file is butterknife.R from the imports, so the title id is looked up there, while
    // the name id is qualified with the app's R class.
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.name, "field 'nameV' and method 'toUserHome'");
    target.nameV = Utils.castView(view, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnVideoTitleDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.nameV = null;

    nameView.setOnClickListener(null);
    nameView = null;
  }
}
