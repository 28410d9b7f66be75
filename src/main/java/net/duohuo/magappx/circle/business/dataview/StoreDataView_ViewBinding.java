/*
 * Binds StoreDataView's two text fields and its row click. The ids come from three R classes:
 * title from butterknife's, content from the core module's and layout from the app's. unbind()
 * clears both fields and the listener, and only one call is allowed.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreDataView_ViewBinding implements Unbinder {
  private StoreDataView target;

  private View view2131231940;

  @UiThread
  public StoreDataView_ViewBinding(StoreDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and it throws if the view is absent or
    // is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.title, "field 'name'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    // The layout view is looked up only for its click, so no field holds it and it is kept in
    // view2131231940 for unbind.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.layout, "method 'click'");
    view2131231940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.contentV = null;

    // Detaching the listener removes the row's reference back to the data view.
    view2131231940.setOnClickListener(null);
    view2131231940 = null;
  }
}
