/*
 * Connects a FansShowDataView to its avatar, tag and fans-item views, and sends debounced taps on
 * the fans item to onClick. unbind, allowed once, clears those fields and removes the listener set
 * in the constructor.
 */
package net.duohuo.magappx.chat.dataview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FansShowDataView_ViewBinding implements Unbinder {
  private FansShowDataView target;

  private View view2131231487;

  @UiThread
  public FansShowDataView_ViewBinding(final FansShowDataView target, View source) {
    this.target = target;

    View view;
    target.friendFansAvatar = Utils.findRequiredViewAsType(source, R.id.friend_fans_avatar, "field 'friendFansAvatar'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.fans_item, "field 'fansItem' and method 'onClick'");
    // castView checks that the view found above is a LinearLayout and throws if it is not, while
    // the uncast view is the one kept for the listener.
    target.fansItem = Utils.castView(view, R.id.fans_item, "field 'fansItem'", LinearLayout.class);
    view2131231487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansShowDataView target = this.target;
    // A repeated unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendFansAvatar = null;
    target.headTag = null;
    target.fansItem = null;

    view2131231487.setOnClickListener(null);
    view2131231487 = null;
  }
}
