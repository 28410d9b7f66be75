/*
 * Binds UserReplyActivity's list, its two tab labels and its two tab underlines from a view tree,
 * and wires two tab layouts to the activity's liftAdapter and rightAdapter methods. The
 * constructor looks up each view by id and throws if any is missing. unbind reverses this by
 * nulling those fields and detaching both listeners, and it can run only once per binding.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class UserReplyActivity_ViewBinding implements Unbinder {
  private UserReplyActivity target;

  private View forumLayoutView;

  private View showLayoutView;

  @UiThread
  public UserReplyActivity_ViewBinding(UserReplyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReplyActivity_ViewBinding(final UserReplyActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.nearbyTextLeft = Utils.findRequiredViewAsType(source, R.id.nearby_left, "field 'nearbyTextLeft'", TextView.class);
    target.listLineLeft = Utils.findRequiredView(source, R.id.list_line_left, "field 'listLineLeft'");
    target.nearbyTextRight = Utils.findRequiredViewAsType(source, R.id.nearby_right, "field 'nearbyTextRight'", TextView.class);
    target.listLineRight = Utils.findRequiredView(source, R.id.list_line_right, "field 'listLineRight'");
    view = Utils.findRequiredView(source, R.id.forum_layout, "method 'liftAdapter'");
    forumLayoutView = view;
    // DebouncingOnClickListener merges rapid repeat taps into one call, so a quick double tap on
    // the forum layout runs liftAdapter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liftAdapter();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_layout, "method 'rightAdapter'");
    showLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightAdapter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReplyActivity target = this.target;
    // A second unbind finds target already null and throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.nearbyTextLeft = null;
    target.listLineLeft = null;
    target.nearbyTextRight = null;
    target.listLineRight = null;

    // The listeners capture target, so they are detached to stop the views from keeping the
    // activity reachable.
    forumLayoutView.setOnClickListener(null);
    forumLayoutView = null;
    showLayoutView.setOnClickListener(null);
    showLayoutView = null;
  }
}
