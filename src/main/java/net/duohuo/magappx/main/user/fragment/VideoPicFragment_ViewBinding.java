/*
 * Binds the views of VideoPicFragment. The constructor looks up four required views into the
 * target's fields and routes clicks on video_pic_box through a debounced listener to
 * frescoViewClick. unbind clears those fields and the listener, and it may run only once.
 */
package net.duohuo.magappx.main.user.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.PhotoDraweeView;
import net.duohuo.magappx.video.videoplay.view.MyVideoView;

public class VideoPicFragment_ViewBinding implements Unbinder {
  private VideoPicFragment target;

  private View videoPicBoxView;

  @UiThread
  public VideoPicFragment_ViewBinding(final VideoPicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", MyVideoView.class);
    target.frescoImageView = Utils.findRequiredViewAsType(source, R.id.frescoView, "field 'frescoImageView'", PhotoDraweeView.class);
    target.progressbarView = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbarView'", ProgressBar.class);
    target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.image_item_big, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.video_pic_box, "method 'frescoViewClick'");
    videoPicBoxView = view;
    // Rapid repeat clicks are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.frescoViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPicFragment target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.frescoImageView = null;
    target.progressbarView = null;
    target.subsamplingScaleImageView = null;

    // The listener is cleared so the view no longer references the fragment.
    videoPicBoxView.setOnClickListener(null);
    videoPicBoxView = null;
  }
}
