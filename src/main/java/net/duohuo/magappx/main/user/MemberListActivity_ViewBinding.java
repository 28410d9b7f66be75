/*
 * Connects MemberListActivity's annotated fields to views under a root view, hooks the two tab
 * clicks to their handlers, and resolves both grey colors from the root's context. Binding must
 * come before any use of these fields. unbind reverses it once by nulling the view fields and
 * detaching both listeners.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  private View nearbyPeopleView;

  private View nearbyDynamicView;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // Binds against the window's decor view, which holds the views only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.newestRegister = Utils.findRequiredViewAsType(source, R.id.nearby_left, "field 'newestRegister'", TextView.class);
    target.lastActive = Utils.findRequiredViewAsType(source, R.id.nearby_right, "field 'lastActive'", TextView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'stub'", ViewStub.class);
    target.paddingViews = Utils.findRequiredView(source, R.id.padding_views, "field 'paddingViews'");
    target.listLineLeft = Utils.findRequiredView(source, R.id.list_line_left, "field 'listLineLeft'");
    target.listLineRight = Utils.findRequiredView(source, R.id.list_line_right, "field 'listLineRight'");
    // Clicks on nearby_people run newestRegisterClick and clicks on nearby_dynamic run
    // lastActiveClick, each through a debouncing listener so that a burst of taps does not fire
    // the handler repeatedly.
    view = Utils.findRequiredView(source, R.id.nearby_people, "method 'newestRegisterClick'");
    nearbyPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newestRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_dynamic, "method 'lastActiveClick'");
    nearbyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastActiveClick();
      }
    });
    // Colors are read once here as resolved ints; they are plain values, so unbind has nothing to
    // clear for them.
    Context context = source.getContext();
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
    target.grey_shallow = ContextCompat.getColor(context, R.color.grey_shallow);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListActivity target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.newestRegister = null;
    target.lastActive = null;
    target.stub = null;
    target.paddingViews = null;
    target.listLineLeft = null;
    target.listLineRight = null;

    // Removing the listeners drops their captured reference to the activity.
    nearbyPeopleView.setOnClickListener(null);
    nearbyPeopleView = null;
    nearbyDynamicView.setOnClickListener(null);
    nearbyDynamicView = null;
  }
}
