/*
 * Connects a CommentDataView to its inflated layout. The constructor finds each view by id and
 * stores it in the target's fields. It also attaches click listeners that call the target's
 * itemClick, replyClick, onZan and onClick methods. Each view that gets a listener is also kept in
 * a field of this binding so that unbind can detach it. Two colors from the layout's context are
 * stored on the target. The constructor runs first, and unbind may run once.
 */
package net.duohuo.magappx.common.dataview;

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

public class CommentDataView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CommentDataView target;

  /**
   * Each of these fields holds one view that received a click listener, so unbind can remove the
   * listener without looking the view up again.
   */
  private View view7f090c18;

  private View view7f090c17;

  private View view7f0904e8;

  private View view7f09147a;

  private View view7f0902af;

  private View view7f0800a8;

  private View view7f090627;

  @UiThread
  public CommentDataView_ViewBinding(final CommentDataView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from the layout or
    // the view has another type, so a layout lacking any of these ids fails here rather than
    // later.
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.replyBoxV = Utils.findRequiredViewAsType(source, R.id.reply_box, "field 'replyBoxV'", LinearLayout.class);
    // The content view is both a field and a click source, so it is found once as a plain View and
    // then cast, and one instance serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'itemClick'");
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", TextView.class);
    view7f0904e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.replyLzlBox = Utils.findRequiredView(source, R.id.reply_lzl_box, "field 'replyLzlBox'");
    target.replyMoreV = Utils.findRequiredView(source, R.id.reply_more, "field 'replyMoreV'");
    target.iconDivineV = Utils.findRequiredViewAsType(source, R.id.icon_divine, "field 'iconDivineV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    view7f090627 = view;
    // Like the content view, the whole item forwards its clicks to itemClick, so tapping either
    // reaches the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.certDesV = Utils.findRequiredViewAsType(source, R.id.cert_des, "field 'certDesV'", TextView.class);
    // This view is bound only for its click and is kept nowhere but in view7f09147a.
    view = Utils.findRequiredView(source, R.id.reply_icon, "method 'replyClick'");
    view7f09147a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    // The count text and the icon both call onZan, so a tap on either triggers the same action.
    view = Utils.findRequiredView(source, R.id.applauds_count, "field 'applaudsCountV' and method 'onZan'");
    target.applaudsCountV = Utils.castView(view, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'onZan'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'onClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    view7f090c17 = view;
    // Of all handlers here, only onClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_number, "method 'replyClick'");
    view7f090c18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    // Both lookups are required and throw on a missing view, so arrayFilteringNull has no null to
    // drop and replyLzLs holds two entries, index 0 for the first and 1 for the second.
    target.replyLzLs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_first, "field 'replyLzLs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_second, "field 'replyLzLs'", TextView.class));
    // Colors are stored as resolved int values, not resource ids, taken from the context of the
    // bound layout.
    Context context = source.getContext();
    target.link = ContextCompat.getColor(context, R.color.link);
    target.grey = ContextCompat.getColor(context, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeV = null;
    target.replyInfoV = null;
    target.replyContentV = null;
    target.replyBoxV = null;
    target.contentV = null;
    target.replyLzlBox = null;
    target.replyMoreV = null;
    target.iconDivineV = null;
    target.itemV = null;
    target.certDesV = null;
    target.applaudsCountV = null;
    target.applaudsIconV = null;
    target.moreV = null;
    target.replyLzLs = null;

    // Each anonymous listener captures the target, so removing the listeners keeps the views from
    // holding the target after unbinding.
    view7f090c18.setOnClickListener(null);
    view7f090c18 = null;
    view7f090c17.setOnClickListener(null);
    view7f090c17 = null;
    view7f0904e8.setOnClickListener(null);
    view7f0904e8 = null;
    view7f09147a.setOnClickListener(null);
    view7f09147a = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f090627.setOnClickListener(null);
    view7f090627 = null;
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
  }
}
