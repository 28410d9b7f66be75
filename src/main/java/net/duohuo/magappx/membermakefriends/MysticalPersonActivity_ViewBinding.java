/*
 * Binds tv_operate to tvOperateV and routes its clicks, through DebouncingOnClickListener, to
 * operateClick with the clicked view. The one-argument constructor looks the view up under the
 * window's decor view. unbind clears the field and the listener, and throws if it is called twice.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class MysticalPersonActivity_ViewBinding implements Unbinder {
  private MysticalPersonActivity target;

  private View operateView;

  @UiThread
  public MysticalPersonActivity_ViewBinding(MysticalPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MysticalPersonActivity_ViewBinding(final MysticalPersonActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click method, so the description names
    // both for the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperateV' and method 'operateClick'");
    // castView raises an error naming the field when the view is not a TextView.
    target.tvOperateV = Utils.castView(view, R.id.tv_operate, "field 'tvOperateV'", TextView.class);
    operateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operateClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MysticalPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.tvOperateV = null;

    operateView.setOnClickListener(null);
    operateView = null;
  }
}
