/*
 * Binds a member list item. The constructor fills ForumMemeberDataView's head, name and sex fields
 * from the source layout and sends clicks on item_member to memberClick; unbind clears those
 * fields and that listener.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ForumMemeberDataView_ViewBinding implements Unbinder {
  private ForumMemeberDataView target;

  /**
   * Kept only so that unbind can detach the item's click listener.
   */
  private View view2131231873;

  @UiThread
  public ForumMemeberDataView_ViewBinding(final ForumMemeberDataView target, View source) {
    this.target = target;

    View view;
    // Binding throws here if the view is absent or is not a FrescoImageView.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_member, "method 'memberClick'");
    view2131231873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumMemeberDataView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.nameV = null;
    target.sexV = null;

    // Detaching the listener drops the item view's captured reference to the target.
    view2131231873.setOnClickListener(null);
    view2131231873 = null;
  }
}
