/*
 * Attaches the views of the `ShareTaskClickActivity` layout to that activity's fields and routes
 * their clicks to `onSelect` and `onSave`. The constructor looks up each required view and
 * installs the listeners. `unbind` later clears the fields and listeners and can run only once.
 */
package net.duohuo.magappx.main.user.tool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ShareTaskClickActivity_ViewBinding implements Unbinder {
  private ShareTaskClickActivity target;

  /**
   * These references to the three clickable views are kept so `unbind` can detach their listeners.
   */
  private View allLayoutView;
  private View rateLayoutView;
  private View saveView;

  @UiThread
  public ShareTaskClickActivity_ViewBinding(ShareTaskClickActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTaskClickActivity_ViewBinding(final ShareTaskClickActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    // A required-view lookup throws an exception naming the field and method when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.all_layout, "field 'alllayout' and method 'onSelect'");
    target.alllayout = Utils.castView(view, R.id.all_layout, "field 'alllayout'", LinearLayout.class);
    allLayoutView = view;
    // The debouncing listener drops a click that arrives right after another one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_layout, "field 'ratelayout' and method 'onSelect'");
    target.ratelayout = Utils.castView(view, R.id.rate_layout, "field 'ratelayout'", LinearLayout.class);
    rateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'saveV' and method 'onSave'");
    target.saveV = view;
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTaskClickActivity target = this.target;
    // A second `unbind` call throws, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.alllayout = null;
    target.ratelayout = null;
    target.saveV = null;

    // Removes each listener so the view no longer points back at the activity.
    allLayoutView.setOnClickListener(null);
    allLayoutView = null;
    rateLayoutView.setOnClickListener(null);
    rateLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
