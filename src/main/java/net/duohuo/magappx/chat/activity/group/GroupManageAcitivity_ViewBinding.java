/*
 * Binds GroupManageAcitivity's views. The constructor finds apply_toggle, update and manage in the
 * source view, stores the toggle in the activity's field, and sends each click through a
 * DebouncingOnClickListener to its handler method. It keeps the three views so unbind() can later
 * detach their listeners.
 */
package net.duohuo.magappx.chat.activity.group;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class GroupManageAcitivity_ViewBinding implements Unbinder {
  private GroupManageAcitivity target;

  private View applyToggleView;

  private View updateView;

  private View manageView;

  @UiThread
  public GroupManageAcitivity_ViewBinding(GroupManageAcitivity target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageAcitivity_ViewBinding(final GroupManageAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names what was being
    // bound in that error.
    view = Utils.findRequiredView(source, R.id.apply_toggle, "field 'applyToggleV' and method 'applyToggleClick'");
    target.applyToggleV = Utils.castView(view, R.id.apply_toggle, "field 'applyToggleV'", ToggleButton.class);
    applyToggleView = view;
    // The debouncing listener guards against a rapid double tap calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyToggleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'updateGroupInforClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGroupInforClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage, "method 'setManagerClick'");
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setManagerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageAcitivity target = this.target;
    // target is cleared first, so a second unbind() throws IllegalStateException instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyToggleV = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // activity.
    applyToggleView.setOnClickListener(null);
    applyToggleView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    manageView.setOnClickListener(null);
    manageView = null;
  }
}
