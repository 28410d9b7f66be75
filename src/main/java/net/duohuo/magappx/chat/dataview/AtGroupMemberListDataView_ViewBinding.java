/*
 * Binds the views of an AtGroupMemberListDataView row to its fields and wires the row's click to
 * its onclick method. The constructor looks up each required view by id in the inflated row, and
 * Butter Knife's Utils throws if an id is missing or has the wrong type. unbind clears every field
 * and the click listener, and may be called only once.
 */
package net.duohuo.magappx.chat.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.R;

public class AtGroupMemberListDataView_ViewBinding implements Unbinder {
  private AtGroupMemberListDataView target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View fansItemView;

  @UiThread
  public AtGroupMemberListDataView_ViewBinding(AtGroupMemberListDataView target, View source) {
    this.target = target;

    View view;
    target.friendFansAvatar = Utils.findRequiredViewAsType(source, R.id.friend_fans_avatar, "field 'friendFansAvatar'", SimpleDraweeView.class);
    target.friendFansName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'friendFansName'", TextView.class);
    // One lookup serves both the fansItem field and the click target, so the view is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.fans_item, "field 'fansItem' and method 'onclick'");
    target.fansItem = Utils.castView(view, R.id.fans_item, "field 'fansItem'", LinearLayout.class);
    fansItemView = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so a double tap calls onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", SimpleDraweeView.class);
    target.llMemberGroup = Utils.findRequiredViewAsType(source, R.id.ll_member_group, "field 'llMemberGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtGroupMemberListDataView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendFansAvatar = null;
    target.friendFansName = null;
    target.fansItem = null;
    target.levelV = null;
    target.llMemberGroup = null;

    fansItemView.setOnClickListener(null);
    fansItemView = null;
  }
}
