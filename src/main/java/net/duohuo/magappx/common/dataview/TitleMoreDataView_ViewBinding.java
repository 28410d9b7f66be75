/*
 * Connects a TitleMoreDataView's fields to views found under a source view and wires a debounced
 * click on the "more" view to the target's moreClick, passing the clicked view along. unbind
 * reverses this by clearing the fields and detaching that listener, and it may only run once per
 * binding.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class TitleMoreDataView_ViewBinding implements Unbinder {
  private TitleMoreDataView target;

  /**
   * Holds the "more" view so that unbind can detach its click listener after the target's fields
   * are cleared.
   */
  private View view7f08059a;

  @UiThread
  public TitleMoreDataView_ViewBinding(TitleMoreDataView target, View source) {
    this.target = target;

    View view;
    target.titleMoreBox = Utils.findRequiredView(source, R.id.title_more_box, "field 'titleMoreBox'");
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
    // One lookup serves both the moreV field and the click handler, so both always refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'moreClick'");
    target.moreV = view;
    view7f08059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick(p0);
      }
    });
    target.titleLineFirstV = Utils.findRequiredView(source, R.id.title_line_first, "field 'titleLineFirstV'");
    target.followV = Utils.findRequiredView(source, R.id.more_follow, "field 'followV'");
    target.textV = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'textV'", TextView.class);
    target.arrrowV = Utils.findRequiredView(source, R.id.more_arrow, "field 'arrrowV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleMoreDataView target = this.target;
    // A second call to unbind throws because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMoreBox = null;
    target.titleV = null;
    target.moreV = null;
    target.titleLineFirstV = null;
    target.followV = null;
    target.textV = null;
    target.arrrowV = null;

    // Removing the listener drops the anonymous handler's reference to the target, which it
    // captured when the binding was built.
    view7f08059a.setOnClickListener(null);
    view7f08059a = null;
  }
}
