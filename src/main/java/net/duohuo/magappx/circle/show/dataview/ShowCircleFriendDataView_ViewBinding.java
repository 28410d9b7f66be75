/*
 * Connects the fields of a ShowCircleFriendDataView to the views under a given layout root, and
 * later undoes that link. The constructor looks up every view by id, checks its type and writes it
 * into the target's fields, grouping numbered ids into arrays, and routes the item view's click to
 * toUserHome. unbind clears those fields and the click listener, and may be called once per
 * binding.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowCircleFriendDataView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private ShowCircleFriendDataView target;

  /**
   * Kept so unbind can remove the click listener installed on the item view.
   */
  private View view7f08048a;

  @UiThread
  public ShowCircleFriendDataView_ViewBinding(ShowCircleFriendDataView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field when the id is missing or the
    // view has another type, so a layout lacking any of these views cannot be bound.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The content view's id comes from the core library's R class, not the app's.
    target.content = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'content'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", SimpleDraweeView.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", TextView.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast for the field, kept for
    // unbinding and given the click listener.
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemView' and method 'toUserHome'");
    target.itemView = Utils.castView(view, R.id.item_view, "field 'itemView'", LinearLayout.class);
    view7f08048a = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not call toUserHome twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserHome();
      }
    });
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
    target.circleFriends = Utils.findRequiredViewAsType(source, R.id.circle_friends, "field 'circleFriends'", ImageView.class);
    // The array follows the numbered ids in order, so index 0 is icon_friend1; since every lookup
    // is required, no null is dropped and the array holds four entries.
    target.iconFriends = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.icon_friend1, "field 'iconFriends'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.icon_friend2, "field 'iconFriends'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.icon_friend3, "field 'iconFriends'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.icon_friend4, "field 'iconFriends'", FrescoImageView.class));
    target.picLayoutSinglePlays = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play1, "field 'picLayoutSinglePlays'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play2, "field 'picLayoutSinglePlays'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play3, "field 'picLayoutSinglePlays'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play4, "field 'picLayoutSinglePlays'", ImageView.class));
    target.tags = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tags'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag4, "field 'tags'", TextView.class));
    target.layouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layouts'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCircleFriendDataView target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes any later unbind call fail.
    this.target = null;

    target.ivAvatar = null;
    target.headTag = null;
    target.name = null;
    target.content = null;
    target.level = null;
    target.btnFocus = null;
    target.btnChat = null;
    target.itemView = null;
    target.picLayout = null;
    target.circleFriends = null;
    target.iconFriends = null;
    target.picLayoutSinglePlays = null;
    target.tags = null;
    target.layouts = null;

    // Removing the listener stops a click on the retained view from calling toUserHome on the
    // released target.
    view7f08048a.setOnClickListener(null);
    view7f08048a = null;
  }
}
