/*
 * Connects UserInfoHeadDataView to its inflated layout. The constructor looks up each bound field
 * by id in the source view, registers click listeners that forward to qrCodeBoxClick and
 * toChangeName, and resolves the white color. The find calls fail when a required view is absent.
 * unbind undoes this by clearing the fields and listeners, and it may run only once per binding.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class UserInfoHeadDataView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserInfoHeadDataView target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View qrCodeBoxView;

  private View nameLayoutView;

  @UiThread
  public UserInfoHeadDataView_ViewBinding(final UserInfoHeadDataView target, View source) {
    this.target = target;

    View view;
    // The description string is used in the failure message when the id is missing or has the
    // wrong type.
    target.navigatorBar = Utils.findRequiredViewAsType(source, R.id.navigator_bar, "field 'navigatorBar'", LinearLayout.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.birthDateV = Utils.findRequiredViewAsType(source, R.id.birth_date, "field 'birthDateV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.signatureV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureV'", TextView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", TextView.class);
    target.labelV = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelV'", TextView.class);
    target.otherInfoV = Utils.findRequiredViewAsType(source, R.id.other_info, "field 'otherInfoV'", TextView.class);
    target.labelLayoutV = Utils.findRequiredView(source, R.id.label_layout, "field 'labelLayoutV'");
    target.paddingV = Utils.findRequiredView(source, R.id.padding, "field 'paddingV'");
    target.authenticationLayoutV = Utils.findRequiredView(source, R.id.authentication_layout, "field 'authenticationLayoutV'");
    target.paddingViewV = Utils.findRequiredView(source, R.id.padding_view, "field 'paddingViewV'");
    target.changeNameArrowV = Utils.findRequiredView(source, R.id.change_name_arrow, "field 'changeNameArrowV'");
    view = Utils.findRequiredView(source, R.id.qr_code_box, "method 'qrCodeBoxClick'");
    qrCodeBoxView = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCodeBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'toChangeName'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeName();
      }
    });
    // The color is resolved against the source view's context, so it follows that context's
    // resources.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoHeadDataView target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigatorBar = null;
    target.headV = null;
    target.birthDateV = null;
    target.nameV = null;
    target.signatureV = null;
    target.sexV = null;
    target.labelV = null;
    target.otherInfoV = null;
    target.labelLayoutV = null;
    target.paddingV = null;
    target.authenticationLayoutV = null;
    target.paddingViewV = null;
    target.changeNameArrowV = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold
    // target.
    qrCodeBoxView.setOnClickListener(null);
    qrCodeBoxView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
  }
}
