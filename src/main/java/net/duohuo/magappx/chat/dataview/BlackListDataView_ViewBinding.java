/*
 * Binds the views of a BlackListDataView row to its fields and wires two click handlers. The
 * panel_addBlack view calls removeBlack, and the remove view calls removedClick with the clicked
 * view. Each required view is looked up by id, and Butter Knife's Utils throws if an id is missing
 * or has the wrong type. unbind clears each field and detaches both listeners, and throws if it is
 * called a second time.
 */
package net.duohuo.magappx.chat.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

public class BlackListDataView_ViewBinding implements Unbinder {
  private BlackListDataView target;

  /**
   * Kept with removeView so unbind can clear the listeners it set.
   */
  private View panelAddBlackView;

  private View removeView;

  @UiThread
  public BlackListDataView_ViewBinding(BlackListDataView target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    // Fetched once, used as the panelAddBlack field and as the click source for removeBlack.
    view = Utils.findRequiredView(source, R.id.panel_addBlack, "field 'panelAddBlack' and method 'removeBlack'");
    target.panelAddBlack = Utils.castView(view, R.id.panel_addBlack, "field 'panelAddBlack'", TextView.class);
    panelAddBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeBlack();
      }
    });
    // This handler's method takes the clicked view, so the listener passes p0 through.
    view = Utils.findRequiredView(source, R.id.remove, "field 'removeV' and method 'removedClick'");
    target.removeV = Utils.castView(view, R.id.remove, "field 'removeV'", TextView.class);
    removeView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so one swipe action
    // cannot open two dialogs from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removedClick(p0);
      }
    });
    target.swipeMenuLayoutV = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenuLayoutV'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListDataView target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.headTag = null;
    target.panelAddBlack = null;
    target.removeV = null;
    target.swipeMenuLayoutV = null;

    // Detaching the listeners stops later clicks from reaching a data view whose fields are now
    // null.
    panelAddBlackView.setOnClickListener(null);
    panelAddBlackView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
