/*
 * Fills FriendShareActivity's share-card views (picture, source text, QR code, card box, name,
 * description and the share-platform list) from the layout, wires the cancel button to
 * cancelClick, and loads the app name string. The cancel button gets no activity field, so only
 * this class keeps a reference to it. unbind() nulls the eight view fields and detaches that one
 * listener.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FriendShareActivity_ViewBinding implements Unbinder {
  private FriendShareActivity target;

  private View view2131231049;

  @UiThread
  public FriendShareActivity_ViewBinding(FriendShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendShareActivity_ViewBinding(final FriendShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.fromAppV = Utils.findRequiredViewAsType(source, R.id.fromApp, "field 'fromAppV'", TextView.class);
    target.qrcodeV = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcodeV'", ImageView.class);
    target.shareCardBoxV = Utils.findRequiredViewAsType(source, R.id.share_card_box, "field 'shareCardBoxV'", LinearLayout.class);
    target.shareplatRecyclerView = Utils.findRequiredViewAsType(source, R.id.shareplat_recyclerview, "field 'shareplatRecyclerView'", RecyclerView.class);
    // Bound as a plain View, with no cast, so any view type at that id is accepted.
    target.piclayoutV = Utils.findRequiredView(source, R.id.piclayout, "field 'piclayoutV'");
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    // A method-only binding, whose view is stored in view2131231049 just for unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    // Read through com.umeng.R rather than the app's own R class.
    target.appName = source.getContext().getResources().getString(com.umeng.R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendShareActivity target = this.target;
    // Guards against a second unbind on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.fromAppV = null;
    target.qrcodeV = null;
    target.shareCardBoxV = null;
    target.shareplatRecyclerView = null;
    target.piclayoutV = null;
    target.nameV = null;
    target.desV = null;

    // appName is a string, not a view, so unbind leaves it set.
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
  }
}
