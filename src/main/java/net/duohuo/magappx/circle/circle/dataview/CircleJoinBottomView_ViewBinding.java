/*
 * Connects CircleJoinBottomView's join TextView and its click handler to a given source view, and
 * undoes this on unbind. The constructor stores the target and the clicked view, and unbind uses
 * both to null the field and remove the listener. unbind works only once.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CircleJoinBottomView_ViewBinding implements Unbinder {
  private CircleJoinBottomView target;

  private View joinViewRef;

  @UiThread
  public CircleJoinBottomView_ViewBinding(final CircleJoinBottomView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.join, "field 'joinV' and method 'joinClick'");
    target.joinV = Utils.castView(view, R.id.join, "field 'joinV'", TextView.class);
    joinViewRef = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleJoinBottomView target = this.target;
    // target is nulled below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinV = null;

    // The stored reference is still needed here because target.joinV was already cleared.
    joinViewRef.setOnClickListener(null);
    joinViewRef = null;
  }
}
