/*
 * Connects the views of one AliyunRecyclerViewAdapter.MyViewHolder to that holder. The constructor
 * looks up three views by id and stores them in the holder's fields. It then attaches click
 * listeners to six views, which forward to the holder's onClickTopicAssist, giftBoxClick and
 * praiseClick methods. Each clicked view is also kept in a field here so unbind can later detach
 * its listener; unbind clears all of these, and a second call throws.
 */
package net.duohuo.magappx.video.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AliyunRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also serves as the already-unbound flag checked there.
   */
  private AliyunRecyclerViewAdapter.MyViewHolder target;

  private View view7f0804af;

  private View view7f080383;

  private View view7f080520;

  private View view7f08049e;

  private View view7f0804a7;

  private View view7f0809e2;

  @UiThread
  public AliyunRecyclerViewAdapter$MyViewHolder_ViewBinding(final AliyunRecyclerViewAdapter.MyViewHolder target, View source) {
    this.target = target;
    target.mRootView = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    target.blankForStatusV = Utils.findRequiredView(source, R.id.blank_for_statue, "field 'blankForStatusV'");
    // One lookup serves both the ivTopicAssistV field and the click handler, so the found view is
    // cast for the field and the same instance gets the listener; findRequiredView throws if the
    // id is absent, naming this description in its message.
    View view = Utils.findRequiredView(source, R.id.iv_topic_assist, "field 'ivTopicAssistV' and method 'onClickTopicAssist'");
    target.ivTopicAssistV = (ImageView) Utils.castView(view, R.id.iv_topic_assist, "field 'ivTopicAssistV'", ImageView.class);
    this.view7f0804af = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onClickTopicAssist once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopicAssist();
      }
    });
    // gift_user_num, ll_gift_box and iv_gift_icon all route to giftBoxClick, so tapping any of the
    // three triggers the same action.
    this.view7f080383 = Utils.findRequiredView(source, R.id.gift_user_num, "method 'giftBoxClick'");
    this.view7f080383.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giftBoxClick();
      }
    });
    this.view7f080520 = Utils.findRequiredView(source, R.id.ll_gift_box, "method 'giftBoxClick'");
    this.view7f080520.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giftBoxClick();
      }
    });
    this.view7f08049e = Utils.findRequiredView(source, R.id.iv_gift_icon, "method 'giftBoxClick'");
    this.view7f08049e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giftBoxClick();
      }
    });
    // praiseClick receives the tapped view, so the holder can tell iv_praise from tv_praise_count.
    this.view7f0804a7 = Utils.findRequiredView(source, R.id.iv_praise, "method 'praiseClick'");
    this.view7f0804a7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praiseClick(v);
      }
    });
    this.view7f0809e2 = Utils.findRequiredView(source, R.id.tv_praise_count, "method 'praiseClick'");
    this.view7f0809e2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praiseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the holder's fields can still be cleared
    // afterwards.
    AliyunRecyclerViewAdapter.MyViewHolder target = this.target;
    if (target != null) {
      this.target = null;
      target.mRootView = null;
      target.blankForStatusV = null;
      target.ivTopicAssistV = null;
      // Each anonymous listener captures the final target, so detaching it leaves no path from
      // these views back to the holder.
      this.view7f0804af.setOnClickListener(null);
      this.view7f0804af = null;
      this.view7f080383.setOnClickListener(null);
      this.view7f080383 = null;
      this.view7f080520.setOnClickListener(null);
      this.view7f080520 = null;
      this.view7f08049e.setOnClickListener(null);
      this.view7f08049e = null;
      this.view7f0804a7.setOnClickListener(null);
      this.view7f0804a7 = null;
      this.view7f0809e2.setOnClickListener(null);
      this.view7f0809e2 = null;
      return;
    }
    // Reached when target is already null, that is, on a repeated unbind call.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
