/*
 * Connects a UserPostHeadDataView to its layout. The constructor looks up four views by id and
 * fails if one is missing or has the wrong type. It also makes taps on the post box call
 * target.post(). unbind nulls those fields and removes the listener, and it may run only once.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class UserPostHeadDataView_ViewBinding implements Unbinder {
  private UserPostHeadDataView target;

  /**
   * Keeps the post box view so unbind can remove the listener set on it.
   */
  private View view2131233334;

  @UiThread
  public UserPostHeadDataView_ViewBinding(final UserPostHeadDataView target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.user_post_box, "field 'userPostBoxV' and method 'post'");
    target.userPostBoxV = Utils.castView(view, R.id.user_post_box, "field 'userPostBoxV'", LinearLayout.class);
    view2131233334 = view;
    // The debouncing listener drops taps that arrive in quick succession, so post() is not started
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.post();
      }
    });
    target.postIconV = Utils.findRequiredViewAsType(source, R.id.post_icon, "field 'postIconV'", ImageView.class);
    target.blankV = Utils.findRequiredView(source, R.id.blank, "field 'blankV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPostHeadDataView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.userPostBoxV = null;
    target.postIconV = null;
    target.blankV = null;

    view2131233334.setOnClickListener(null);
    view2131233334 = null;
  }
}
