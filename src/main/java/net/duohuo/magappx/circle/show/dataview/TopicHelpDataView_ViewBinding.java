/*
 * Connects TopicHelpDataView to its layout. The constructor fills the five TextView fields from
 * the source view and sends clicks on the action button to onClickToHelpAction. unbind nulls those
 * fields and removes the listener, and calling it twice throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class TopicHelpDataView_ViewBinding implements Unbinder {
  private TopicHelpDataView target;

  private View toHelpActionView;

  @UiThread
  public TopicHelpDataView_ViewBinding(final TopicHelpDataView target, View source) {
    this.target = target;

    View view;
    // The action view is both a bound field and a click target. It is looked up once as a plain
    // View, then cast to TextView for the field and kept untyped in toHelpActionView for unbind.
    view = Utils.findRequiredView(source, R.id.to_help_action, "field 'toHelpActionV' and method 'onClickToHelpAction'");
    target.toHelpActionV = Utils.castView(view, R.id.to_help_action, "field 'toHelpActionV'", TextView.class);
    toHelpActionView = view;
    // Debouncing drops extra clicks delivered before the previous one has been reset, so a quick
    // double tap does not forward the item twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToHelpAction();
      }
    });
    target.helpTitleV = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'helpTitleV'", TextView.class);
    target.haveHotNumberV = Utils.findRequiredViewAsType(source, R.id.have_hot_number, "field 'haveHotNumberV'", TextView.class);
    target.totalHotNumberV = Utils.findRequiredViewAsType(source, R.id.total_hot_number, "field 'totalHotNumberV'", TextView.class);
    target.topicDesV = Utils.findRequiredViewAsType(source, R.id.topic_des, "field 'topicDesV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHelpDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the binding single-use: any later unbind hits the check above.
    this.target = null;

    target.toHelpActionV = null;
    target.helpTitleV = null;
    target.haveHotNumberV = null;
    target.totalHotNumberV = null;
    target.topicDesV = null;

    // The click listener captures target, so it is cleared here along with the fields; otherwise
    // the button would keep the data view reachable.
    toHelpActionView.setOnClickListener(null);
    toHelpActionView = null;
  }
}
