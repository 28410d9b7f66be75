/*
 * Connects a VideoCourseDetailActivity to its layout. The constructor finds the list, empty-state,
 * video player, web view, purchase and seek bar views by id and writes them into the activity's
 * fields. It also attaches click listeners that call the activity's playIconClick, onBuy,
 * commentLocation, commentClick and naviBackFinish. The five clickable views are kept in this
 * object's own fields so unbind can detach exactly those listeners. unbind runs once: it drops the
 * activity reference, nulls every bound field, then removes the listeners.
 */
package net.duohuo.magappx.specialcolumn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.MagWebView;

public class VideoCourseDetailActivity_ViewBinding implements Unbinder {
  private VideoCourseDetailActivity target;

  private View playIconV;

  private View buyClickV;

  private View commentViewV;

  private View commentV;

  private View finishV;

  @UiThread
  public VideoCourseDetailActivity_ViewBinding(VideoCourseDetailActivity target) {
    // The decor view is the search root, so the layout must be set on the window before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseDetailActivity_ViewBinding(final VideoCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    // statueV and the other plain-View fields get no class check, only a presence check.
    target.statueV = Utils.findRequiredView(source, R.id.statue, "field 'statueV'");
    target.emptyLayout = Utils.findRequiredView(source, R.id.listview_empty, "field 'emptyLayout'");
    target.emptyImageV = Utils.findRequiredViewAsType(source, R.id.list_empty_image, "field 'emptyImageV'", ImageView.class);
    target.emptyTextV = Utils.findRequiredViewAsType(source, R.id.list_empty_text, "field 'emptyTextV'", TextView.class);
    target.videoPayBoxV = Utils.findRequiredViewAsType(source, R.id.video_pay_box, "field 'videoPayBoxV'", ViewGroup.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MagWebView.class);
    // play_icon serves as both a field and a click target: it is looked up once, cast to ImageView
    // for stopPlayImage, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.play_icon, "field 'stopPlayImage' and method 'playIconClick'");
    target.stopPlayImage = Utils.castView(view, R.id.play_icon, "field 'stopPlayImage'", ImageView.class);
    // playIconV is the same object as target.stopPlayImage; keeping it here lets unbind reach it
    // after the activity field is nulled.
    playIconV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playIconClick();
      }
    });
    target.errorTipV = Utils.findRequiredView(source, R.id.error_tip, "field 'errorTipV'");
    target.buylayoutV = Utils.findRequiredView(source, R.id.buy_layout, "field 'buylayoutV'");
    // The buy view follows the same pattern: buyClickV and target.buyV refer to one TextView.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buyV' and method 'onBuy'");
    target.buyV = Utils.castView(view, R.id.buy, "field 'buyV'", TextView.class);
    buyClickV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // comment_view and comment have click handlers only; the activity gets no field for either.
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'commentLocation'");
    commentViewV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    commentV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
    // The finish control is click-only and hands navigation back to the activity's naviBackFinish.
    view = Utils.findRequiredView(source, R.id.finish, "method 'naviBackFinish'");
    finishV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseDetailActivity target = this.target;
    // Throws on a repeat call because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.statueV = null;
    target.emptyLayout = null;
    target.emptyImageV = null;
    target.emptyTextV = null;
    target.videoPayBoxV = null;
    target.videoView = null;
    target.webView = null;
    target.stopPlayImage = null;
    target.errorTipV = null;
    target.buylayoutV = null;
    target.buyV = null;
    target.seekBar = null;

    // Each listener is removed before its saved view is dropped, so the views no longer reference
    // the activity through the anonymous listeners.
    playIconV.setOnClickListener(null);
    playIconV = null;
    buyClickV.setOnClickListener(null);
    buyClickV = null;
    commentViewV.setOnClickListener(null);
    commentViewV = null;
    commentV.setOnClickListener(null);
    commentV = null;
    finishV.setOnClickListener(null);
    finishV = null;
  }
}
