/*
 * Wires ShowIndexListHeadDataView to its inflated layout. The constructor looks up each view by id
 * and stores it in the target's fields, then attaches debounced click listeners that call
 * topicMoreClick and toHot. The two clickable views are kept so unbind can detach their listeners
 * and null every field. After unbind, the binding is cleared and a second call throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowIndexListHeadDataView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShowIndexListHeadDataView target;

  /**
   * Held only so unbind can remove the click listener from topic_more.
   */
  private View view2131233168;

  /**
   * Held only so unbind can remove the click listener from to_hot.
   */
  private View view2131233115;

  /**
   * The constructor touches views and must run on the UI thread. It fails if any required id is
   * missing from the source view.
   */
  @UiThread
  public ShowIndexListHeadDataView_ViewBinding(final ShowIndexListHeadDataView target,
      View source) {
    this.target = target;

    View view;
    target.topicTopLineV = Utils.findRequiredView(source, R.id.topic_top_line, "field 'topicTopLineV'");
    // This one view is both the topicMoreV field and the click target for topicMoreClick.
    view = Utils.findRequiredView(source, R.id.topic_more, "field 'topicMoreV' and method 'topicMoreClick'");
    target.topicMoreV = view;
    view2131233168 = view;
    // The debouncing listener drops a second click that comes before the first one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicMoreClick(p0);
      }
    });
    target.topicBox = Utils.findRequiredViewAsType(source, R.id.topic_box, "field 'topicBox'", LinearLayout.class);
    target.recommentsLine = Utils.findRequiredViewAsType(source, R.id.recomments, "field 'recommentsLine'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // to_hot is bound only for its click, with no field.
    view = Utils.findRequiredView(source, R.id.to_hot, "method 'toHot'");
    view2131233115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHot();
      }
    });
    // Every element is a required view, so the array always has three entries, which bindView's
    // loop relies on.
    target.topicsV = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.topic1, "field 'topicsV'", TextView.class), Utils.findRequiredViewAsType(source, R.id.topic2, "field 'topicsV'", TextView.class), Utils.findRequiredViewAsType(source, R.id.topic3, "field 'topicsV'", TextView.class));
    target.topicsImgV = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.topic1_img, "field 'topicsImgV'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.topic2_img, "field 'topicsImgV'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.topic3_img, "field 'topicsImgV'", FrescoImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowIndexListHeadDataView target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTopLineV = null;
    target.topicMoreV = null;
    target.topicBox = null;
    target.recommentsLine = null;
    target.layout = null;
    target.viewLine = null;
    target.topicsV = null;
    target.topicsImgV = null;

    // Detaching the listeners stops these views from keeping a reference to the target.
    view2131233168.setOnClickListener(null);
    view2131233168 = null;
    view2131233115.setOnClickListener(null);
    view2131233115 = null;
  }
}
