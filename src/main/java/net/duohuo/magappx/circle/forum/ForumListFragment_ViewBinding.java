/*
 * Binds ForumListFragment's views: the constructor looks up the list view and the floating button
 * in the inflated layout and routes debounced button clicks to floatButtonClick. unbind clears
 * those fields and the click listener.
 */
package net.duohuo.magappx.circle.forum;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ForumListFragment_ViewBinding implements Unbinder {
  private ForumListFragment target;

  private View floatButtonView;

  @UiThread
  public ForumListFragment_ViewBinding(final ForumListFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.floatButton, "field 'floatAdV' and method 'floatButtonClick'");
    target.floatAdV = Utils.castView(view, R.id.floatButton, "field 'floatAdV'", ImageView.class);
    floatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumListFragment target = this.target;
    // A second unbind call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.floatAdV = null;

    // Removing the listener drops the click handler's reference to the fragment.
    floatButtonView.setOnClickListener(null);
    floatButtonView = null;
  }
}
