/*
 * Attaches the views of the `TicketOpenActivity` layout to that activity's fields. The "getticket"
 * view is only wired to call `getTicket()` and is not stored in any activity field. `unbind`
 * clears the fields and the listener, and a repeated call throws.
 */
package net.duohuo.magappx.main.user.tool;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.R;

public class TicketOpenActivity_ViewBinding implements Unbinder {
  private TicketOpenActivity target;

  /**
   * This is kept only so `unbind` can remove its click listener.
   */
  private View getTicketView;

  @UiThread
  public TicketOpenActivity_ViewBinding(TicketOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketOpenActivity_ViewBinding(final TicketOpenActivity target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", SimpleDraweeView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.subtitleV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", LinearLayout.class);
    // Looked up as a required view, so the layout must contain this id even though no field
    // receives it.
    view = Utils.findRequiredView(source, R.id.getticket, "method 'getTicket'");
    getTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is not passed on, because `getTicket` takes no arguments.
        target.getTicket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketOpenActivity target = this.target;
    // Guards against a second `unbind`, which would otherwise touch fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.nameV = null;
    target.subtitleV = null;
    target.desV = null;
    target.box = null;

    getTicketView.setOnClickListener(null);
    getTicketView = null;
  }
}
