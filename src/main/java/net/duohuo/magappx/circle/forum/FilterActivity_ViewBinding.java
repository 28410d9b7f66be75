/*
 * Binds FilterActivity's bottom container and its reset and submit buttons, sending debounced
 * clicks to reSet and submit along with the clicked view. unbind nulls the fields and detaches
 * both listeners, and it fails if called twice.
 */
package net.duohuo.magappx.circle.forum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View viewReset;

  private View viewSubmit;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // The bottom id comes from the core R class, while the button ids come from the app's R; each
    // must be present in the inflated layout, or this lookup throws.
    target.bottomV = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomV'", LinearLayout.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.reset, "field 'resetV' and method 'reSet'");
    target.resetV = view;
    viewReset = view;
    // Debouncing stops a fast double tap from running reSet twice, which would otherwise start two
    // overlapping option requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reSet(clickedView);
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.submit, "field 'submitV' and method 'submit'");
    target.submitV = view;
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // The cleared target marks the binding as spent, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomV = null;
    target.resetV = null;
    target.submitV = null;

    // Listeners are removed after the fields are nulled, through the views kept in this binding.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
