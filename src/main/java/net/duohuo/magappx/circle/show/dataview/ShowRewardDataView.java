/*
 * Builds a post's reward section from two sources: the bound RewardInfo list gives the rewarder
 * heads, while the reason and the "reward_types" array come from the DataView's get(key) store, so
 * the host must put those keys in first. The reward button parses the types, waits for login
 * through UserApi.afterLogin, lists the type names in an ActionSheet, then posts the chosen money
 * and the post id from the Activity's intent to REWARD. The result is shown as a toast.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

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
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;

/**
 * Rewards of a post: the reason ("reason") for rewarding, the rewarders' heads and the reward button, which
 * offers the amounts of "reward_types" ([{"name","money"}]) and asks the site to pay the chosen one; the site
 * answers whether it was paid (the money comes from the user's wallet, nothing is given away). It stands on
 * a post's page, whose intent names the post ("id").
 */
public class ShowRewardDataView extends DataView<List<RewardInfo>> {

    /**
     * The endpoint that receives the content_id and money POST parameters.
     */
    static final String REWARD = "http://app.site.example/mag/circle/v1/show/contentReward";

    @BindView(R.id.reward_reason)
    TextView reasonV;
    @BindView(R.id.heads)
    LinearLayout headsV;

    public ShowRewardDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_show_reward, null));
    }

    @Override
    public void bindView(List<RewardInfo> data) {
        // A missing key or a blank reason falls back to a default prompt, so the line is never
        // empty.
        Object reason = get("reason");
        reasonV.setText(reason == null || TextUtils.isEmpty(reason.toString()) ? "喜欢就打赏一下吧" : reason.toString());
        // The head row is rebuilt on each bind; unlike the applause strip, no limit is placed on
        // how many heads are drawn.
        headsV.removeAllViews();
        int size = IUtil.dip2px(context, 30);
        // A null list draws no heads.
        for (int i = 0; data != null && i < data.size(); i++) {
            final RewardInfo info = data.get(i);
            FrescoImageView head = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = IUtil.dip2px(context, 6);
            headsV.addView(head, params);
            head.loadView(info.getHead(), R.drawable.default_user, true);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeProxy.userHome(context).userId(info.getUser_id()).go();
                }
            });
        }
    }

    @OnClick(R.id.reward)
    public void rewardClick() {
        // The types are read at tap time, not at bind, so values put after binding still apply.
        final JSONArray types = SafeJsonUtil.parseJSONArray(get("reward_types"));
        // With no usable types the user gets a not-supported toast and is never asked to log in.
        if (types == null || types.isEmpty()) {
            Ioc.get(IDialog.class).showToastShort(context, "暂不支持打赏");
            return;
        }
        // The sheet is built inside the callback, so it appears only once afterLogin calls
        // onLogin.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                List<String> names = new ArrayList<>();
                // Names are added in the same order as types, so the sheet's index points back to
                // the same entry.
                for (int i = 0; i < types.size(); i++) {
                    names.add(types.getJSONObject(i).getString("name"));
                }
                ActionSheet sheet = new ActionSheet(context);
                sheet.setItems(names);
                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                    @Override
                    public void onAction(Integer index) {
                        // With types [{"name":"A","money":"1"},{"name":"B","money":"5"}], choosing
                        // the second item passes "5".
                        reward(types.getJSONObject(index).getString("money"));
                    }
                });
                sheet.show((Activity) context);
            }
        });
    }

    void reward(String money) {
        Net net = Net.url(REWARD);
        // The post id comes from the hosting Activity's "id" intent extra; the cast needs an
        // Activity context.
        net.param("content_id", ((Activity) context).getIntent().getStringExtra("id"));
        net.param("money", money);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On success a fixed message is shown; otherwise the server's own message is
                // shown.
                Ioc.get(IDialog.class).showToastShort(context, result.success() ? "打赏成功" : result.msg());
            }
        });
    }
}
