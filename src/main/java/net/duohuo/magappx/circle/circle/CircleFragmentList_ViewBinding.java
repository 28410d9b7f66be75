/*
 * Binds a CircleFragmentList's view fields to views found under a given root view, reads one color
 * resource, and routes clicks on the navigation action view to the fragment's onNavActionClick.
 * The constructor fills every field; unbind nulls them and detaches the listener. unbind works
 * only once per binding, since a second call throws.
 */
package net.duohuo.magappx.circle.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import net.duohuo.magappx.common.view.NavibarView;

public class CircleFragmentList_ViewBinding implements Unbinder {
  private CircleFragmentList target;

  /**
   * Kept so unbind can remove the click listener after the target's fields have been cleared.
   */
  private View naviActionClickView;

  @UiThread
  public CircleFragmentList_ViewBinding(CircleFragmentList target, View source) {
    this.target = target;

    target.naviTabs = Utils.findRequiredViewAsType(source, R.id.navi_tabs, "field 'naviTabs'", LinearLayout.class);
    target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding; a missing id makes the lookup throw,
    // naming both uses in the message.
    view = Utils.findRequiredView(source, R.id.navi_action, "field 'naviActionV' and method 'onNavActionClick'");
    target.naviActionV = Utils.castView(view, R.id.navi_action, "field 'naviActionV'", ImageView.class);
    naviActionClickView = view;
    // The debouncing listener drops rapid repeat clicks, so onNavActionClick is not run twice for
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavActionClick(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
    target.navibarView = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibarView'", NavibarView.class);
    target.normalNaviV = Utils.findRequiredView(source, R.id.navigator_bar, "field 'normalNaviV'");
    // This is a resolved color int rather than a view, so unbind leaves it as is.
    target.grey_bg = ContextCompat.getColor(source.getContext(), R.color.grey_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragmentList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later unbind call fail at the null check
    // above.
    this.target = null;

    target.naviTabs = null;
    target.naviTitle = null;
    target.naviActionV = null;
    target.listView = null;
    target.tabsLayout = null;
    target.navibarView = null;
    target.normalNaviV = null;

    naviActionClickView.setOnClickListener(null);
    naviActionClickView = null;
  }
}
