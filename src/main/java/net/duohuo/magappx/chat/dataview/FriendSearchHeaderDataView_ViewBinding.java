/*
 * Binds FriendSearchHeaderDataView's annotated fields to views found in the source view and wires
 * the friend_search click to target.onclick. unbind reverses this by nulling each field, detaching
 * the click listener and dropping the target reference, so it can run only once.
 */
package net.duohuo.magappx.chat.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FriendSearchHeaderDataView_ViewBinding implements Unbinder {
  private FriendSearchHeaderDataView target;

  /**
   * Keeps the clicked view so that unbind can detach its listener after the target's fields have
   * been cleared.
   */
  private View view2131231579;

  @UiThread
  public FriendSearchHeaderDataView_ViewBinding(final FriendSearchHeaderDataView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.friend_search, "field 'friendSearch' and method 'onclick'");
    target.friendSearch = Utils.castView(view, R.id.friend_search, "field 'friendSearch'", LinearLayout.class);
    view2131231579 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks triggers a
    // single onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.friendFansTv = Utils.findRequiredViewAsType(source, R.id.friend_fans_tv, "field 'friendFansTv'", TextView.class);
    target.friendFans = Utils.findRequiredViewAsType(source, R.id.friend_fans, "field 'friendFans'", LinearLayout.class);
    target.dataViewOption = Utils.findRequiredViewAsType(source, R.id.data_view_option, "field 'dataViewOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearchHeaderDataView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendSearch = null;
    target.friendFansTv = null;
    target.friendFans = null;
    target.dataViewOption = null;

    view2131231579.setOnClickListener(null);
    view2131231579 = null;
  }
}
