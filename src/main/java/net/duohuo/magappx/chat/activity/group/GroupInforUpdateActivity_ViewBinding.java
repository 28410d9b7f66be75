/*
 * Wires GroupInforUpdateActivity's bound views and click handlers to its inflated layout, and
 * undoes that wiring on unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument constructor looks up group_head, group_name, group_des and submit, and
 * Utils fails if a required view is missing or has the wrong type. The avatar and submit views are
 * kept so unbind can detach their listeners.
 */
package net.duohuo.magappx.chat.activity.group;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class GroupInforUpdateActivity_ViewBinding implements Unbinder {
  private GroupInforUpdateActivity target;

  /**
   * The group_head view, kept so unbind can clear its click listener.
   */
  private View view2131231662;

  /**
   * The submit view, kept for the same reason.
   */
  private View view2131232942;

  @UiThread
  public GroupInforUpdateActivity_ViewBinding(GroupInforUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInforUpdateActivity_ViewBinding(final GroupInforUpdateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_head, "field 'groupHeadV' and method 'picUploadClick'");
    target.groupHeadV = Utils.castView(view, R.id.group_head, "field 'groupHeadV'", FrescoImageView.class);
    view2131231662 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open two
    // pickers or send two edit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picUploadClick();
      }
    });
    // The name and description fields get no listeners, so only the bound fields are set for them.
    target.groupNameV = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameV'", EditText.class);
    target.groupDesV = Utils.findRequiredViewAsType(source, R.id.group_des, "field 'groupDesV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submitClick'");
    view2131232942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInforUpdateActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupHeadV = null;
    target.groupNameV = null;
    target.groupDesV = null;

    // Clearing the listeners ensures a later click on either view can no longer call into the
    // released activity.
    view2131231662.setOnClickListener(null);
    view2131231662 = null;
    view2131232942.setOnClickListener(null);
    view2131232942 = null;
  }
}
