/*
 * Connects the views of a VideoTranscodeActivity layout to eight of the activity's fields and
 * routes clicks on four views to its handlers. The constructor finds each required view under a
 * root view. It attaches debouncing click listeners for videoPlayClick, radioButton_maleClick,
 * video_trimClick and completeClick, and keeps each clicked view so its listener can be detached
 * later. unbind nulls the activity's fields, removes those listeners and can run only once.
 */
package net.duohuo.magappx.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class VideoTranscodeActivity_ViewBinding implements Unbinder {
  private VideoTranscodeActivity target;

  private View view2131233383;

  private View view2131232584;

  private View view2131233400;

  private View view2131231262;

  @UiThread
  public VideoTranscodeActivity_ViewBinding(VideoTranscodeActivity target) {
    // With only the activity given, the window's decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTranscodeActivity_ViewBinding(final VideoTranscodeActivity target, View source) {
    this.target = target;

    View view;
    target.navigatorBarV = Utils.findRequiredView(source, R.id.navigator_bar, "field 'navigatorBarV'");
    target.naviBackTextV = Utils.findRequiredView(source, R.id.navi_back_text, "field 'naviBackTextV'");
    target.iconNaviBackV = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBackV'", ImageView.class);
    // The play icon is both a field and a click target, and castView checks that it is an
    // ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlayV' and method 'videoPlayClick'");
    target.videoPlayV = Utils.castView(view, R.id.video_play, "field 'videoPlayV'", ImageView.class);
    view2131233383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoPlayClick();
      }
    });
    target.naviLineV = Utils.findRequiredView(source, R.id.navi_line, "field 'naviLineV'");
    // The click goes to the activity's handler, which sets the checked state from its own flag.
    view = Utils.findRequiredView(source, R.id.radioButton_male, "field 'radioButton' and method 'radioButton_maleClick'");
    target.radioButton = Utils.castView(view, R.id.radioButton_male, "field 'radioButton'", RadioButton.class);
    view2131232584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButton_maleClick();
      }
    });
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", VideoView.class);
    target.previewVideoImgV = Utils.findRequiredViewAsType(source, R.id.preview_video_img, "field 'previewVideoImgV'", ImageView.class);
    // video_trim and complete get no fields on the activity; they are bound only so their clicks
    // reach the activity.
    view = Utils.findRequiredView(source, R.id.video_trim, "method 'video_trimClick'");
    view2131233400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video_trimClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'completeClick'");
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTranscodeActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.navigatorBarV = null;
    target.naviBackTextV = null;
    target.iconNaviBackV = null;
    target.videoPlayV = null;
    target.naviLineV = null;
    target.radioButton = null;
    target.mPreview = null;
    target.previewVideoImgV = null;

    // Each stored view got exactly one listener in the constructor, and setting it to null drops
    // the listener's reference to the activity.
    view2131233383.setOnClickListener(null);
    view2131233383 = null;
    view2131232584.setOnClickListener(null);
    view2131232584 = null;
    view2131233400.setOnClickListener(null);
    view2131233400 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
  }
}
