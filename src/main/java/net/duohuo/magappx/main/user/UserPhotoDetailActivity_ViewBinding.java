/*
 * Wires UserPhotoDetailActivity's view fields, its bottom click and two colours from a root view,
 * and undoes the view part on unbind.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class UserPhotoDetailActivity_ViewBinding implements Unbinder {
  private UserPhotoDetailActivity target;

  private View bottomView;

  @UiThread
  public UserPhotoDetailActivity_ViewBinding(UserPhotoDetailActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPhotoDetailActivity_ViewBinding(final UserPhotoDetailActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or of the wrong type, naming the field in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.bottom, "method 'bottomClick'");
    bottomView = view;
    // The debouncing listener filters rapid repeat taps before calling bottomClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomClick();
      }
    });
    Context context = source.getContext();
    // Colours are resolved once against the root view's context and stored as ints.
    target.grey = ContextCompat.getColor(context, R.color.viewfinder_mask);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPhotoDetailActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.contentV = null;

    // Only the views and the listener are cleared; the colour ints stay on the activity.
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
