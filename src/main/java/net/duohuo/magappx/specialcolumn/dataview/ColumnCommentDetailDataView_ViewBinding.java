/*
 * Wires a ColumnCommentDetailDataView to its inflated layout. The constructor looks up each
 * required view by id and casts it into the target's fields. It attaches debounced click listeners
 * that forward to the target's onZan, onClick or itemClick, and it reads two colors from
 * resources. The five clickable views are also kept here so unbind can detach their listeners;
 * unbind clears the target's view fields and listeners, and a second call throws.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ColumnCommentDetailDataView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so it also acts as the flag that makes a
   * repeated unbind throw.
   */
  private ColumnCommentDetailDataView target;

  private View applaudsCountView;

  private View applaudsIconView;

  private View moreView;

  private View contentView;

  private View itemView;

  @UiThread
  public ColumnCommentDetailDataView_ViewBinding(final ColumnCommentDetailDataView target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception raised when the id is
    // absent from source, so a layout that drops this view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.applauds_count, "field 'applaudsCountV' and method 'onZan'");
    target.applaudsCountV = Utils.castView(view, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    applaudsCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    // The count text and the icon both route to onZan, so tapping either one triggers the same
    // action.
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'onZan'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    applaudsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'onClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    moreView = view;
    // Unlike onZan, onClick is handed the tapped view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.replyBoxV = Utils.findRequiredViewAsType(source, R.id.reply_box, "field 'replyBoxV'", LinearLayout.class);
    // The content text and the whole item view both forward to itemClick with the tapped view, so
    // the handler receives either the content view or the item view.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.content, "field 'contentV' and method 'itemClick'");
    target.contentV = Utils.castView(view, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.replyLzlBox = Utils.findRequiredView(source, R.id.reply_lzl_box, "field 'replyLzlBox'");
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    // Both reply views are required, so a missing id throws before the array is built; the array
    // keeps the first and second views in that order.
    target.replyLzLs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_first, "field 'replyLzLs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_second, "field 'replyLzLs'", TextView.class));
    // Colors are resolved once from the source view's context and stored as int values on the
    // target.
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.grey = ContextCompat.getColor(context, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnCommentDetailDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled here; the views themselves stay in their hierarchy.
    target.applaudsCountV = null;
    target.applaudsIconV = null;
    target.moreV = null;
    target.timeV = null;
    target.replyInfoV = null;
    target.replyContentV = null;
    target.replyBoxV = null;
    target.contentV = null;
    target.replyLzlBox = null;
    target.itemV = null;
    target.replyLzLs = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener that points back at target.
    applaudsCountView.setOnClickListener(null);
    applaudsCountView = null;
    applaudsIconView.setOnClickListener(null);
    applaudsIconView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
