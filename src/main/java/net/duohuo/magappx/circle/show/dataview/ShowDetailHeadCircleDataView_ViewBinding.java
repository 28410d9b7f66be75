/*
 * Connects a ShowDetailHeadCircleDataView to the views under a source view: four fields plus a
 * click listener on the item view, which calls moreClick. unbind clears the fields and listener
 * and throws if called again.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowDetailHeadCircleDataView_ViewBinding implements Unbinder {
  private ShowDetailHeadCircleDataView target;

  private View itemView;

  @UiThread
  public ShowDetailHeadCircleDataView_ViewBinding(final ShowDetailHeadCircleDataView target,
      View source) {
    this.target = target;

    View view;
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.connectV = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connectV'", TextView.class);
    // boxV is bound as a plain View because only its visibility is changed.
    target.boxV = Utils.findRequiredView(source, R.id.circle_box, "field 'boxV'");
    // The item view is not stored on the target; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.item, "method 'moreClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailHeadCircleDataView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.titleV = null;
    target.connectV = null;
    target.boxV = null;

    // Detaching the listener releases the anonymous listener and, through it, the target.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
