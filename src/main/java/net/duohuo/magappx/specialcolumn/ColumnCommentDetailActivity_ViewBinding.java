/*
 * Binds the activity's list, head image and comment text views found under a root view, and sends
 * debounced clicks on the comment view to the activity's commentClick handler. The one-argument
 * constructor uses the window's decor view as that root, and unbind clears the fields and the
 * listener.
 */
package net.duohuo.magappx.specialcolumn;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ColumnCommentDetailActivity_ViewBinding implements Unbinder {
  private ColumnCommentDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view7f080208;

  @UiThread
  public ColumnCommentDetailActivity_ViewBinding(ColumnCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnCommentDetailActivity_ViewBinding(final ColumnCommentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    // One lookup serves both the field and the click handler, and a missing view throws here
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.comment, "field 'commentV' and method 'commentClick'");
    target.commentV = Utils.castView(view, R.id.comment, "field 'commentV'", TextView.class);
    view7f080208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnCommentDetailActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.headV = null;
    target.commentV = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view7f080208.setOnClickListener(null);
    view7f080208 = null;
  }
}
