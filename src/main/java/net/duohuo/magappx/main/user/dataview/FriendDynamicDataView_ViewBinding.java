/*
 * Connects FriendDynamicDataView's view fields and click handlers to a given root view, and later
 * disconnects them. The constructor looks up each required id in source, assigns it to the
 * target's field, and attaches debounced listeners that call onApplaud, friendDynamicBoxClick,
 * onDigest and headBoxClick. unbind nulls those fields, detaches the four listeners and clears the
 * target, so it works once and a second call throws IllegalStateException.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FriendDynamicDataView_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind. Null afterwards marks the binding as cleared.
   */
  private FriendDynamicDataView target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View applaudboxClickView;

  private View friendDynamicBoxClickView;

  private View digestClickView;

  private View headBoxClickView;

  @UiThread
  public FriendDynamicDataView_ViewBinding(final FriendDynamicDataView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The description
    // string names the field in that error.
    target.applaudiconV = Utils.findRequiredViewAsType(source, R.id.applaudicon, "field 'applaudiconV'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.applaudbox, "field 'applaudboxV' and method 'onApplaud'");
    target.applaudboxV = view;
    applaudboxClickView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding the tap to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplaud();
      }
    });
    target.themeV = Utils.findRequiredViewAsType(source, R.id.theme, "field 'themeV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.commentCountV = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountV'", TextView.class);
    target.applaudsCountV = Utils.findRequiredViewAsType(source, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    target.typeinforV = Utils.findRequiredViewAsType(source, R.id.typeinfor, "field 'typeinforV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_dynamic_box, "field 'friendDynamicBoxV' and method 'friendDynamicBoxClick'");
    target.friendDynamicBoxV = view;
    friendDynamicBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friendDynamicBoxClick();
      }
    });
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.digest, "field 'digestV' and method 'onDigest'");
    target.digestV = view;
    digestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDigest();
      }
    });
    target.goodsContentBoxV = Utils.findRequiredView(source, R.id.goods_content_box, "field 'goodsContentBoxV'");
    // head_box has no field on the target, only the click method, so the view is kept here alone.
    view = Utils.findRequiredView(source, R.id.head_box, "method 'headBoxClick'");
    headBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBoxClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDynamicDataView target = this.target;
    // This guard makes a second unbind fail instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applaudiconV = null;
    target.applaudboxV = null;
    target.themeV = null;
    target.nameV = null;
    target.timeV = null;
    target.titleV = null;
    target.commentCountV = null;
    target.applaudsCountV = null;
    target.typeinforV = null;
    target.friendDynamicBoxV = null;
    target.headV = null;
    target.headTag = null;
    target.digestV = null;
    target.goodsContentBoxV = null;

    // The listeners are removed so these views no longer hold listeners that reference the old
    // target.
    applaudboxClickView.setOnClickListener(null);
    applaudboxClickView = null;
    friendDynamicBoxClickView.setOnClickListener(null);
    friendDynamicBoxClickView = null;
    digestClickView.setOnClickListener(null);
    digestClickView = null;
    headBoxClickView.setOnClickListener(null);
    headBoxClickView = null;
  }
}
