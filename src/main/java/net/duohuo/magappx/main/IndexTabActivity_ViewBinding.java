/*
 * Looks up IndexTabActivity's views under a root view, assigns them to its fields, and wires its
 * click handlers. The slide bar has both a click and a long-click handler, the circle post button
 * calls circlePostClick, and the share button calls setAction. The navigator_bg colour is resolved
 * at bind time. unbind clears the fields and listeners and throws if it is called twice.
 */
package net.duohuo.magappx.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class IndexTabActivity_ViewBinding implements Unbinder {
  private IndexTabActivity target;

  private View slideBarClickView;

  private View circlePostClickView;

  private View sharePostClickView;

  @UiThread
  public IndexTabActivity_ViewBinding(IndexTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexTabActivity_ViewBinding(final IndexTabActivity target, View source) {
    this.target = target;

    View view;
    // This is the only optional lookup, so slideBarUserHead is null when the layout lacks that
    // view; the others throw if missing.
    target.slideBarUserHead = Utils.findOptionalViewAsType(source, R.id.slide_bar_user_head, "field 'slideBarUserHead'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.slide_bar, "field 'slideBarV', method 'headClick', and method 'headLongClick'");
    target.slideBarV = Utils.castView(view, R.id.slide_bar, "field 'slideBarV'", ViewGroup.class);
    slideBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick(p0);
      }
    });
    // headLongClick's return value decides whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.headLongClick();
      }
    });
    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    target.userHeadDefaultV = Utils.findRequiredViewAsType(source, R.id.user_head_default, "field 'userHeadDefaultV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.circle_post, "field 'circlePostV' and method 'circlePostClick'");
    target.circlePostV = Utils.castView(view, R.id.circle_post, "field 'circlePostV'", ImageView.class);
    circlePostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circlePostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_post, "field 'sharepostV' and method 'setAction'");
    target.sharepostV = Utils.castView(view, R.id.share_post, "field 'sharepostV'", ImageView.class);
    sharePostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // setAction is called without the clicked view.
        target.setAction();
      }
    });

    Context context = source.getContext();
    // The colour is resolved once from the source view's context, so a later resource change is
    // not picked up.
    target.navigator_bg = ContextCompat.getColor(context,R.color.navigator_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideBarUserHead = null;
    target.slideBarV = null;
    target.lineV = null;
    target.userHeadDefaultV = null;
    target.circlePostV = null;
    target.sharepostV = null;

    slideBarClickView.setOnClickListener(null);
    // The slide bar also drops its long-click listener, since it is the only view with two
    // listeners.
    slideBarClickView.setOnLongClickListener(null);
    slideBarClickView = null;
    circlePostClickView.setOnClickListener(null);
    circlePostClickView = null;
    sharePostClickView.setOnClickListener(null);
    sharePostClickView = null;
  }
}
