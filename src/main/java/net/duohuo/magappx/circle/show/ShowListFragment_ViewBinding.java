/*
 * Looks up the views of a ShowListFragment's inflated layout by resource id, stores them in the
 * fragment's fields, and wires click listeners that forward to the fragment's handlers. The
 * constructor does all the binding in one pass and keeps each clickable view in its own field so
 * that unbind() can detach the listeners later. unbind() works once: it clears the fragment's
 * fields and listeners, and a second call throws.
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

public class ShowListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings have already
   * been cleared.
   */
  private ShowListFragment target;

  private View view7f0906a3;

  private View view7f090555;

  private View view7f090631;

  private View view7f0904c0;

  @UiThread
  public ShowListFragment_ViewBinding(final ShowListFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
    // navi_action is both stored as naviAction and made clickable; the click passes the tapped
    // view on to onNavActionClick.
    view = Utils.findRequiredView(source, R.id.navi_action, "field 'naviAction' and method 'onNavActionClick'");
    target.naviAction = Utils.castView(view, R.id.navi_action, "field 'naviAction'", ImageView.class);
    view7f0906a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavActionClick(p0);
      }
    });
    // The floatButton click calls floatButtonClick(), which takes no argument, so the tapped view
    // is dropped.
    view = Utils.findRequiredView(source, R.id.floatButton, "field 'floatAdV' and method 'floatButtonClick'");
    target.floatAdV = Utils.castView(view, R.id.floatButton, "field 'floatAdV'", ImageView.class);
    view7f090555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatButtonClick();
      }
    });
    // navi_action_second is only stored as shareV; it gets no listener here.
    target.shareV = Utils.findRequiredViewAsType(source, R.id.navi_action_second, "field 'shareV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navi_action_third, "field 'details' and method 'detail'");
    target.details = Utils.castView(view, R.id.navi_action_third, "field 'details'", ImageView.class);
    view7f090631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    // navi_bar goes into no fragment field; only its listener is wired, so view7f0904c0 is the
    // only reference this class keeps to it.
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
    ShowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tabsLayout = null;
    target.naviAction = null;
    target.floatAdV = null;
    target.shareV = null;
    target.details = null;

    // Removing each listener drops the anonymous listener, which holds the fragment through the
    // captured target parameter.
    view7f0906a3.setOnClickListener(null);
    view7f0906a3 = null;
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
    view7f090631.setOnClickListener(null);
    view7f090631 = null;
    view7f0904c0.setOnClickListener(null);
    view7f0904c0 = null;
  }
}
