/*
 * Looks up ChannelPushActivity's views under a root view, assigns them to its fields, and sends
 * clicks on the bg, close, videoView and ad views to target.onClick through debouncing listeners.
 * The one-argument constructor uses the window's decor view as the root. unbind clears the fields
 * and detaches the four listeners, and can run only once.
 */
package net.duohuo.magappx.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ChannelPushActivity_ViewBinding implements Unbinder {
  private ChannelPushActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View bgClickView;

  private View closeClickView;

  private View videoViewClickView;

  private View adClickView;

  @UiThread
  public ChannelPushActivity_ViewBinding(ChannelPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelPushActivity_ViewBinding(final ChannelPushActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no bg view, so the binding fails rather than leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.bg, "method 'onClick'");
    target.imageBgV = Utils.castView(view, R.id.bg, "field 'imageBgV'", FrescoImageView.class);
    bgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'closeV' and method 'onClick'");
    target.closeV = Utils.castView(view, R.id.close, "field 'closeV'", TextView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WebView only gets a field and no click listener.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
    videoViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceV = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voiceV'", ImageView.class);
    // The ad view gets only a click listener and no field, so unbind does not clear a field for
    // it.
    view = Utils.findRequiredView(source, R.id.ad, "method 'onClick'");
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelPushActivity target = this.target;
    // A second call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBgV = null;
    target.closeV = null;
    target.webView = null;
    target.videoView = null;
    target.voiceV = null;

    bgClickView.setOnClickListener(null);
    bgClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    videoViewClickView.setOnClickListener(null);
    videoViewClickView = null;
    adClickView.setOnClickListener(null);
    adClickView = null;
  }
}
