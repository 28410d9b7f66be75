/*
 * Connects six views of a MovieListAdapter.ViewHolder to click handlers on that holder. praise_num
 * and applauds_icon call praiseClick; toDetail, comment_num and comment_icon call detailClick;
 * play_again calls playAgainClick. No view is stored on the holder itself, and each view is kept
 * here only so unbind can detach its listener. unbind nulls target first and throws if it is
 * called again.
 */
package net.duohuo.magappx.video.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class MovieListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private MovieListAdapter.ViewHolder target;

  private View view7f080703;

  private View view7f0800a8;

  private View view7f080955;

  private View view7f080218;

  private View view7f080212;

  private View view7f0806ef;

  @UiThread
  public MovieListAdapter$ViewHolder_ViewBinding(final MovieListAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredView throws, with this description in its message, if the layout lacks the id,
    // so a missing view fails at bind time rather than as a null later.
    View view = Utils.findRequiredView(source, R.id.praise_num, "method 'praiseClick'");
    this.view7f080703 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps call praiseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praiseClick();
      }
    });
    View applaudsIconView = Utils.findRequiredView(source, R.id.applauds_icon, "method 'praiseClick'");
    this.view7f0800a8 = applaudsIconView;
    applaudsIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praiseClick();
      }
    });
    // Three views share detailClick, so the detail area, the comment count and the comment icon
    // all lead to the same handler.
    View toDetailView = Utils.findRequiredView(source, R.id.toDetail, "method 'detailClick'");
    this.view7f080955 = toDetailView;
    toDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick();
      }
    });
    View commentNumView = Utils.findRequiredView(source, R.id.comment_num, "method 'detailClick'");
    this.view7f080218 = commentNumView;
    commentNumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick();
      }
    });
    View commentIconView = Utils.findRequiredView(source, R.id.comment_icon, "method 'detailClick'");
    this.view7f080212 = commentIconView;
    commentIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick();
      }
    });
    View playAgainView = Utils.findRequiredView(source, R.id.play_again, "method 'playAgainClick'");
    this.view7f0806ef = playAgainView;
    playAgainView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAgainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder has no bound fields to clear, so only the listeners and this binding's own
    // references are released.
    if (this.target != null) {
      this.target = null;
      // Each listener captures target, so detaching it breaks the link from the views back to the
      // holder.
      this.view7f080703.setOnClickListener(null);
      this.view7f080703 = null;
      this.view7f0800a8.setOnClickListener(null);
      this.view7f0800a8 = null;
      this.view7f080955.setOnClickListener(null);
      this.view7f080955 = null;
      this.view7f080218.setOnClickListener(null);
      this.view7f080218 = null;
      this.view7f080212.setOnClickListener(null);
      this.view7f080212 = null;
      this.view7f0806ef.setOnClickListener(null);
      this.view7f0806ef = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
