/*
 * Connects CommentBar's fields and click handlers to views found under a root view, and detaches
 * them on unbind. The constructor looks up each required view, casts it to its field type and
 * routes clicks through a DebouncingOnClickListener. The comment view and the reply bar both call
 * onComment, and the page label and page icon both call selectPage. Views that get listeners are
 * kept in private fields so unbind can clear them, and the comment hint string is read from
 * resources last.
 */
package net.duohuo.magappx.common.web;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class CommentBar_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, so a second unbind finds null and throws.
   */
  private CommentBar target;

  /**
   * Views kept only so unbind can remove their click listeners; each is set when its listener is
   * attached.
   */
  private View commentView;

  private View pageView;

  private View pageIconView;

  private View applaudsIconView;

  private View shareIconView;

  private View replyBarView;

  private View iconShareView;

  private View commentClickView;

  @UiThread
  public CommentBar_ViewBinding(final CommentBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, naming the field and method in
    // its message, and castView checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onComment'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    commentView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so quick repeat taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.page, "field 'page' and method 'selectPage'");
    target.page = Utils.castView(view, R.id.page, "field 'page'", TextView.class);
    pageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_icon, "field 'pageIcon' and method 'selectPage'");
    target.pageIcon = Utils.castView(view, R.id.page_icon, "field 'pageIcon'", ImageView.class);
    pageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIcon' and method 'onApplauds'");
    target.applaudsIcon = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIcon'", ImageView.class);
    applaudsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplauds();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'iconShare' and method 'onShare'");
    target.iconShare = Utils.castView(view, R.id.share_icon, "field 'iconShare'", ImageView.class);
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // These views take no clicks, so only the field is set.
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LinearLayout.class);
    target.commentNumberV = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumberV'", TextView.class);
    target.zanNumberV = Utils.findRequiredViewAsType(source, R.id.zan_number, "field 'zanNumberV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_reply, "field 'llBottomReplyV' and method 'onComment'");
    target.llBottomReplyV = view;
    replyBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
    target.llBottomNormalV = Utils.findRequiredView(source, R.id.ll_bottom_normal, "field 'llBottomNormalV'");
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.replyNameV = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'replyNameV'", TextView.class);
    target.replyIconRedV = Utils.findRequiredViewAsType(source, R.id.reply_icon_red, "field 'replyIconRedV'", ImageView.class);
    // icon_share and comment_view have no field in CommentBar; only their listeners are set and
    // kept.
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'share'");
    iconShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'commentClick'");
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });

    // contentHint is read from the source view's resources, and the CommentBar constructor uses it
    // right after binding returns.
    Context context = source.getContext();
    target.contentHint = context.getResources().getString(R.string.content_bottom_comment);
  }

  /**
   * Clears the target reference first so a repeated call throws, then sets every bound view field
   * to null and removes each of the eight listeners this object attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
    target.page = null;
    target.pageIcon = null;
    target.applaudsIcon = null;
    target.iconShare = null;
    target.commentBar = null;
    target.commentNumberV = null;
    target.zanNumberV = null;
    target.llBottomReplyV = null;
    target.llBottomNormalV = null;
    target.headV = null;
    target.replyNameV = null;
    target.replyIconRedV = null;

    commentView.setOnClickListener(null);
    commentView = null;
    pageView.setOnClickListener(null);
    pageView = null;
    pageIconView.setOnClickListener(null);
    pageIconView = null;
    applaudsIconView.setOnClickListener(null);
    applaudsIconView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    replyBarView.setOnClickListener(null);
    replyBarView = null;
    iconShareView.setOnClickListener(null);
    iconShareView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
