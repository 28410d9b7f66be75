/*
 * ButterKnife binding for ActionSheet. The constructor finds the top, actions and cancel views in
 * the inflated content, stores them in the target's fields and routes clicks on top and cancel to
 * target.onClick; unbind reverses this.
 */
package net.duohuo.magappx.common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class ActionSheet_ViewBinding implements Unbinder {
  private ActionSheet target;

  private View viewTop;

  private View viewCancel;

  @UiThread
  public ActionSheet_ViewBinding(final ActionSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the view; castView
    // also checks the view's type.
    view = Utils.findRequiredView(source, R.id.top, "field 'top' and method 'onClick'");
    target.top = view;
    viewTop = view;
    // Debounced, so rapid repeated taps are dropped instead of calling onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actionsV = Utils.findRequiredViewAsType(source, butterknife.R.id.actions, "field 'actionsV'", LinearLayout.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, net.duohuo.magapp.R.id.cancel, "field 'cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSheet target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.actionsV = null;
    target.cancel = null;

    // Listeners are removed through the saved views, since the target's fields are already null.
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
