/*
 * Binds views from an inflated item layout onto a FindItemDataView's fields and sends clicks on
 * the find_layout view to its findLayoutClick handler. The constructor does all lookups and must
 * run before unbind. unbind nulls the same fields and removes the listener. It can succeed only
 * once per binding.
 */
package net.duohuo.magappx.find.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FindItemDataView_ViewBinding implements Unbinder {
  private FindItemDataView target;

  /**
   * Kept here so unbind can still reach the clickable view after the target reference is cleared.
   */
  private View findLayoutV;

  @UiThread
  public FindItemDataView_ViewBinding(FindItemDataView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, and puts
    // the quoted field name in the message.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.clickCountV = Utils.findRequiredViewAsType(source, R.id.click_count, "field 'clickCountV'", TextView.class);
    target.processV = Utils.findRequiredViewAsType(source, R.id.process, "field 'processV'", TextView.class);
    target.dateV = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateV'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.find_layout, "field 'findLayoutV' and method 'findLayoutClick'");
    target.findLayoutV = view;
    findLayoutV = view;
    // The debouncing listener ignores a repeated click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findLayoutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindItemDataView target = this.target;
    // A null target marks a completed unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.nameV = null;
    target.clickCountV = null;
    target.processV = null;
    target.dateV = null;
    target.findLayoutV = null;

    // Removing the listener drops the anonymous class's captured reference to the old target.
    findLayoutV.setOnClickListener(null);
    findLayoutV = null;
  }
}
