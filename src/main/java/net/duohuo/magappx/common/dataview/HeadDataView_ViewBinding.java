/*
 * Binds the head image of a HeadDataView and sends its clicks to headClick. unbind clears both
 * image fields, detaches that listener and throws if called a second time.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class HeadDataView_ViewBinding implements Unbinder {
  private HeadDataView target;

  private View view7f090a40;

  @UiThread
  public HeadDataView_ViewBinding(final HeadDataView target, View source) {
    this.target = target;

    View view;
    // The head image is both a field and a click source, so one lookup serves both and the same
    // view is kept in view7f090a40.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'headClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", FrescoImageView.class);
    view7f090a40 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    // headTag is bound for display only and gets no listener.
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.headTag = null;

    view7f090a40.setOnClickListener(null);
    view7f090a40 = null;
  }
}
