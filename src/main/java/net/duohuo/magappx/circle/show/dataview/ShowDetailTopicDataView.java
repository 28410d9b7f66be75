/*
 * Renders the topic-assistance panel of a show-detail page from a JSON item in the ShowDetail and
 * handles its taps. bindView parses that item into a TopicAssitBean kept in a field; the click
 * handlers and the helper methods all read from that bean afterwards. The panel has three states,
 * read from the bean's assistance status. The in-progress state (1, and any other value) allows
 * assisting. The future state (2) runs a countdown, and when it ends it writes status 1 back into
 * the JSON item and calls notifyChange. The ended state (3) shows the rankings only.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.TopicAssitancePosterActivity;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.circle.show.model.TopicAssitBean;
import net.duohuo.magappx.circle.show.view.TopicContributionPopWindow;
import net.duohuo.magappx.circle.show.view.TopicHelpPopWindow;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowDetailTopicDataView extends DataView<ShowDetail> {

    @BindView(R.id.help_other)
    TextView helpOtherV;
    @BindView(R.id.want_participate)
    TextView wantParticipateV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.hot_number)
    TextView hotNumberV;
    @BindView(R.id.total_rank_number)
    TextView totalRankNumberV;
    @BindView(R.id.this_week_rank_number)
    TextView thisWeekRankNumberV;
    @BindView(R.id.topic_tip)
    TextView topicTipV;
    @BindView(R.id.help_number)
    TextView helpNumberV;
    @BindView(R.id.pic_mask)
    View picMaskV;
    @BindView(R.id.group_topic)
    View groupTopicV;
    @BindView(R.id.topic_number)
    TextView topicNumberV;
    @BindView(R.id.group_topic_end)
    View groupTopicEndV;
    @BindView(R.id.group_topic_assist)
    View groupTopicAssistV;
    @BindView(R.id.group_this_week)
    View groupThisWeekV;
    @BindView(R.id.group_topic_future)
    View groupTopicFutureV;
    @BindView(R.id.group_topic_number)
    View groupTopicNumberV;
    @BindView(R.id.future_topic_tip)
    TextView futureTopicTipV;
    @BindView(R.id.countdown_view_text)
    CountdownView countdownView;

    /**
     * Set on each successful bind: true only when a user is logged in and the post's author id
     * equals the stored user id.
     */
    private boolean isSelf = false;
    /**
     * Parsed on each bind; the click handlers and bindHelpNumView read it, so they rely on a bind
     * having parsed a non-null bean first.
     */
    private TopicAssitBean topicAssitBean;
    @BindView(R.id.group_contribution_rank)
    View contributionRankV;

    /**
     * Values of the bean's topic assistance status; bindView checks 3 and 2 explicitly, and any
     * other value falls into the in-progress layout.
     */
    private final int TOPIC_ASSIST_END = 3;
    private final int TOPIC_ASSIST_FUTURE = 2;
    private final int TOPIC_ASSIST_ING = 1;

    /**
     * Uses the bound fields straight after super returns, so the binding must already be in place
     * when the base constructor finishes.
     */
    public ShowDetailTopicDataView(Context context, View view) {
        super(context, view);
        IUtil.touchAlpha(helpOtherV);
        IUtil.touchAlpha(wantParticipateV);
        // r is 10dp converted to pixels; the array holds r at indexes 0, 1, 4 and 5 and zero
        // elsewhere, and is passed with the two colour strings to ShapeUtil for the topic-number
        // badge.
        float r = IUtil.dip2px(context, 10.0F);
        float[] ss = new float[]{r, r, 0, 0, r, r, 0, 0};
        ShapeUtil.shapeRectShadow(topicNumberV, "#FC7074", "#F83D40", ss);
    }

    @Override
    public void bindView(ShowDetail data) {
        // Shown again first, because a bind with an unparseable item hides the whole group and
        // this view may be bound again later.
        groupTopicV.setVisibility(View.VISIBLE);
        topicAssitBean = SafeJsonUtil.parseBean(getData().getTopicAssistItem(), TopicAssitBean.class);
        // A missing or unparseable item hides the panel and skips everything below, so the status
        // groups keep whatever visibility they had before.
        if (topicAssitBean == null) {
            groupTopicV.setVisibility(View.GONE);
            return;
        }
        picV.loadView(topicAssitBean.getBusinessPost(), R.color.topic_bg_def);
        hotNumberV.setText(topicAssitBean.getHotRank().getHot());
        totalRankNumberV.setText(topicAssitBean.getHotRank().getRank());
        thisWeekRankNumberV.setText(topicAssitBean.getHotRank().getWeekRank());
        topicTipV.setText(topicAssitBean.getBusinessDesc());

        // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no number
        // text.
        topicNumberV.setVisibility(TextUtils.isEmpty(topicAssitBean.getTopicNumberShow()) ? View.INVISIBLE : View.VISIBLE);
        topicNumberV.setText(topicAssitBean.getTopicNumberShow());
        // Short-circuit: getUser is only compared after checkLogin passes, and the result picks
        // both button labels below.
        isSelf = UserApi.checkLogin() && data.getUser().getId() == Ioc.get(UserPreference.class).userId;
        helpOtherV.setText(isSelf ? "为自己助力" : "为Ta助力");
        wantParticipateV.setText(isSelf ? "邀请助力" : "我要参与");
        bindHelpNumView();

        // Ended: rankings and the contribution entry are shown, and the countdown and assist
        // groups are hidden.
        if (topicAssitBean.getTopicAssistanceStatus() == TOPIC_ASSIST_END) {
            groupTopicEndV.setVisibility(View.VISIBLE);
            groupThisWeekV.setVisibility(View.VISIBLE);
            groupTopicNumberV.setVisibility(View.VISIBLE);
            groupTopicFutureV.setVisibility(View.GONE);
            groupTopicAssistV.setVisibility(View.GONE);
            contributionRankV.setVisibility(View.VISIBLE);
            // Constraining both the top and the bottom of the hot number to the same guideline
            // centres the view on that line in this state.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hotNumberV.getLayoutParams();
            lp.bottomToTop = R.id.guideline;
            lp.topToBottom = R.id.guideline;
            hotNumberV.setLayoutParams(lp);
        } else if (topicAssitBean.getTopicAssistanceStatus() == TOPIC_ASSIST_FUTURE) {
            groupTopicEndV.setVisibility(View.GONE);
            groupThisWeekV.setVisibility(View.GONE);
            groupTopicNumberV.setVisibility(View.GONE);
            contributionRankV.setVisibility(View.GONE);
            groupTopicFutureV.setVisibility(View.VISIBLE);
            groupTopicAssistV.setVisibility(View.VISIBLE);
            futureTopicTipV.setText(topicAssitBean.getCountdown().getDesc());
            // countdown time is in seconds
            countdownView.start(topicAssitBean.getCountdown().getTime() * 1000L - System.currentTimeMillis());

            // Restarts from the same target time on re-attach, so the time spent detached is not
            // counted twice, and stops ticking while detached.
            countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    countdownView.start(topicAssitBean.getCountdown().getTime() * 1000L - System.currentTimeMillis());
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    countdownView.stop();
                }
            });

            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // Writes status 1 into the shared JSON item, not only the bean, so the next
                    // parse in bindView sees the in-progress state.
                    getData().getTopicAssistItem().put("topic_assistance_status", TOPIC_ASSIST_ING);
                    notifyChange();
                }
            });
        } else {
            // In progress (status 1 or any unrecognised value): assist, weekly rank, topic number
            // and contribution groups are shown.
            groupTopicAssistV.setVisibility(View.VISIBLE);
            groupThisWeekV.setVisibility(View.VISIBLE);
            groupTopicNumberV.setVisibility(View.VISIBLE);
            groupTopicEndV.setVisibility(View.GONE);
            groupTopicFutureV.setVisibility(View.GONE);
            contributionRankV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every rank number, rank title and the end tip open the same hot-rank link from the bean.
     */
    @OnClick({R.id.topic_end_tip, R.id.total_rank_title, R.id.this_week_rank_title, R.id.hot_title, R.id.total_rank_number, R.id.this_week_rank_number, R.id.hot_number})
    public void onClickgroupRank() {
        UrlScheme.toUrl(context, topicAssitBean.getHotRankLink());
    }

    /**
     * Runs only after login; in progress it either spends an assist or, when none are left, opens
     * the help pop-up, and in the other two states it just shows a toast.
     */
    @OnClick(R.id.help_other)
    public void onClickHelpOther() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                int status = topicAssitBean.getTopicAssistanceStatus();
                if (status == TOPIC_ASSIST_ING) {
                    // helpNumberV is GONE when the count is 0 or the status is ended; the status
                    // is already known to be 1 here, so GONE means no assists are left.
                    if (helpNumberV.getVisibility() == View.GONE) {
                        new TopicHelpPopWindow((Activity) getContext(), getData().getId(), getData().getUser()).show();
                    } else {
                        // Sends task type 5 for this post; the type is forwarded unchanged as the
                        // task_type parameter.
                        toTopicAssist(5);
                    }
                } else if (status == TOPIC_ASSIST_FUTURE) {
                    showToast("未到助力时间");
                } else if (status == TOPIC_ASSIST_END) {
                    showToast("助力活动已结束");
                }
            }
        });
    }

    public void showToast(String text) {
        Ioc.get(IDialog.class).showToastShort(context, text);
    }

    /**
     * Posts the content id and task type; only on success is the local count decreased by one and
     * the badge rebound, so a failed call leaves the count as it was.
     */
    public void toTopicAssist(int type) {
        Net req = Net.url(API.Show.topicBaseAssist);
        req.param("content_id", getData().getId());
        req.param("task_type", type);
        req.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    topicAssitBean.setTopicAssistanceNum(topicAssitBean.getTopicAssistanceNum() - 1);
                    bindHelpNumView();
                    // When the last assist is used, e.g. a count of 1 becomes 0, the badge hides
                    // and the help pop-up opens, the same pop-up a tap shows once the count is 0.
                    if (topicAssitBean.getTopicAssistanceNum() == 0) {
                        new TopicHelpPopWindow((Activity) getContext(), getData().getId(), getData().getUser()).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the remaining count as "x" plus the number, e.g. "x3". It is hidden at 0 or in the
     * ended state, and onClickHelpOther reads that visibility.
     */
    public void bindHelpNumView() {
        helpNumberV.setText("x" + topicAssitBean.getTopicAssistanceNum());
        helpNumberV.setVisibility((topicAssitBean.getTopicAssistanceNum() == 0 || topicAssitBean.getTopicAssistanceStatus() == TOPIC_ASSIST_END) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.topic_rule)
    public void onClickTopicRule() {
        // Opens the topic's content list by the topic id from the bean.
        UrlSchemeProxy.topicContentList(getContext()).topicId(topicAssitBean.getTopicId()).go();
    }

    @OnClick(R.id.want_participate)
    public void onClickWantParticipate() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The author opens the poster screen with the raw JSON item as a string; anyone
                // else opens the post editor with the circle and topic name filled in.
                if (isSelf) {
                    Intent intent = new Intent(getContext(), TopicAssitancePosterActivity.class);
                    intent.putExtra("topicAssist", getData().getTopicAssistItem().toJSONString());
                    getContext().startActivity(intent);
                } else {
                    // 4102 is the request code for the result returned from the post editor.
                    UrlSchemeProxy.showPost(context).circle_id(getData().getCircle().getId())
                            .circleTitle(getData().getCircle().getName()).topicTitle(topicAssitBean.getTopicName()).goForResult(4102);
                }
            }
        });
    }

    @OnClick({R.id.contribution_rank, R.id.contribution_rank_arrow})
    public void onClickContributionRank() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The contribution pop-up is opened for this post and its author after login, from
                // either the rank label or its arrow.
                new TopicContributionPopWindow((Activity) getContext(), getData().getId(), getData().getUser()).show();
            }
        });
    }
}
