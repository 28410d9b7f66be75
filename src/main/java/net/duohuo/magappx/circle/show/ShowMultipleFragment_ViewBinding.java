/*
 * Binds six views of a ShowMultipleFragment layout to the fragment's fields by resource id and
 * wires a click on navi_bar to the fragment's naviBarClick(). Only navi_bar gets a listener, and
 * it is kept in view7f0904c0 so that unbind() can remove it. unbind() clears the fields and the
 * listener, and a second call throws.
 */
package net.duohuo.magappx.circle.show;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ShowMultipleFragment_ViewBinding implements Unbinder {
  private ShowMultipleFragment target;

  private View view7f0904c0;

  @UiThread
  public ShowMultipleFragment_ViewBinding(final ShowMultipleFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
    target.naviAction = Utils.findRequiredViewAsType(source, R.id.navi_action, "field 'naviAction'", ImageView.class);
    target.floatAdV = Utils.findRequiredViewAsType(source, R.id.floatButton, "field 'floatAdV'", ImageView.class);
    target.shareV = Utils.findRequiredViewAsType(source, R.id.navi_action_second, "field 'shareV'", ImageView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.navi_action_third, "field 'details'", ImageView.class);
    // navi_bar is not stored on the fragment; the debounced click just calls naviBarClick(), which
    // scrolls the list to the top.
    view = Utils.findRequiredView(source, R.id.navi_bar, "method 'naviBarClick'");
    view7f0904c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowMultipleFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails fast instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tabsLayout = null;
    target.naviAction = null;
    target.floatAdV = null;
    target.shareV = null;
    target.details = null;

    // Removing the listener drops the anonymous class that holds the fragment through the captured
    // target parameter.
    view7f0904c0.setOnClickListener(null);
    view7f0904c0 = null;
  }
}
