/*
 * Attaches TicketlistAcitivity's annotated fields and its two tab click handlers to views found
 * under a root view, and detaches them again. Construction looks up each required view by id,
 * casts the two tab labels to TextView, and keeps those two views so unbind can remove their
 * listeners. unbind nulls every field and listener and can succeed only once.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class TicketlistAcitivity_ViewBinding implements Unbinder {
  private TicketlistAcitivity target;

  /**
   * Held only so unbind can remove the click listener from the left tab label.
   */
  private View view7f0808f7;

  private View view7f0808f9;

  @UiThread
  public TicketlistAcitivity_ViewBinding(TicketlistAcitivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketlistAcitivity_ViewBinding(final TicketlistAcitivity target, View source) {
    this.target = target;

    View view;
    target.columnLayoutV = Utils.findRequiredView(source, R.id.column_layout, "field 'columnLayoutV'");
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.text_left, "field 'textLeftV' and method 'clickTextLeft'");
    target.textLeftV = Utils.castView(view, R.id.text_left, "field 'textLeftV'", TextView.class);
    view7f0808f7 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling clickTextLeft.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTextLeft();
      }
    });
    target.listLineLeftV = Utils.findRequiredView(source, R.id.list_line_left, "field 'listLineLeftV'");
    view = Utils.findRequiredView(source, R.id.text_right, "field 'textRightV' and method 'clickTextRight'");
    target.textRightV = Utils.castView(view, R.id.text_right, "field 'textRightV'", TextView.class);
    view7f0808f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTextRight();
      }
    });
    target.listLineRightV = Utils.findRequiredView(source, R.id.list_line_right, "field 'listLineRightV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketlistAcitivity target = this.target;
    // target is nulled below, so a second call lands here and throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnLayoutV = null;
    target.listV = null;
    target.textLeftV = null;
    target.listLineLeftV = null;
    target.textRightV = null;
    target.listLineRightV = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // cleared.
    view7f0808f7.setOnClickListener(null);
    view7f0808f7 = null;
    view7f0808f9.setOnClickListener(null);
    view7f0808f9 = null;
  }
}
