/*
 * Assigns ShareContentPopwindow's view fields and click handlers from a source view, and reverses
 * both in unbind. Each required lookup throws if the view is missing or has the wrong type, and
 * its quoted text names the field or method involved. Views that receive a click listener are also
 * kept in holder fields so unbind can detach them. Every click goes through
 * DebouncingOnClickListener before reaching the target's handler method.
 */
package net.duohuo.magappx.common.comp.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.ScrollByViewpager;

public class ShareContentPopwindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind call is detected.
   */
  private ShareContentPopwindow target;

  /**
   * Each holder field keeps one view that received a click listener, only so that unbind can
   * remove the listener.
   */
  private View view2131231176;

  private View view2131233497;

  private View view2131232571;

  private View view2131232574;

  private View view2131232877;

  private View view2131231730;

  private View view2131230874;

  private View view2131231429;

  private View view2131231940;

  private View view2131231049;

  private View view2131233346;

  @UiThread
  public ShareContentPopwindow_ViewBinding(final ShareContentPopwindow target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ScrollByViewpager.class);
    target.bottomBoxV = Utils.findRequiredView(source, R.id.bottom_box, "field 'bottomBoxV'");
    view = Utils.findRequiredView(source, R.id.circle_friend, "field 'circleFriendView' and method 'circleFriendClikc'");
    target.circleFriendView = view;
    view2131231176 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleFriendClikc();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_friend, "field 'wxFriendView' and method 'wxFriendClikc'");
    target.wxFriendView = view;
    view2131233497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxFriendClikc();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qqView' and method 'qqClikc'");
    target.qqView = view;
    view2131232571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqClikc();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_qzone, "field 'qqZoneView' and method 'qqQzoneClikc'");
    target.qqZoneView = view;
    view2131232574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqQzoneClikc();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "field 'sinaView' and method 'sinaClikc'");
    target.sinaView = view;
    view2131232877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sinaClikc();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.hideIconV = Utils.findRequiredViewAsType(source, R.id.hide_icon, "field 'hideIconV'", ImageView.class);
    target.showIconV = Utils.findRequiredViewAsType(source, R.id.show_icon, "field 'showIconV'", ImageView.class);
    // hide_view and app_view are click targets only; the target keeps no field for either view.
    view = Utils.findRequiredView(source, R.id.hide_view, "method 'hideViewClick'");
    view2131231730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_view, "method 'appViewClick'");
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'downloadClick'");
    view2131231429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick();
      }
    });
    // layout and cancel are separate views that both call layoutClick, so a tap on either one
    // dismisses the popup.
    view = Utils.findRequiredView(source, R.id.layout, "method 'layoutClick'");
    view2131231940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'layoutClick'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
    // verticalscrollview is bound only to the target's empty handler, which still makes the view
    // clickable.
    view = Utils.findRequiredView(source, R.id.verticalscrollview, "method 'verticalscrollview'");
    view2131233346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verticalscrollview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareContentPopwindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomBoxV = null;
    target.circleFriendView = null;
    target.wxFriendView = null;
    target.qqView = null;
    target.qqZoneView = null;
    target.sinaView = null;
    target.seekBar = null;
    target.hideIconV = null;
    target.showIconV = null;

    // Removing each listener ensures the views no longer reference the target through their click
    // handlers.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131233497.setOnClickListener(null);
    view2131233497 = null;
    view2131232571.setOnClickListener(null);
    view2131232571 = null;
    view2131232574.setOnClickListener(null);
    view2131232574 = null;
    view2131232877.setOnClickListener(null);
    view2131232877 = null;
    view2131231730.setOnClickListener(null);
    view2131231730 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131231429.setOnClickListener(null);
    view2131231429 = null;
    view2131231940.setOnClickListener(null);
    view2131231940 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131233346.setOnClickListener(null);
    view2131233346 = null;
  }
}
