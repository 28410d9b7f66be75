/*
 * Binds BannerDataView's image view by id into its frescoImageView field and routes debounced taps
 * on it to picClick. unbind clears the field and the listener, and it throws if it is called
 * twice.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class BannerDataView_ViewBinding implements Unbinder {
  private BannerDataView target;

  /**
   * This view is held only so unbind can detach its click listener.
   */
  private View view2131232403;

  @UiThread
  public BannerDataView_ViewBinding(final BannerDataView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pic, "field 'frescoImageView' and method 'picClick'");
    target.frescoImageView = Utils.castView(view, R.id.pic, "field 'frescoImageView'", FrescoImageView.class);
    view2131232403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDataView target = this.target;
    // target is nulled first, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frescoImageView = null;

    view2131232403.setOnClickListener(null);
    view2131232403 = null;
  }
}
