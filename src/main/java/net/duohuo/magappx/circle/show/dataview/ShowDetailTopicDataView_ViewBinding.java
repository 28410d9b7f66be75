/*
 * Connects ShowDetailTopicDataView to its layout: it looks up each view id, assigns the annotated
 * fields, and sets click listeners that call the matching handler methods. Each of the twelve
 * clickable views is kept in its own field, so unbind can later remove its listener. The
 * constructor must run before the data view touches any of its fields. Calling unbind afterwards
 * clears both the target's fields and these listeners, and it may run only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

/**
 * Holds the target and the clickable views between construction and unbind; the target field
 * doubles as the "still bound" flag.
 */
public class ShowDetailTopicDataView_ViewBinding implements Unbinder {
  private ShowDetailTopicDataView target;

  /**
   * Kept only so unbind can detach the listener; several fields point at views whose clicks all go
   * to onClickgroupRank.
   */
  private View helpOtherClickView;
  private View wantParticipateClickView;
  private View hotNumberClickView;
  private View totalRankNumberClickView;
  private View thisWeekRankNumberClickView;
  private View contributionRankClickView;
  private View contributionRankArrowClickView;
  private View topicEndTipClickView;
  private View thisWeekRankTitleClickView;
  private View totalRankTitleClickView;
  private View hotTitleClickView;
  private View topicRuleClickView;

