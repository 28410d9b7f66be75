/*
 * Binds UserHintLoginDataView's more view so debounced clicks call moreClick. That view is kept so
 * unbind can detach the listener; unbind may run only once.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class UserHintLoginDataView_ViewBinding implements Unbinder {
  private UserHintLoginDataView target;

  private View view2131232154;

  @UiThread
  public UserHintLoginDataView_ViewBinding(final UserHintLoginDataView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more, "method 'moreClick'");
    view2131232154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHintLoginDataView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131232154.setOnClickListener(null);
    view2131232154 = null;
  }
}
