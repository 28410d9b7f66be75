/*
 * Populates the view fields of CircleListFragment from an inflated layout, wires a debounced click
 * on the navigation action view to the fragment's onNavActionClick, and resolves the grey_bg color
 * once at bind time. The constructor does all the binding; unbind reverses it by nulling the
 * target's view fields and removing the click listener, and it may run only once.
 */
package net.duohuo.magappx.circle.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class CircleListFragment_ViewBinding implements Unbinder {
  private CircleListFragment target;

  /**
   * Kept separately from target.naviActionV so unbind can still reach the view to detach its
   * listener after the target reference has been cleared.
   */
  private View naviActionView;

  @UiThread
  public CircleListFragment_ViewBinding(final CircleListFragment target, View source) {
    this.target = target;

    target.naviTabs = Utils.findRequiredViewAsType(source, R.id.navi_tabs, "field 'naviTabs'", LinearLayout.class);
    target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
    // ButterKnife throws if the id is not in the layout, and the description string goes into that
    // error message.
    View view = Utils.findRequiredView(source, R.id.navi_action, "field 'naviActionV' and method 'onNavActionClick'");
    target.naviActionV = view;
    naviActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavActionClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);

    // The color is resolved against the source view's context, so it follows the theme and
    // configuration current when binding happens.
    target.grey_bg = ContextCompat.getColor(source.getContext(), R.color.grey_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviTabs = null;
    target.naviTitle = null;
    target.naviActionV = null;
    target.listView = null;
    target.tabsLayout = null;

    // Removing the listener stops later clicks from calling into a fragment whose fields are
    // already null.
    naviActionView.setOnClickListener(null);
    naviActionView = null;
  }
}
