/*
 * Wires a ShowDetailHeadDataView to the views inside a source view. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. It attaches click
 * listeners that forward taps on four views to the target's handler methods, and resolves two
 * colours from the source view's context. unbind clears the binding in reverse: it nulls every
 * view field on the target and detaches the four listeners, and a second call throws
 * IllegalStateException.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.LinearListView;

public class ShowDetailHeadDataView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is what makes a repeated unbind throw.
   */
  private ShowDetailHeadDataView target;

  /**
   * The four clicked views are kept here, apart from the target's fields, so unbind can still
   * remove their listeners after it has nulled the target's fields.
   */
  private View circleNameView;

  private View locationBoxView;

  private View attentionView;

  private View circleNameBottomView;

  @UiThread
  public ShowDetailHeadDataView_ViewBinding(final ShowDetailHeadDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that failure's message.
    target.commentV = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentV'", TextView.class);
    target.clickNumberV = Utils.findRequiredViewAsType(source, R.id.click_number, "field 'clickNumberV'", TextView.class);
    target.circleView = Utils.findRequiredView(source, R.id.circle_view, "field 'circleView'");
    // Clickable views are first fetched untyped so the same reference can be cast into the target
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.circle_name, "field 'circleNameV' and method 'circleClick'");
    target.circleNameV = Utils.castView(view, R.id.circle_name, "field 'circleNameV'", TextView.class);
    circleNameView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // circleClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.locationNameV = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_box, "field 'locationBoxV' and method 'locationBoxClick'");
    target.locationBoxV = Utils.castView(view, R.id.location_box, "field 'locationBoxV'", LinearLayout.class);
    locationBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationBoxClick();
      }
    });
    target.applaudsV = Utils.findRequiredViewAsType(source, R.id.applauds, "field 'applaudsV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attionV'");
    target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, this one is passed the tapped view.
        target.attionV(p0);
      }
    });
    target.smallTopV = Utils.findRequiredView(source, R.id.commentboxtop, "field 'smallTopV'");
    target.linearListV = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearListV'", LinearListView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.titleLineV = Utils.findRequiredView(source, R.id.titleline, "field 'titleLineV'");
    target.picBox = Utils.findRequiredView(source, R.id.pic_box, "field 'picBox'");
    target.showPicBox = Utils.findRequiredView(source, R.id.pic_box_show, "field 'showPicBox'");
    target.cirlceBoxV = Utils.findRequiredView(source, R.id.circle_box, "field 'cirlceBoxV'");
    view = Utils.findRequiredView(source, R.id.circle_name_bottom, "field 'circleNameBottomV' and method 'circleNameClick'");
    target.circleNameBottomV = Utils.castView(view, R.id.circle_name_bottom, "field 'circleNameBottomV'", TextView.class);
    circleNameBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleNameClick();
      }
    });
    target.userLabelBoxV = Utils.findRequiredView(source, R.id.user_label_box, "field 'userLabelBoxV'");
    target.goodsContentBoxV = Utils.findRequiredViewAsType(source, R.id.goods_content_box, "field 'goodsContentBoxV'", LinearLayout.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'countdownView'", CountdownView.class);
    target.releaseLayout = Utils.findRequiredViewAsType(source, R.id.release_layout, "field 'releaseLayout'", LinearLayout.class);
    target.replyRedPackayoutV = Utils.findRequiredViewAsType(source, R.id.reply_red_pack_layout, "field 'replyRedPackayoutV'", RelativeLayout.class);
    target.coverV = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverV'", FrescoImageView.class);
    target.openV = Utils.findRequiredView(source, R.id.open, "field 'openV'");
    target.relyTaskLayoutV = Utils.findRequiredView(source, R.id.reply_task_layout, "field 'relyTaskLayoutV'");
    // Colours are resolved once from the source's context and stored as ints on the target, so the
    // target does not look them up again.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.link = ContextCompat.getColor(context, R.color.link);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field before anything else leaves the binding
    // marked as cleared even if a later step throws.
    ShowDetailHeadDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentV = null;
    target.clickNumberV = null;
    target.circleView = null;
    target.circleNameV = null;
    target.timeV = null;
    target.contentV = null;
    target.locationNameV = null;
    target.locationBoxV = null;
    target.applaudsV = null;
    target.attentionV = null;
    target.smallTopV = null;
    target.linearListV = null;
    target.titleV = null;
    target.titleLineV = null;
    target.picBox = null;
    target.showPicBox = null;
    target.cirlceBoxV = null;
    target.circleNameBottomV = null;
    target.userLabelBoxV = null;
    target.goodsContentBoxV = null;
    target.clickV = null;
    target.countdownView = null;
    target.releaseLayout = null;
    target.replyRedPackayoutV = null;
    target.coverV = null;
    target.openV = null;
    target.relyTaskLayoutV = null;

    // Each listener holds a reference to the old target, so without removal a view outliving it
    // would keep it reachable and still route clicks to it.
    circleNameView.setOnClickListener(null);
    circleNameView = null;
    locationBoxView.setOnClickListener(null);
    locationBoxView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    circleNameBottomView.setOnClickListener(null);
    circleNameBottomView = null;
  }
}
