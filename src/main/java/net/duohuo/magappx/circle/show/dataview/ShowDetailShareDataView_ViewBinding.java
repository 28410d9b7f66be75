/*
 * Binds the views of a share panel layout to fields of ShowDetailShareDataView and routes clicks
 * on seven of them to the target's share, red-packet and award-rule methods. The constructor looks
 * up each view by id in source and stores it on the target. Views that get a click listener are
 * also kept in private fields so unbind can detach them. unbind clears everything and may run only
 * once per binding; a second call throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShowDetailShareDataView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here marks a binding that has already been released.
   */
  private ShowDetailShareDataView target;

  /**
   * These private copies let unbind remove listeners independently of the target's own fields,
   * which it nulls first.
   */
  private View circleFriendButton;

  private View wxFriendButton;

  private View qqButton;

  private View qqZoneButton;

  private View sinaButton;

  private View redPacketRecordButton;

  private View awardRuleButton;

  @UiThread
  public ShowDetailShareDataView_ViewBinding(final ShowDetailShareDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.circle_friend, "field 'circleFriendView' and method 'shareCircleFriend'");
    target.circleFriendView = view;
    circleFriendButton = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls shareCircleFriend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCircleFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_friend, "field 'wxFriendView' and method 'shareWx'");
    target.wxFriendView = view;
    wxFriendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qqView' and method 'shareQq'");
    target.qqView = view;
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQq();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_qzone, "field 'qqZoneView' and method 'shareQqZone'");
    target.qqZoneView = view;
    qqZoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQqZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "field 'sinaView' and method 'shareSina'");
    target.sinaView = view;
    sinaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    // These four views get no listener, so unbind only nulls their target fields.
    target.shareItem = Utils.findRequiredView(source, R.id.share_item, "field 'shareItem'");
    target.shareTitltView = Utils.findRequiredView(source, R.id.share_titlt_view, "field 'shareTitltView'");
    target.shareIconView = Utils.findRequiredView(source, R.id.share_icon_view, "field 'shareIconView'");
    target.awardBox = Utils.findRequiredView(source, R.id.award_box, "field 'awardBox'");
    view = Utils.findRequiredView(source, R.id.red_packet_record, "field 'redPacketRecordV' and method 'redPacketRecordClick'");
    // castView fails with an error naming redPacketRecordV if the view found is not a TextView;
    // the uncast view still receives the listener.
    target.redPacketRecordV = Utils.castView(view, R.id.red_packet_record, "field 'redPacketRecordV'", TextView.class);
    redPacketRecordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redPacketRecordClick();
      }
    });
    // findRequiredViewAsType does the lookup and the ImageView cast in one call.
    target.shareIconRedV = Utils.findRequiredViewAsType(source, R.id.share_icon_red, "field 'shareIconRedV'", ImageView.class);
    target.weixinShareIconRedV = Utils.findRequiredViewAsType(source, R.id.weixin_share_icon_red, "field 'weixinShareIconRedV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.award_rule, "field 'awardRuleV' and method 'awardRuleClick'");
    target.awardRuleV = Utils.castView(view, R.id.award_rule, "field 'awardRuleV'", TextView.class);
    awardRuleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.awardRuleClick();
      }
    });
    target.paddingV = Utils.findRequiredView(source, R.id.padding, "field 'paddingV'");
    // The string is read through the source view's context, so it resolves against that view's
    // resources.
    Context context = source.getContext();
    target.shareTaskDes = context.getResources().getString(R.string.share_task_des);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailShareDataView target = this.target;
    // Guards against double unbinding, since the button fields below would already be null and
    // calling setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard trips if unbind is re-entered.
    this.target = null;

    target.circleFriendView = null;
    target.wxFriendView = null;
    target.qqView = null;
    target.qqZoneView = null;
    target.sinaView = null;
    target.shareItem = null;
    target.shareTitltView = null;
    target.shareIconView = null;
    target.awardBox = null;
    target.redPacketRecordV = null;
    target.shareIconRedV = null;
    target.weixinShareIconRedV = null;
    target.awardRuleV = null;
    target.paddingV = null;

    // Each anonymous listener captures target, so removing it lets the view stop holding the
    // target alive.
    circleFriendButton.setOnClickListener(null);
    circleFriendButton = null;
    wxFriendButton.setOnClickListener(null);
    wxFriendButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    qqZoneButton.setOnClickListener(null);
    qqZoneButton = null;
    sinaButton.setOnClickListener(null);
    sinaButton = null;
    redPacketRecordButton.setOnClickListener(null);
    redPacketRecordButton = null;
    awardRuleButton.setOnClickListener(null);
    awardRuleButton = null;
  }
}
