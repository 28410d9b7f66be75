/*
 * Fills the picture-box fields of a ShowPicBoxDataView from a source view by resource id, throwing
 * if a view is missing or of the wrong type. The single_pic_layout view also gets a debounced
 * click that goes to singlePicClick and a long click that goes to singlePicLayoutLongClick. Two
 * image views are also gathered into the imageV array. unbind must follow binding exactly once: it
 * nulls every field, removes both listeners from the kept view and throws if it is called again.
 */
package net.duohuo.magappx.circle.show.dataview;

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

public class ShowPicBoxDataView_ViewBinding implements Unbinder {
  private ShowPicBoxDataView target;

  /**
   * Holds the single_pic_layout view so that unbind can remove both of its listeners once the
   * target's field has been nulled.
   */
  private View singlePicLayoutView;

  @UiThread
  public ShowPicBoxDataView_ViewBinding(final ShowPicBoxDataView target, View source) {
    this.target = target;

    View view;
    target.picLayoutSinglePic = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_pic, "field 'picLayoutSinglePic'", FrescoImageView.class);
    target.picLayoutPicboxs = Utils.findRequiredViewAsType(source, R.id.pic_layout_picboxs, "field 'picLayoutPicboxs'", LinearLayout.class);
    target.picLayoutSinglePlayV = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play, "field 'picLayoutSinglePlayV'", ImageView.class);
    // A single lookup serves the field and both listeners. The description string names all three
    // so that a missing-view error shows what depended on it.
    view = Utils.findRequiredView(source, R.id.single_pic_layout, "field 'singlePicLayoutV', method 'singlePicClick', and method 'singlePicLayoutLongClick'");
    // castView checks that the view is a ViewGroup and throws with this id and description if it
    // is not.
    target.singlePicLayoutV = Utils.castView(view, R.id.single_pic_layout, "field 'singlePicLayoutV'", ViewGroup.class);
    singlePicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.singlePicClick();
      }
    });
    // The returned boolean decides whether the long press is consumed. If it is false, Android may
    // still deliver singlePicClick when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.singlePicLayoutLongClick();
      }
    });
    target.tagV = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagV'", TextView.class);
    target.picLayoutOne = Utils.findRequiredViewAsType(source, R.id.pic_layout_one, "field 'picLayoutOne'", LinearLayout.class);
    target.picLayoutTwo = Utils.findRequiredViewAsType(source, R.id.pic_layout_two, "field 'picLayoutTwo'", LinearLayout.class);
    target.picLayoutThree = Utils.findRequiredViewAsType(source, R.id.pic_layout_three, "field 'picLayoutThree'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout_four, "field 'linearLayout'", LinearLayout.class);
    target.bigPic = Utils.findRequiredViewAsType(source, R.id.bigpic, "field 'bigPic'", FrescoImageView.class);
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.imageNumV = Utils.findRequiredViewAsType(source, R.id.image_num, "field 'imageNumV'", TextView.class);
    // Both lookups throw rather than return null, so the filtered array always holds two views:
    // image_2 at index 0 and image_3 at index 1.
    target.imageV = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_2, "field 'imageV'", FrescoImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_3, "field 'imageV'", FrescoImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPicBoxDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind call fail the check above.
    this.target = null;

    target.picLayoutSinglePic = null;
    target.picLayoutPicboxs = null;
    target.picLayoutSinglePlayV = null;
    target.singlePicLayoutV = null;
    target.tagV = null;
    target.picLayoutOne = null;
    target.picLayoutTwo = null;
    target.picLayoutThree = null;
    target.linearLayout = null;
    target.bigPic = null;
    target.maskView = null;
    target.imageNumV = null;
    target.imageV = null;

    // Both listeners are detached through the kept reference, because target.singlePicLayoutV has
    // already been cleared above.
    singlePicLayoutView.setOnClickListener(null);
    singlePicLayoutView.setOnLongClickListener(null);
    singlePicLayoutView = null;
  }
}
