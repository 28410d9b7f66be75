/*
 * Connects a CommentApplaudView to the views in its layout. The constructor finds each id as a
 * required view, casts it into the target's field and attaches debounced click listeners that call
 * the target's handlers. It also loads the hint string. unbind undoes this by nulling the fields
 * and removing the listeners. It works once, and a second call throws IllegalStateException.
 */
package net.duohuo.magappx.common.comp.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CommentApplaudView_ViewBinding implements Unbinder {
  private CommentApplaudView target;

  /**
   * Views that carry listeners are kept in fields so unbind can detach them later.
   */
  private View pageClickView;

  private View applaudsIconClickView;

  private View shareClickView;

  private View iconShareClickView;

  @UiThread
  public CommentApplaudView_ViewBinding(final CommentApplaudView target, View source) {
    this.target = target;

    target.commentV = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentV'", TextView.class);
    View view;
    // page is both a bound field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.page, "field 'pageV' and method 'onClick'");
    target.pageV = Utils.castView(view, R.id.page, "field 'pageV'", TextView.class);
    pageClickView = view;
    // Forwards to the target's shared onClick, which also receives icon_share taps and tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'setApplaudIconVClick'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    applaudsIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setApplaudIconVClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "field 'iconShareV' and method 'onClick'");
    target.iconShareV = Utils.castView(view, R.id.icon_share, "field 'iconShareV'", ImageView.class);
    iconShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pageIcon = Utils.findRequiredViewAsType(source, R.id.page_icon, "field 'pageIcon'", ImageView.class);
    target.applaudCount = Utils.findRequiredViewAsType(source, R.id.zan_number, "field 'applaudCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentCount'", TextView.class);
    target.shareIconRedV = Utils.findRequiredViewAsType(source, R.id.share_icon_red, "field 'shareIconRedV'", ImageView.class);
    target.replyIconRedV = Utils.findRequiredViewAsType(source, R.id.reply_icon_red, "field 'replyIconRedV'", ImageView.class);
    // share_icon has no field on the target, only the onShare handler.
    view = Utils.findRequiredView(source, R.id.share_icon, "method 'onShare'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // Resolved through the source view's resources, filling the field marked @BindString.
    target.contentHint = source.getContext().getResources().getString(R.string.content_bottom_comment);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after this.target is set to
    // null.
    CommentApplaudView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentV = null;
    target.pageV = null;
    target.applaudsIconV = null;
    target.iconShareV = null;
    target.pageIcon = null;
    target.applaudCount = null;
    target.commentCount = null;
    target.shareIconRedV = null;
    target.replyIconRedV = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views stop
    // calling back into it.
    pageClickView.setOnClickListener(null);
    pageClickView = null;
    applaudsIconClickView.setOnClickListener(null);
    applaudsIconClickView = null;
    iconShareClickView.setOnClickListener(null);
    iconShareClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
