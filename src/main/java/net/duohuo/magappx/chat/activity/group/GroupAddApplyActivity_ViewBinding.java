/*
 * Binds GroupAddApplyActivity's reason field, its tips text and its send button to views in the
 * layout. Taps on the send button are routed to the activity's onClick. unbind later clears every
 * reference set here.
 */
package net.duohuo.magappx.chat.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;

public class GroupAddApplyActivity_ViewBinding implements Unbinder {
  private GroupAddApplyActivity target;

  private View viewSendApply;

  @UiThread
  public GroupAddApplyActivity_ViewBinding(GroupAddApplyActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAddApplyActivity_ViewBinding(final GroupAddApplyActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required. ButterKnife throws if the layout has no view with either id.
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    target.tipsV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.tips, "field 'tipsV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.send_apply, "method 'onClick'");
    viewSendApply = view;
    // The listener is a debouncing one, so rapid repeated taps on send are not all delivered to
    // onClick.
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
    GroupAddApplyActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.tipsV = null;

    viewSendApply.setOnClickListener(null);
    viewSendApply = null;
  }
}
