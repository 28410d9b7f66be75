/*
 * Wires the videoPicView of a VideoPicActivity to its field. Taps go through a debouncing listener
 * to onClick, and long presses go to onLongClick. unbind undoes all of this and may run only once.
 */
package net.duohuo.magappx.video.videoplay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.videoplay.view.VideoPicView;

public class VideoPicActivity_ViewBinding implements Unbinder {
  private VideoPicActivity target;

  private View videoPicViewView;

  @UiThread
  public VideoPicActivity_ViewBinding(VideoPicActivity target) {
    // Without an explicit source, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPicActivity_ViewBinding(final VideoPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no videoPicView.
    view = Utils.findRequiredView(source, R.id.videoPicView, "field 'videoPicView', method 'onClick', and method 'onLongClick'");
    target.videoPicView = Utils.castView(view, R.id.videoPicView, "field 'videoPicView'", VideoPicView.class);
    // Kept separately so unbind can still detach the listeners after the activity's field is
    // cleared.
    videoPicViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPicActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPicView = null;

    videoPicViewView.setOnClickListener(null);
    videoPicViewView.setOnLongClickListener(null);
    videoPicViewView = null;
  }
}
