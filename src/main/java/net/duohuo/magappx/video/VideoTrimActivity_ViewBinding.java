/*
 * Binds a VideoTrimActivity's views and click handlers by looking them up in a source view, and
 * undoes that binding in unbind. The one-argument constructor uses the window's decor view as the
 * source. The second constructor fills five activity fields and attaches debounced listeners that
 * forward to onDone and onClickBlack. It keeps both clicked views so unbind can detach their
 * listeners later.
 */
package net.duohuo.magappx.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class VideoTrimActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VideoTrimActivity target;

  private View naviActionTextView;

  private View naviBackView;

  @UiThread
  public VideoTrimActivity_ViewBinding(VideoTrimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTrimActivity_ViewBinding(final VideoTrimActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent; the quoted text names the field or method in that
    // error.
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.video_frame_list, "field 'mFrameListView'", LinearLayout.class);
    target.mHandlerLeft = Utils.findRequiredView(source, R.id.handler_left, "field 'mHandlerLeft'");
    target.mHandlerRight = Utils.findRequiredView(source, R.id.handler_right, "field 'mHandlerRight'");
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", VideoView.class);
    target.durationV = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_action_text, "method 'onDone'");
    naviActionTextView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDone(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'onClickBlack'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBlack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameListView = null;
    target.mHandlerLeft = null;
    target.mHandlerRight = null;
    target.mPreview = null;
    target.durationV = null;

    // The anonymous listeners capture the activity, so clearing them stops these views from
    // keeping it reachable.
    naviActionTextView.setOnClickListener(null);
    naviActionTextView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
  }
}
