/*
 * Looks up the views of a short-video list row inside a given root view, stores the status-bar
 * spacer in the holder, and attaches click handlers that forward to the holder's gift-box and
 * praise methods. The constructor runs on the UI thread once the row is inflated. unbind()
 * reverses it by clearing the holder field and every listener, and it may be called only once.
 */
package net.duohuo.magappx.video.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShortVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the bound field and the click calls. unbind() sets this to null, which is
   * how a second unbind is detected.
   */
  private ShortVideoListAdapter.ViewHolder target;

  private View giftUserNumV;

  private View llGiftBoxV;

  private View ivGiftIconV;

  private View ivPraiseV;

  private View tvPraiseCountV;

  @UiThread
  public ShortVideoListAdapter$ViewHolder_ViewBinding(final ShortVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.blankForStatusV = Utils.findRequiredView(source, R.id.blank_for_statue, "field 'blankForStatusV'");
    // The gift count, gift box and gift icon all call giftBoxClick(), so tapping any of the three
    // does the same thing. Each handler is a DebouncingOnClickListener, so rapid repeat taps are
    // dropped.
    view = Utils.findRequiredView(source, R.id.gift_user_num, "method 'giftBoxClick'");
    giftUserNumV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giftBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_box, "method 'giftBoxClick'");
    llGiftBoxV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giftBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift_icon, "method 'giftBoxClick'");
    ivGiftIconV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giftBoxClick();
      }
    });
    // Unlike the gift handlers, both praise handlers pass the tapped view through to
    // praiseClick(p0).
    view = Utils.findRequiredView(source, R.id.iv_praise, "method 'praiseClick'");
    ivPraiseV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise_count, "method 'praiseClick'");
    tvPraiseCountV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankForStatusV = null;

    // Removing each listener drops the anonymous handlers, which capture target, so the views stop
    // holding a reference to the holder.
    giftUserNumV.setOnClickListener(null);
    giftUserNumV = null;
    llGiftBoxV.setOnClickListener(null);
    llGiftBoxV = null;
    ivGiftIconV.setOnClickListener(null);
    ivGiftIconV = null;
    ivPraiseV.setOnClickListener(null);
    ivPraiseV = null;
    tvPraiseCountV.setOnClickListener(null);
    tvPraiseCountV = null;
  }
}
