/*
 * Binds SendApplyActivity's two text views and a finish button with Butter Knife and routes finish
 * taps to the activity's onClick; unbind clears the text fields and detaches that listener.
 */
package net.duohuo.magappx.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class SendApplyActivity_ViewBinding implements Unbinder {
  private SendApplyActivity target;

  private View finishView;

  @UiThread
  public SendApplyActivity_ViewBinding(SendApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendApplyActivity_ViewBinding(final SendApplyActivity target, View source) {
    this.target = target;

    View view;
    // The content id comes from the core library's R, while des and finish come from the app's R,
    // so the inflated layout must contain all three.
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendApplyActivity target = this.target;
    // Throws on a second unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.desV = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
