/*
 * Connects WelcomeActivity's view fields to views found under a root view and routes clicks to it.
 * Taps on bg, close, videoView and ad call onClick, and a tap on voice calls onVoice, each through
 * a debouncing listener. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the fields and listeners, and a second call throws because target is already null.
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

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Views that were given listeners are kept so unbind can detach them; the ad view has no
   * activity field, so this set is its only reference.
   */
  private View clickBg;

  private View clickClose;

  private View clickVideo;

  private View clickVoice;

  private View clickAd;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bg, "method 'onClick'");
    target.imageBgV = Utils.castView(view, R.id.bg, "field 'imageBgV'", FrescoImageView.class);
    clickBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'closeV' and method 'onClick'");
    target.closeV = Utils.castView(view, R.id.close, "field 'closeV'", TextView.class);
    clickClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.testIconV = Utils.findRequiredView(source, R.id.test_icon, "field 'testIconV'");
    // This id comes from the Umeng library's R class, not the app's.
    target.webView = Utils.findRequiredViewAsType(source, com.umeng.R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", AliyunVodPlayerView.class);
    clickVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voiceV' and method 'onVoice'");
    target.voiceV = Utils.castView(view, R.id.voice, "field 'voiceV'", ImageView.class);
    clickVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoice(p0);
      }
    });
    // The ad view gets only a click listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.ad, "method 'onClick'");
    clickAd = view;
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
    WelcomeActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBgV = null;
    target.closeV = null;
    target.testIconV = null;
    target.webView = null;
    target.videoView = null;
    target.voiceV = null;

    // Each listener is removed so the views no longer hold the activity after unbinding.
    clickBg.setOnClickListener(null);
    clickBg = null;
    clickClose.setOnClickListener(null);
    clickClose = null;
    clickVideo.setOnClickListener(null);
    clickVideo = null;
    clickVoice.setOnClickListener(null);
    clickVoice = null;
    clickAd.setOnClickListener(null);
    clickAd = null;
  }
}
