/*
 * Attaches GroupInfoCheckActivity's group head image, name and description views and its cancel
 * button under a root view, and clears them in unbind. The cancel view is never stored on the
 * activity. Its reference is kept only here, so that unbind can remove the debounced listener that
 * calls cancelClick().
 */
package net.duohuo.magappx.chat.activity.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class GroupInfoCheckActivity_ViewBinding implements Unbinder {
  private GroupInfoCheckActivity target;

  private View view2131231049;

  @UiThread
  public GroupInfoCheckActivity_ViewBinding(GroupInfoCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoCheckActivity_ViewBinding(final GroupInfoCheckActivity target, View source) {
    this.target = target;

    View view;
    target.groupHeadV = Utils.findRequiredViewAsType(source, R.id.group_head, "field 'groupHeadV'", FrescoImageView.class);
    target.groupNameV = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameV'", TextView.class);
    target.groupDesV = Utils.findRequiredViewAsType(source, R.id.group_des, "field 'groupDesV'", TextView.class);
    // The cancel view is looked up only for its click method, so it is neither cast nor assigned
    // to a field.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoCheckActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupHeadV = null;
    target.groupNameV = null;
    target.groupDesV = null;

    view2131231049.setOnClickListener(null);
    view2131231049 = null;
  }
}
