/*
 * Wires TextDataView's title, description and tappable head to its views, and forwards head taps
 * to textHeadClick with debouncing; unbind reverses this once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextNavigatorDataView$TextDataView_ViewBinding implements Unbinder {
  private TextNavigatorDataView.TextDataView target;

  private View view7f0808f2;

  @UiThread
  public TextNavigatorDataView$TextDataView_ViewBinding(final TextNavigatorDataView.TextDataView target,
      View source) {
    this.target = target;

    View view;
    // The title id comes from butterknife.R, matching the @BindView on titleV, while the other two
    // ids come from the app's R; each required lookup throws when its view is missing.
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.text_head, "field 'textHeadV' and method 'textHeadClick'");
    target.textHeadV = view;
    view7f0808f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textHeadClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextNavigatorDataView.TextDataView target = this.target;
    // Clearing target first makes a repeated unbind fail fast, and the listener is detached last
    // so taps stop reaching the released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.desV = null;
    target.textHeadV = null;

    view7f0808f2.setOnClickListener(null);
    view7f0808f2 = null;
  }
}
