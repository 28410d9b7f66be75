/*
 * Connects a LookPictureActivity to its layout. The constructor finds the pager, the three text
 * views and the bottom panel under a root view, sends taps on the bottom panel to bottomClick
 * through a debounced listener, and reads two colors into the activity's int fields. With one
 * argument, the root is the window's decor view. unbind clears the activity's view fields and the
 * bottom listener, and throws if it is called twice.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FixedViewPager;

public class LookPictureActivity_ViewBinding implements Unbinder {
  private LookPictureActivity target;

  private View bottomView;

  @UiThread
  public LookPictureActivity_ViewBinding(LookPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookPictureActivity_ViewBinding(final LookPictureActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
    target.applaudV = Utils.findRequiredViewAsType(source, R.id.applaudCount, "field 'applaudV'", TextView.class);
    target.commentV = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.picContent, "field 'contentV'", TextView.class);
    // The bottom panel is both a field and a click target, so a single lookup fills target.bottomV
    // and bottomView.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.bottom, "field 'bottomV' and method 'bottomClick'");
    target.bottomV = view;
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomClick();
      }
    });
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    // The activity's grey field receives the viewfinder_mask color, which initView uses as the
    // navigator bar background.
    target.grey = ContextCompat.getColor(context, R.color.viewfinder_mask);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.applaudV = null;
    target.commentV = null;
    target.contentV = null;
    target.bottomV = null;

    // bottomView keeps its own reference so the listener, which captures the activity, can still
    // be removed after target.bottomV is nulled.
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
