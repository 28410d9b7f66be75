/*
 * Binds a CombPicDataView to its layout. Ten fields are filled from views found by id, and the six
 * image views also get debounced click listeners that all call picClick with the tapped view.
 * Because every image shares one handler, that view argument is what lets picClick tell them
 * apart. unbind clears the ten fields and detaches the six listeners, and it throws if it is
 * called again.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class CombPicDataView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the bindings are already cleared.
   */
  private CombPicDataView target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131231516;

  private View view2131232785;

  private View view2131233029;

  private View view2131231559;

  private View view2131232713;

  private View view2131232709;

  @UiThread
  public CombPicDataView_ViewBinding(final CombPicDataView target, View source) {
    this.target = target;

    View view;
    // Each clickable image is found untyped and then cast, because the same view serves as a field
    // and as a click source. A missing id or a wrong type throws an exception naming the quoted
    // field.
    view = Utils.findRequiredView(source, R.id.firstPic, "field 'firstPicV' and method 'picClick'");
    target.firstPicV = Utils.castView(view, R.id.firstPic, "field 'firstPicV'", FrescoImageView.class);
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondPic, "field 'secondPicV' and method 'picClick'");
    target.secondPicV = Utils.castView(view, R.id.secondPic, "field 'secondPicV'", FrescoImageView.class);
    view2131232785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdPic, "field 'thirdPicV' and method 'picClick'");
    target.thirdPicV = Utils.castView(view, R.id.thirdPic, "field 'thirdPicV'", FrescoImageView.class);
    view2131233029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick(p0);
      }
    });
    // The field forthPicV is bound to the id fourthPic; renaming either side must keep this
    // pairing.
    view = Utils.findRequiredView(source, R.id.fourthPic, "field 'forthPicV' and method 'picClick'");
    target.forthPicV = Utils.castView(view, R.id.fourthPic, "field 'forthPicV'", FrescoImageView.class);
    view2131231559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick(p0);
      }
    });
    // The container layouts get no listener from this binding.
    target.rlFirstV = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirstV'", RelativeLayout.class);
    target.rlSeondV = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSeondV'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_second_pic, "field 'rlSecondPic' and method 'picClick'");
    target.rlSecondPic = Utils.castView(view, R.id.rl_second_pic, "field 'rlSecondPic'", FrescoImageView.class);
    view2131232713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_first_pic, "field 'rlFirstPic' and method 'picClick'");
    target.rlFirstPic = Utils.castView(view, R.id.rl_first_pic, "field 'rlFirstPic'", FrescoImageView.class);
    view2131232709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picClick(p0);
      }
    });
    // combPicItemV is kept as a plain View, so no type check is made on it.
    target.combPicItemV = Utils.findRequiredView(source, R.id.comb_pic_item, "field 'combPicItemV'");
    target.combPicBoxV = Utils.findRequiredViewAsType(source, R.id.comb_pic_box, "field 'combPicBoxV'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombPicDataView target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstPicV = null;
    target.secondPicV = null;
    target.thirdPicV = null;
    target.forthPicV = null;
    target.rlFirstV = null;
    target.rlSeondV = null;
    target.rlSecondPic = null;
    target.rlFirstPic = null;
    target.combPicItemV = null;
    target.combPicBoxV = null;

    // Removing the listeners stops the image views from holding the data view after unbinding.
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131232785.setOnClickListener(null);
    view2131232785 = null;
    view2131233029.setOnClickListener(null);
    view2131233029 = null;
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
    view2131232713.setOnClickListener(null);
    view2131232713 = null;
    view2131232709.setOnClickListener(null);
    view2131232709 = null;
  }
}
