/*
 * Binds WheelViewPopwindow's container and title fields and its confirm click handler, and clears
 * all three on unbind. The confirm view is kept in a field so that unbind can detach its listener.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class WheelViewPopwindow_ViewBinding implements Unbinder {
  private WheelViewPopwindow target;

  private View view2131231265;

  @UiThread
  public WheelViewPopwindow_ViewBinding(WheelViewPopwindow target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view is of another class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.view, "field 'layout'", LinearLayout.class);
    target.titlevV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlevV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmClikc'");
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClikc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelViewPopwindow target = this.target;
    // A repeat unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.titlevV = null;

    view2131231265.setOnClickListener(null);
    view2131231265 = null;
  }
}
