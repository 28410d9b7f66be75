/*
 * Connects each view field of the card activity to the view with its id under a root view, and
 * wires five clickable views to the activity's handler methods. Required lookups fail at bind time
 * if a view is missing or has the wrong type. unbind reverses this: it nulls the activity's fields
 * and detaches the listeners.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.view.PicView;

public class UserHomeQRcodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind so a second unbind can be detected.
   */
  private UserHomeQRcodeActivity target;

  /**
   * Views that received click listeners are kept here so unbind can remove the listeners again.
   */
  private View changeStyleV;

  private View naviBackView;

  private View saveBoxView;

  private View scanningBoxView;

  private View shareBoxView;

  @UiThread
  public UserHomeQRcodeActivity_ViewBinding(UserHomeQRcodeActivity target) {
    // With only an activity, the window's decor view is used as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeQRcodeActivity_ViewBinding(final UserHomeQRcodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under the root, so a layout missing any of these
    // views fails here instead of later.
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    target.blankForStatuesV = Utils.findRequiredView(source, R.id.blank_for_statues, "field 'blankForStatuesV'");
    target.bgImgV = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImgV'", FrescoImageView.class);
    target.titleBoxV = Utils.findRequiredView(source, R.id.title_box, "field 'titleBoxV'");
    target.centerViewV = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerViewV'", LinearLayout.class);
    target.headv = Utils.findRequiredViewAsType(source, R.id.head, "field 'headv'", PicView.class);
    target.headTagV = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTagV'", PicView.class);
    target.userNameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameV'", TextView.class);
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", SimpleDraweeView.class);
    target.medalV = Utils.findRequiredViewAsType(source, R.id.medal, "field 'medalV'", SimpleDraweeView.class);
    target.llMemberGroup = Utils.findRequiredViewAsType(source, R.id.ll_member_group, "field 'llMemberGroup'", LinearLayout.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signV'", TextView.class);
    target.qrcodeV = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcodeV'", ImageView.class);
    // change_style is both an injected field and a click target, so it is stored on the activity
    // and in this binding.
    view = Utils.findRequiredView(source, R.id.change_style, "field 'changeStyleV' and method 'changeStyleClick'");
    target.changeStyleV = view;
    changeStyleV = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStyleClick();
      }
    });
    target.bottomViewV = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomViewV'");
    target.appNameV = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_box, "method 'saveBoxClick'");
    saveBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scanning_box, "method 'scanningBoxClick'");
    scanningBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanningBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_box, "method 'shareBoxClick'");
    shareBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareBoxClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeQRcodeActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutV = null;
    target.blankForStatuesV = null;
    target.bgImgV = null;
    target.titleBoxV = null;
    target.centerViewV = null;
    target.headv = null;
    target.headTagV = null;
    target.userNameV = null;
    target.levelV = null;
    target.medalV = null;
    target.llMemberGroup = null;
    target.signV = null;
    target.qrcodeV = null;
    target.changeStyleV = null;
    target.bottomViewV = null;
    target.appNameV = null;

    // Listeners are removed so the views no longer keep references to the activity after
    // unbinding.
    changeStyleV.setOnClickListener(null);
    changeStyleV = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
    saveBoxView.setOnClickListener(null);
    saveBoxView = null;
    scanningBoxView.setOnClickListener(null);
    scanningBoxView = null;
    shareBoxView.setOnClickListener(null);
    shareBoxView = null;
  }
}
