/*
 * Wires a SharePostPopWindow to its inflated view. Each of the five platform buttons gets a
 * debounced listener that calls the matching share method on the target. The background layout and
 * the close icon both call sharePostBgClick. The sina view and the two view arrays are stored as
 * fields for the constructor's visibility logic. Every view that received a listener is kept in a
 * field so unbind can detach it after clearing the target.
 */
package net.duohuo.magappx.common.comp.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class SharePostPopWindow_ViewBinding implements Unbinder {
  private SharePostPopWindow target;

  private View view7f0904e9;

  private View view7f090268;

  private View view7f090269;

  private View view7f090199;

  private View view7f090603;

  private View view7f090286;

  private View view7f090310;

  @UiThread
  public SharePostPopWindow_ViewBinding(final SharePostPopWindow target, View source) {
    this.target = target;

    View view;
    // The sina view is both a bound field and a click target, so it is assigned to the target and
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.sina, "field 'sinaV' and method 'shareSina'");
    target.sinaV = view;
    view7f0904e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_friend, "method 'shareCircleFriend'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCircleFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_friend, "method 'shareWx'");
    view7f090603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'shareQq'");
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQq();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_qzone, "method 'shareQqZone'");
    view7f090269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQqZone();
      }
    });
    // Two views share one handler, each with its own debounced listener, and each is held
    // separately so both can be detached.
    view = Utils.findRequiredView(source, R.id.layout, "method 'sharePostBgClick'");
    view7f090286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePostBgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'sharePostBgClick'");
    view7f090310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePostBgClick();
      }
    });
    // The arrays are built in id order: circle_friend then wx_friend, and qq then qq_qzone. They
    // reuse views already given listeners above, looked up again by id.
    target.WeiXinVs = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.circle_friend, "field 'WeiXinVs'"), Utils.findRequiredView(source, R.id.wx_friend, "field 'WeiXinVs'"));
    target.qqVs = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.qq, "field 'qqVs'"), Utils.findRequiredView(source, R.id.qq_qzone, "field 'qqVs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePostPopWindow target = this.target;
    // A second unbind finds target null and throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sinaV = null;
    target.WeiXinVs = null;
    target.qqVs = null;

    // Every listener is detached and the field nulled, which releases the anonymous listeners that
    // hold the target.
    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f090603.setOnClickListener(null);
    view7f090603 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090286.setOnClickListener(null);
    view7f090286 = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
  }
}
