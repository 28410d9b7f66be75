/*
 * Connects PicAdDataView's annotated fields and click handler to views found under a given root
 * view, and undoes that on unbind. The constructor resolves each required view, throwing if one is
 * missing or of the wrong type. It wraps the ad block's tap in a debouncing listener that forwards
 * to picAdLayoutV. unbind can succeed only once; it clears the target's fields and removes the
 * listener.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class PicAdDataView_ViewBinding implements Unbinder {
  private PicAdDataView target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on this view.
   */
  private View view7f08069d;

  @UiThread
  public PicAdDataView_ViewBinding(final PicAdDataView target, View source) {
    this.target = target;

    View view;
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.tagV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.tag, "field 'tagV'", FrescoImageView.class);
    target.picV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.pic, "field 'picV'", FrescoImageView.class);
    target.mainTitleV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.mainTitle, "field 'mainTitleV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.pic_ad_layout, "field 'picAdLayoutV' and method 'picAdLayoutV'");
    target.picAdLayoutV = view;
    view7f08069d = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a rapid
    // double tap opens the link once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.picAdLayoutV(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAdDataView target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.tagV = null;
    target.picV = null;
    target.mainTitleV = null;
    target.picAdLayoutV = null;

    view7f08069d.setOnClickListener(null);
    view7f08069d = null;
  }
}
