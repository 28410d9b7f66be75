/*
 * Wires ForumMultipleTabDataView to its inflated layout: it looks up required views by id, stores
 * them in the target's fields and routes clicks on the order control to forumOrderClick. unbind
 * undoes all of this once.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ForumMultipleTabDataView_ViewBinding implements Unbinder {
  private ForumMultipleTabDataView target;

  private View view7f080343;

  @UiThread
  public ForumMultipleTabDataView_ViewBinding(final ForumMultipleTabDataView target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw if the id is absent from source, naming the field
    // in the message.
    target.orderNameV = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderNameV'", TextView.class);
    target.llForumSelectTabV = Utils.findRequiredView(source, R.id.ll_forum_select_tab, "field 'llForumSelectTabV'");
    view = Utils.findRequiredView(source, R.id.forumOrder, "method 'forumOrderClick'");
    // Kept so unbind can detach the click listener later.
    view7f080343 = view;
    // The debouncing listener ignores further clicks arriving right after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forumOrderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumMultipleTabDataView target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNameV = null;
    target.llForumSelectTabV = null;

    // Detaching the listener stops clicks from reaching a target whose fields are already null.
    view7f080343.setOnClickListener(null);
    view7f080343 = null;
  }
}
