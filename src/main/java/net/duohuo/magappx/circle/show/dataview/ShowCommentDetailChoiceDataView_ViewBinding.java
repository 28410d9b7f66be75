/*
 * Looks up the child views of a given source view and stores them in fields of
 * ShowCommentDetailChoiceDataView, sends clicks on the order layout to its onSeclectOrder method,
 * and reads three color values into its int fields. The constructor does all of this in one pass.
 * unbind then clears the view fields and the click listener. unbind works only once: a second call
 * finds target null and throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShowCommentDetailChoiceDataView_ViewBinding implements Unbinder {
  private ShowCommentDetailChoiceDataView target;

  /**
   * Kept so unbind can detach the listener, whose anonymous class captures target.
   */
  private View orderLayoutView;

  @UiThread
  public ShowCommentDetailChoiceDataView_ViewBinding(final ShowCommentDetailChoiceDataView target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, naming the field or method in
    // the message.
    target.posterV = Utils.findRequiredViewAsType(source, R.id.poster, "field 'posterV'", TextView.class);
    target.hotlineV = Utils.findRequiredView(source, R.id.hotline, "field 'hotlineV'");
    target.orderlineV = Utils.findRequiredView(source, R.id.orderline, "field 'orderlineV'");
    target.orderV = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderV'", TextView.class);
    target.hotV = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hotV'", TextView.class);
    target.ordericonV = Utils.findRequiredViewAsType(source, R.id.ordericon, "field 'ordericonV'", ImageView.class);
    target.hoticonV = Utils.findRequiredViewAsType(source, R.id.hoticon, "field 'hoticonV'", ImageView.class);
    target.commentHintV = Utils.findRequiredViewAsType(source, R.id.comment_hint, "field 'commentHintV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderlayout, "method 'onSeclectOrder'");
    orderLayoutView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeclectOrder();
      }
    });
    // Colors are plain ints read from the source view's resources, so unbind leaves them set.
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCommentDetailChoiceDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.posterV = null;
    target.hotlineV = null;
    target.orderlineV = null;
    target.orderV = null;
    target.hotV = null;
    target.ordericonV = null;
    target.hoticonV = null;
    target.commentHintV = null;

    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
