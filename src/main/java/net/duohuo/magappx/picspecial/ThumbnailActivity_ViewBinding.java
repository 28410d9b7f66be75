/*
 * Generated view binding for ThumbnailActivity: finds the grid into gridV and wires the back icon
 * to iconNaviBackClick; unbind reverses both.
 */
package net.duohuo.magappx.picspecial;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ThumbnailActivity_ViewBinding implements Unbinder {
  private ThumbnailActivity target;

  private View iconNaviBackView;

  @UiThread
  public ThumbnailActivity_ViewBinding(ThumbnailActivity target) {
    // Binds against the whole decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThumbnailActivity_ViewBinding(final ThumbnailActivity target, View source) {
    this.target = target;

    View view;
    target.gridV = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridV'", GridView.class);
    view = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'iconNaviBackClick'");
    iconNaviBackView = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconNaviBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridV = null;

    // Removing the listener drops its reference to the activity.
    iconNaviBackView.setOnClickListener(null);
    iconNaviBackView = null;
  }
}
