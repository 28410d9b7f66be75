/*
 * Binds one click for a CommentView: the required picuploadlayout view gets a debounced listener
 * that calls picupLoadLayoutCilck, and no fields are assigned. unbind clears the target and
 * removes the listener. A second unbind throws IllegalStateException.
 */
package net.duohuo.magappx.common.comp.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  private View picupLoadLayoutClickView;

  @UiThread
  public CommentView_ViewBinding(final CommentView target, View source) {
    this.target = target;

    View view;
    // A required lookup, so construction fails if the layout lacks picuploadlayout.
    view = Utils.findRequiredView(source, R.id.picuploadlayout, "method 'picupLoadLayoutCilck'");
    picupLoadLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picupLoadLayoutCilck(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    picupLoadLayoutClickView.setOnClickListener(null);
    picupLoadLayoutClickView = null;
  }
}
