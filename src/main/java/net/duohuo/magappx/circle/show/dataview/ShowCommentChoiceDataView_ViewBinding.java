/*
 * Connects a ShowCommentChoiceDataView to the views under a source view: seven view fields, three
 * click handlers and three colours. The poster view is both a field and a click target, and the
 * hot and order layouts are click targets only. unbind clears the view fields and listeners and
 * can run only once.
 */
package net.duohuo.magappx.circle.show.dataview;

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

public class ShowCommentChoiceDataView_ViewBinding implements Unbinder {
  private ShowCommentChoiceDataView target;

  private View posterView;

  private View hotLayoutView;

  private View orderLayoutView;

  @UiThread
  public ShowCommentChoiceDataView_ViewBinding(final ShowCommentChoiceDataView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the posterV field and the onSelectPoster click, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.poster, "field 'posterV' and method 'onSelectPoster'");
    // castView checks that the view found is a TextView before assigning it.
    target.posterV = Utils.castView(view, R.id.poster, "field 'posterV'", TextView.class);
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPoster();
      }
    });
    // hotlineV and orderlineV are plain Views; only the underline's visibility is changed.
    target.hotlineV = Utils.findRequiredView(source, R.id.hotline, "field 'hotlineV'");
    target.orderlineV = Utils.findRequiredView(source, R.id.orderline, "field 'orderlineV'");
    target.orderV = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderV'", TextView.class);
    target.hotV = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hotV'", TextView.class);
    target.ordericonV = Utils.findRequiredViewAsType(source, R.id.ordericon, "field 'ordericonV'", ImageView.class);
    target.hoticonV = Utils.findRequiredViewAsType(source, R.id.hoticon, "field 'hoticonV'", ImageView.class);
    // The hot tab's handler is attached to the enclosing hotlayout, not to the hot text, so a tap
    // anywhere in the layout counts.
    view = Utils.findRequiredView(source, R.id.hotlayout, "method 'onSelectHot'");
    hotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderlayout, "method 'onSeclectOrder'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeclectOrder();
      }
    });
    // Colours are resolved once, from the source view's context, when binding. Later theme or
    // configuration changes are not seen by the target's colour fields.
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCommentChoiceDataView target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so the guard holds even
    // if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterV = null;
    target.hotlineV = null;
    target.orderlineV = null;
    target.orderV = null;
    target.hotV = null;
    target.ordericonV = null;
    target.hoticonV = null;

    // The colour ints are primitives and are left as they are; only views and listeners are
    // released.
    posterView.setOnClickListener(null);
    posterView = null;
    hotLayoutView.setOnClickListener(null);
    hotLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
