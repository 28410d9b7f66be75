/*
 * Connects a UserBlackListDataView to a row layout. The constructor finds the avatar, head tag,
 * name, sex icon and item container inside the root view, then sends debounced clicks on the
 * delete view to onDelete. unbind reverses this once, setting the fields to null and detaching the
 * listener.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class UserBlackListDataView_ViewBinding implements Unbinder {
  private UserBlackListDataView target;

  /**
   * Keeps the delete view, which has no field on the target, so its listener can be removed later.
   */
  private View view7f0900a7;

  @UiThread
  public UserBlackListDataView_ViewBinding(final UserBlackListDataView target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SimpleDraweeView.class);
    target.blackItem = Utils.findRequiredViewAsType(source, R.id.black_item, "field 'blackItem'", ViewGroup.class);
    // If the delete id is missing, findRequiredView throws with this description in its message.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onDelete'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBlackListDataView target = this.target;
    // Blocks a second release, since the fields and listener were already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.headTag = null;
    target.name = null;
    target.sex = null;
    target.blackItem = null;

    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
