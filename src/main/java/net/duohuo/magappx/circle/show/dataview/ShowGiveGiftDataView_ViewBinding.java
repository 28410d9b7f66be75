/*
 * Binds ShowGiveGiftDataView's fields from a source view and routes gift_head_all taps to
 * giftHeadAllClick and icon taps to iconClick through debounced listeners. The two clickable views
 * are kept here so unbind can detach their listeners after nulling every bound field. A second
 * unbind throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowGiveGiftDataView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks a binding that was already released.
   */
  private ShowGiveGiftDataView target;

  /**
   * This and iconClickView are kept only so unbind can clear their listeners.
   */
  private View giftHeadAllClickView;

  private View iconClickView;

  @UiThread
  public ShowGiveGiftDataView_ViewBinding(final ShowGiveGiftDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing, so every view bindView touches is guaranteed
    // non-null after construction.
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.giftView = Utils.findRequiredView(source, R.id.gift_view, "field 'giftView'");
    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    target.textView = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gift_head_all, "field 'giftHeadAllV' and method 'giftHeadAllClick'");
    target.giftHeadAllV = Utils.castView(view, R.id.gift_head_all, "field 'giftHeadAllV'", ImageView.class);
    giftHeadAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giftHeadAllClick();
      }
    });
    target.giftEmpty = Utils.findRequiredView(source, R.id.gift_empty, "field 'giftEmpty'");
    // The icon view serves both as a field for images and visibility and as the gift-popup
    // trigger.
    view = Utils.findRequiredView(source, butterknife.R.id.icon, "field 'iconV' and method 'iconClick'");
    target.iconV = Utils.castView(view, butterknife.R.id.icon, "field 'iconV'", FrescoImageView.class);
    iconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconClick();
      }
    });
    target.paddingV = Utils.findRequiredView(source, R.id.padding, "field 'paddingV'");
    target.fiipperV = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'fiipperV'", ViewFlipper.class);
    // Each lookup throws if its view is missing, so the filtered array always holds six views in
    // gift_head1–6 order; this order matches index i in bindView.
    target.giftHeadsv = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gift_head1, "field 'giftHeadsv'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gift_head2, "field 'giftHeadsv'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gift_head3, "field 'giftHeadsv'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gift_head4, "field 'giftHeadsv'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gift_head5, "field 'giftHeadsv'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gift_head6, "field 'giftHeadsv'", FrescoImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowGiveGiftDataView target = this.target;
    // Nulling the field first makes any repeat call fail here before touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemV = null;
    target.giftView = null;
    target.lineV = null;
    target.textView = null;
    target.giftHeadAllV = null;
    target.giftEmpty = null;
    target.iconV = null;
    target.paddingV = null;
    target.fiipperV = null;
    // The avatar array is dropped as a whole; its views are not cleared one by one.
    target.giftHeadsv = null;

    // Listeners capture target, so they are removed to stop taps after unbind from reaching the
    // released view.
    giftHeadAllClickView.setOnClickListener(null);
    giftHeadAllClickView = null;
    iconClickView.setOnClickListener(null);
    iconClickView = null;
  }
}
