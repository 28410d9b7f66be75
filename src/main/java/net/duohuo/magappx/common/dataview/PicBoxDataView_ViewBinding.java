/*
 * Connects a PicBoxDataView to the child views of a layout root: the constructor finds five views
 * by id, stores them in the target's fields, and routes click and long-click on the single-picture
 * container to the target's handlers. unbind reverses this by nulling those fields and removing
 * both listeners, and a second call throws.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class PicBoxDataView_ViewBinding implements Unbinder {
  private PicBoxDataView target;

  /**
   * Kept so unbind can still detach the container's listeners after the target's field has been
   * nulled.
   */
  private View singlePicLayoutView;

  @UiThread
  public PicBoxDataView_ViewBinding(final PicBoxDataView target, View source) {
    this.target = target;

    target.picLayoutSinglePic = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_pic, "field 'picLayoutSinglePic'", FrescoImageView.class);
    target.picLayoutPicboxs = Utils.findRequiredViewAsType(source, R.id.pic_layout_picboxs, "field 'picLayoutPicboxs'", LinearLayout.class);
    target.picLayoutSinglePlayV = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play, "field 'picLayoutSinglePlayV'", ImageView.class);
    // One lookup serves the field and both handlers, and castView then requires that view to be a
    // ViewGroup.
    View view = Utils.findRequiredView(source, R.id.single_pic_layout, "field 'singlePicLayoutV', method 'singlePicClick', and method 'singlePicLayoutLongClick'");
    target.singlePicLayoutV = Utils.castView(view, R.id.single_pic_layout, "field 'singlePicLayoutV'", ViewGroup.class);
    singlePicLayoutView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling singlePicClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singlePicClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's return value decides whether the long press is consumed; returning false
        // lets a normal click follow.
        return target.singlePicLayoutLongClick();
      }
    });
    target.tagV = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicBoxDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call fail the null check above.
    this.target = null;

    target.picLayoutSinglePic = null;
    target.picLayoutPicboxs = null;
    target.picLayoutSinglePlayV = null;
    target.singlePicLayoutV = null;
    target.tagV = null;

    // The listeners reference the target, so removing them lets the target be released along with
    // the views.
    singlePicLayoutView.setOnClickListener(null);
    singlePicLayoutView.setOnLongClickListener(null);
    singlePicLayoutView = null;
  }
}
