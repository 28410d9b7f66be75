/*
 * Connects ColumnInfoDataView to its item layout. The constructor looks up nine required views by
 * id, casts them into the target's fields, and routes clicks on the box to infoItemClick through a
 * debounced listener. Only the box view is kept here, since it is the one view whose listener
 * unbind must remove. unbind nulls every bound field, and calling it a second time throws.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.view.View;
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

public class ColumnInfoDataView_ViewBinding implements Unbinder {
  private ColumnInfoDataView target;

  private View boxView;

  @UiThread
  public ColumnInfoDataView_ViewBinding(final ColumnInfoDataView target, View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    // The title id comes from butterknife.R rather than the app's R class, matching the @BindView
    // on titleV.
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.freeTagV = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'freeTagV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.box, "field 'boxV' and method 'infoItemClick'");
    target.boxV = Utils.castView(view, R.id.box, "field 'boxV'", LinearLayout.class);
    boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoItemClick(p0);
      }
    });
    target.durationV = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationV'", TextView.class);
    target.payTagV = Utils.findRequiredViewAsType(source, R.id.pay_tag, "field 'payTagV'", ImageView.class);
    // durationBoxV is bound as a plain View with no cast; the target only sets its visibility and
    // its rectangle shape.
    target.durationBoxV = Utils.findRequiredView(source, R.id.duration_box, "field 'durationBoxV'");
    target.typeIconV = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIconV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the clears below still reach
    // it while a repeat call sees null and throws.
    ColumnInfoDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.titleV = null;
    target.clickV = null;
    target.freeTagV = null;
    target.boxV = null;
    target.durationV = null;
    target.payTagV = null;
    target.durationBoxV = null;
    target.typeIconV = null;

    boxView.setOnClickListener(null);
    boxView = null;
  }
}
