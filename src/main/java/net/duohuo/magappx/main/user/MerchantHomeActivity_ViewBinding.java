/*
 * Attaches a debouncing click listener to cardRecordLayout that calls cardRecordLayoutClick, and
 * detaches it in unbind; no fields of the activity are bound.
 */
package net.duohuo.magappx.main.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class MerchantHomeActivity_ViewBinding implements Unbinder {
  private MerchantHomeActivity target;

  private View cardRecordLayoutView;

  @UiThread
  public MerchantHomeActivity_ViewBinding(MerchantHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantHomeActivity_ViewBinding(final MerchantHomeActivity target, View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without cardRecordLayout fails here rather than when it is
    // clicked.
    view = Utils.findRequiredView(source, R.id.cardRecordLayout, "method 'cardRecordLayoutClick'");
    cardRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardRecordLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantHomeActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // The view is kept in a field only so that unbind can remove this listener.
    cardRecordLayoutView.setOnClickListener(null);
    cardRecordLayoutView = null;
  }
}
