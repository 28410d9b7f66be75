/*
 * Binds IndexRunIntoSbPopwindow's view fields and click handlers to its content views and undoes
 * this on unbind. Four view fields are assigned straight onto the target. The text view is both
 * assigned and given a click handler, while the close view only gets a handler. The white colour
 * is resolved once from the source view's context. unbind nulls the view fields and detaches both
 * listeners, but leaves the int colour as it is.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class IndexRunIntoSbPopwindow_ViewBinding implements Unbinder {
  private IndexRunIntoSbPopwindow target;

  private View view2131232995;

  private View view2131231218;

  @UiThread
  public IndexRunIntoSbPopwindow_ViewBinding(IndexRunIntoSbPopwindow target, View source) {
    this.target = target;

    target.layoutPopuV = Utils.findRequiredView(source, R.id.layout_popu, "field 'layoutPopuV'");
    target.picV = Utils.findRequiredViewAsType(source, R.id.img, "field 'picV'", ImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.connectV = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connectV'", TextView.class);
    View view;
    // One lookup serves both uses: castView checks that the found view is a TextView before
    // assigning it, and the same view then receives the textClick listener.
    view = Utils.findRequiredView(source, R.id.text, "field 'textV' and method 'textClick'");
    target.textV = Utils.castView(view, R.id.text, "field 'textV'", TextView.class);
    view2131232995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClick'");
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    Context context = source.getContext();
    // The colour is resolved at bind time and copied into the target as a plain int, so later
    // changes to the resource do not reach it.
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRunIntoSbPopwindow target = this.target;
    // Reading target into a local first lets its fields be nulled after this.target is cleared; a
    // repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPopuV = null;
    target.picV = null;
    target.titleV = null;
    target.connectV = null;
    target.textV = null;

    view2131232995.setOnClickListener(null);
    view2131232995 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
  }
}
