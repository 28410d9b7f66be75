/*
 * Wires FriendIndexPopupWindow's click handlers to views in its content layout and removes them
 * again on unbind. The constructor looks up six required views and keeps each one in a field so
 * that unbind can clear its listener. The cancel button and the top view both call onCancel. Every
 * listener is a DebouncingOnClickListener, which suppresses rapid repeat clicks instead of running
 * a handler twice.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FriendIndexPopupWindow_ViewBinding implements Unbinder {
  private FriendIndexPopupWindow target;

  private View view2131232828;

  private View view2131232830;

  private View view2131233493;

  private View view2131232669;

  private View view2131231049;

  private View view7f0b0198;

  @UiThread
  public FriendIndexPopupWindow_ViewBinding(final FriendIndexPopupWindow target,
                                            View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.share_card, "method 'onCard'");
    view2131232828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_chat, "method 'onChat'");
    view2131232830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.word_of_command, "method 'onCommand'");
    view2131233493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommand();
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onReport'");
    view2131232669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The top id is taken from net.duohuo.core.R, not the app's R; the popup's layout must still
    // contain it, or binding throws.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.top, "method 'onCancel'");
    view7f0b0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the anonymous classes that hold the popup, so the views no
    // longer keep it reachable.
    view2131232828.setOnClickListener(null);
    view2131232828 = null;
    view2131232830.setOnClickListener(null);
    view2131232830 = null;
    view2131233493.setOnClickListener(null);
    view2131233493 = null;
    view2131232669.setOnClickListener(null);
    view2131232669 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view7f0b0198.setOnClickListener(null);
    view7f0b0198 = null;
  }
}
