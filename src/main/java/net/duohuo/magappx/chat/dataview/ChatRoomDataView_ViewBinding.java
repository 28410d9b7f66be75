/*
 * Connects a ChatRoomDataView to its avatar, name, sign and item-layout views, and routes
 * debounced taps on the item layout to toGroup. After construction, unbind must be called at most
 * once; it nulls the fields and detaches the listener.
 */
package net.duohuo.magappx.chat.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ChatRoomDataView_ViewBinding implements Unbinder {
  private ChatRoomDataView target;

  private View view2131231883;

  @UiThread
  public ChatRoomDataView_ViewBinding(final ChatRoomDataView target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signV'", TextView.class);
    // The same view serves two roles: it fills the itemlayout field and it receives the click
    // handler.
    view = Utils.findRequiredView(source, R.id.itemlayout, "field 'itemlayout' and method 'toGroup'");
    target.itemlayout = view;
    view2131231883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // toGroup takes no arguments, so the clicked view is ignored.
        target.toGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomDataView target = this.target;
    // Calling unbind again after bindings are cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.nameV = null;
    target.signV = null;
    target.itemlayout = null;

    // The separate reference is still needed here, because target.itemlayout was already set to
    // null above.
    view2131231883.setOnClickListener(null);
    view2131231883 = null;
  }
}
