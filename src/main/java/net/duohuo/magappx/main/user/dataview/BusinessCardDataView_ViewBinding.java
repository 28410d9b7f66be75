/*
 * Connects BusinessCardDataView's fields to views found by id in a source tree and makes its card
 * layout call bussinessLayoutClick on tap. Every lookup is required, so a layout that lacks any of
 * these ids makes the constructor throw. unbind clears the target reference first, then nulls each
 * view field and removes the click listener, so a second unbind throws.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class BusinessCardDataView_ViewBinding implements Unbinder {
  private BusinessCardDataView target;

  private View bussinessLayoutClickView;

  @UiThread
  public BusinessCardDataView_ViewBinding(BusinessCardDataView target, View source) {
    this.target = target;

    View view;
    // A single lookup of bussiness_layout serves both the bussinessLayoutV field and the click
    // listener, so the same View is stored twice.
    view = Utils.findRequiredView(source, R.id.bussiness_layout, "field 'bussinessLayoutV' and method 'bussinessLayoutClick'");
    target.bussinessLayoutV = view;
    bussinessLayoutClickView = view;
    // The listener holds target, which is why unbind removes it; otherwise later taps would reach
    // a view whose fields are already null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bussinessLayoutClick();
      }
    });
    // These fields are only assigned, and findRequiredViewAsType checks each view's class against
    // the field type before the assignment.
    target.cardPicV = Utils.findRequiredViewAsType(source, R.id.cardpic, "field 'cardPicV'", FrescoImageView.class);
    target.merchantGroupIconV = Utils.findRequiredViewAsType(source, R.id.merchant_group_icon, "field 'merchantGroupIconV'", FrescoImageView.class);
    target.merchantNameV = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchantNameV'", TextView.class);
    target.merchantDesV = Utils.findRequiredViewAsType(source, R.id.merchant_des, "field 'merchantDesV'", TextView.class);
    target.merchantPhoneV = Utils.findRequiredViewAsType(source, R.id.merchant_phone, "field 'merchantPhoneV'", TextView.class);
    target.merchantAddressV = Utils.findRequiredViewAsType(source, R.id.merchant_address, "field 'merchantAddressV'", TextView.class);
    target.merchantHeadV = Utils.findRequiredViewAsType(source, R.id.merchantHead, "field 'merchantHeadV'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.bussinessLayoutV = null;
    target.cardPicV = null;
    target.merchantGroupIconV = null;
    target.merchantNameV = null;
    target.merchantDesV = null;
    target.merchantPhoneV = null;
    target.merchantAddressV = null;
    target.merchantHeadV = null;

    bussinessLayoutClickView.setOnClickListener(null);
    bussinessLayoutClickView = null;
  }
}