  /**
   * Must run on the UI thread with the inflated root as source; any id missing from the layout
   * makes findRequiredView throw, using the quoted description in its message.
   */
  @UiThread
  public ShowDetailTopicDataView_ViewBinding(ShowDetailTopicDataView target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a field and a click listener, or a click
    // listener alone.
    View view;
    // For views that are both fields and click targets, the view is found once, cast for the
    // field, stored for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.help_other, "field 'helpOtherV' and method 'onClickHelpOther'");
    target.helpOtherV = Utils.castView(view, R.id.help_other, "field 'helpOtherV'", TextView.class);
    helpOtherClickView = view;
    // The debouncing listener drops a second click that arrives straight after the first, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.want_participate, "field 'wantParticipateV' and method 'onClickWantParticipate'");
    target.wantParticipateV = Utils.castView(view, R.id.want_participate, "field 'wantParticipateV'", TextView.class);
    wantParticipateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWantParticipate();
      }
    });
    // Views with no click handler are found and type-checked in one call and are not kept in this
    // class.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.hot_number, "field 'hotNumberV' and method 'onClickgroupRank'");
    target.hotNumberV = Utils.castView(view, R.id.hot_number, "field 'hotNumberV'", TextView.class);
    hotNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.total_rank_number, "field 'totalRankNumberV' and method 'onClickgroupRank'");
    target.totalRankNumberV = Utils.castView(view, R.id.total_rank_number, "field 'totalRankNumberV'", TextView.class);
    totalRankNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.this_week_rank_number, "field 'thisWeekRankNumberV' and method 'onClickgroupRank'");
    target.thisWeekRankNumberV = Utils.castView(view, R.id.this_week_rank_number, "field 'thisWeekRankNumberV'", TextView.class);
    thisWeekRankNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    // A layout view of the wrong type makes the cast throw here rather than failing later in
    // bindView.
    target.topicTipV = Utils.findRequiredViewAsType(source, R.id.topic_tip, "field 'topicTipV'", TextView.class);
    target.helpNumberV = Utils.findRequiredViewAsType(source, R.id.help_number, "field 'helpNumberV'", TextView.class);
    // Plain View fields need no cast, so findRequiredView is used directly.
    target.picMaskV = Utils.findRequiredView(source, R.id.pic_mask, "field 'picMaskV'");
    target.groupTopicV = Utils.findRequiredView(source, R.id.group_topic, "field 'groupTopicV'");
    target.topicNumberV = Utils.findRequiredViewAsType(source, R.id.topic_number, "field 'topicNumberV'", TextView.class);
    target.groupTopicEndV = Utils.findRequiredView(source, R.id.group_topic_end, "field 'groupTopicEndV'");
    target.groupTopicAssistV = Utils.findRequiredView(source, R.id.group_topic_assist, "field 'groupTopicAssistV'");
    target.groupThisWeekV = Utils.findRequiredView(source, R.id.group_this_week, "field 'groupThisWeekV'");
    target.groupTopicFutureV = Utils.findRequiredView(source, R.id.group_topic_future, "field 'groupTopicFutureV'");
    target.groupTopicNumberV = Utils.findRequiredView(source, R.id.group_topic_number, "field 'groupTopicNumberV'");
    target.futureTopicTipV = Utils.findRequiredViewAsType(source, R.id.future_topic_tip, "field 'futureTopicTipV'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_view_text, "field 'countdownView'", CountdownView.class);
    target.contributionRankV = Utils.findRequiredView(source, R.id.group_contribution_rank, "field 'contributionRankV'");
    // Click-only views set no field on the target; the rank label and its arrow both call
    // onClickContributionRank.
    view = Utils.findRequiredView(source, R.id.contribution_rank, "method 'onClickContributionRank'");
    contributionRankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContributionRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.contribution_rank_arrow, "method 'onClickContributionRank'");
    contributionRankArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContributionRank();
      }
    });
    // The end tip and the three rank titles join the three rank numbers from above, making seven
    // views that all call onClickgroupRank.
    view = Utils.findRequiredView(source, R.id.topic_end_tip, "method 'onClickgroupRank'");
    topicEndTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.this_week_rank_title, "method 'onClickgroupRank'");
    thisWeekRankTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.total_rank_title, "method 'onClickgroupRank'");
    totalRankTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_title, "method 'onClickgroupRank'");
    hotTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickgroupRank();
      }
    });
    // The rule link is the last click target; after this every field that bindView reads has been
    // assigned.
    view = Utils.findRequiredView(source, R.id.topic_rule, "method 'onClickTopicRule'");
    topicRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopicRule();
      }
    });
  }

  /**
   * Subclasses overriding this must call it, since it alone releases the target and the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowDetailTopicDataView target = this.target;
    // A second call throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a nested or repeated call fails the check above instead
    // of running twice.
    this.target = null;

    // All nineteen bound fields are nulled, so the data view must not touch them after unbinding.
    target.helpOtherV = null;
    target.wantParticipateV = null;
    target.picV = null;
    target.hotNumberV = null;
    target.totalRankNumberV = null;
    target.thisWeekRankNumberV = null;
    target.topicTipV = null;
    target.helpNumberV = null;
    target.picMaskV = null;
    target.groupTopicV = null;
    target.topicNumberV = null;
    target.groupTopicEndV = null;
    target.groupTopicAssistV = null;
    target.groupThisWeekV = null;
    target.groupTopicFutureV = null;
    target.groupTopicNumberV = null;
    target.futureTopicTipV = null;
    target.countdownView = null;
    target.contributionRankV = null;

    // Each listener is removed before the stored view is dropped, so the view no longer holds a
    // listener that refers to the target.
    helpOtherClickView.setOnClickListener(null);
    helpOtherClickView = null;
    wantParticipateClickView.setOnClickListener(null);
    wantParticipateClickView = null;
    hotNumberClickView.setOnClickListener(null);
    hotNumberClickView = null;
    totalRankNumberClickView.setOnClickListener(null);
    totalRankNumberClickView = null;
    thisWeekRankNumberClickView.setOnClickListener(null);
    thisWeekRankNumberClickView = null;
    contributionRankClickView.setOnClickListener(null);
    contributionRankClickView = null;
    contributionRankArrowClickView.setOnClickListener(null);
    contributionRankArrowClickView = null;
    topicEndTipClickView.setOnClickListener(null);
    topicEndTipClickView = null;
    thisWeekRankTitleClickView.setOnClickListener(null);
    thisWeekRankTitleClickView = null;
    totalRankTitleClickView.setOnClickListener(null);
    totalRankTitleClickView = null;
    hotTitleClickView.setOnClickListener(null);
    hotTitleClickView = null;
    topicRuleClickView.setOnClickListener(null);
    topicRuleClickView = null;
  }
}
