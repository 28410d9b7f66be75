/*
 * Binds the views of a FriendDynamicFragment layout onto the fragment's fields and routes taps on
 * the login view to its loginClick method; unbind then reverses all of it. Unbind works only once:
 * it clears the stored target and throws if called again.
 */
package net.duohuo.magappx.main.user.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class FriendDynamicFragment_ViewBinding implements Unbinder {
  private FriendDynamicFragment target;

  /**
   * Kept apart from the fragment's loginV field so unbind can still detach the click listener
   * after that field has been nulled.
   */
  private View view7f080541;

  @UiThread
  public FriendDynamicFragment_ViewBinding(final FriendDynamicFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field \'listView\'", MagListView.class);
    target.navigatorBarV = Utils.findRequiredView(source, R.id.navigator_bar, "field \'navigatorBarV\'");
    target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field \'stub\'", ViewStub.class);
    target.loginEmptyV = Utils.findRequiredView(source, R.id.login_empty_view, "field \'loginEmptyV\'");
    // The message names both the field and the click method, so a missing login view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.login, "field \'loginV\' and method \'loginClick\'");
    target.loginV = view;
    view7f080541 = view;
    // The debouncing listener filters rapid repeat taps before forwarding one to loginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDynamicFragment target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.navigatorBarV = null;
    target.stub = null;
    target.loginEmptyV = null;
    target.loginV = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    view7f080541.setOnClickListener(null);
    view7f080541 = null;
  }
}
