/*
 * Binds a ToolDataView's text, icon, box and delete-icon views from its layout and sends
 * delete-icon clicks to deleteIconClick. unbind nulls those fields and detaches the listener. Like
 * any Unbinder here, it may be unbound only once.
 */
package net.duohuo.magappx.find.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class ToolDataView_ViewBinding implements Unbinder {
  private ToolDataView target;

  private View deleteIconView;

  @UiThread
  public ToolDataView_ViewBinding(ToolDataView target, View source) {
    this.target = target;

    target.textV = Utils.findRequiredViewAsType(source, R.id.text, "field 'textV'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", FrescoImageView.class);
    View view;
    // The lookup is split from the cast so the plain View can be kept for listener removal while
    // the field gets the typed ImageView.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.delete_icon, "field 'deleteIcon' and method 'deleteIconClick'");
    // castView throws, naming the field, if the found view is not an ImageView.
    target.deleteIcon = Utils.castView(view, net.duohuo.magapp.R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
    deleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.deleteIconClick();
      }
    });
    target.box = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.box, "field 'box'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolDataView target = this.target;
    // A null target means unbind already ran, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textV = null;
    target.icon = null;
    target.deleteIcon = null;
    target.box = null;

    // Detaching the listener releases the captured target that it would otherwise keep alive.
    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
  }
}
