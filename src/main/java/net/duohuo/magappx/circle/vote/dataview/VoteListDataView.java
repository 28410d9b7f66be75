/*
 * Renders a post's vote into a supplied container and, on the detail page, fetches and shows the
 * results for each option. The constructor inflates the vote layout into box. bindView hides box
 * for null data, fills the title and deadline text, and calls load when the "isDetail" value is
 * "true". load fetches the vote by content id, and showOptions lists the options either as
 * tappable rows or with counts. vote posts the choice after login, redraws from the reply and
 * fires "update_vote".
 */
package net.duohuo.magappx.circle.vote.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The vote of a post, drawn into the post's vote box. In a list ("isDetail" not "true") it shows the title and
 * end time and opens the post; on the post's page it loads the options with their counts and lets the user vote
 * (then fires "update_vote" with the vote so the lists showing it redraw).
 */
public class VoteListDataView extends DataView<VoteListItem> {

    static final String VIEW_URL = "http://app.site.example/mag/circle/v1/vote/voteView";
    static final String VOTE_URL = "http://app.site.example/mag/circle/v1/vote/vote";

    @BindView(R.id.vote_title)
    TextView titleV;
    @BindView(R.id.vote_tip)
    TextView tipV;
    @BindView(R.id.vote_options)
    LinearLayout optionsV;

    private final View box;

    public VoteListDataView(Context context, View box) {
        super(context);
        this.box = box;
        View view = LayoutInflater.from(context).inflate(R.layout.ca_vote_list, null);
        // A box that is not a ViewGroup still has its visibility toggled but never shows the
        // inflated layout.
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(view);
        }
        setView(view);
    }

    @Override
    public void bindView(VoteListItem data) {
        box.setVisibility(data == null ? View.GONE : View.VISIBLE);
        if (data == null) {
            return;
        }
        titleV.setText("[投票] " + data.getTitle());
        tipV.setText(expireText(data.getExpireTime()));
        // Old rows are cleared on every bind, so a reused view never shows another vote's options
        // while a load is pending.
        optionsV.removeAllViews();
        if ("true".equals(get("isDetail"))) {
            load();
        }
    }

    static String expireText(String expireTime) {
        // Anything other than a non-empty all-digit string becomes -1. null, "" and "-1" (the
        // minus sign is not a digit) all show no deadline. The isEmpty check is needed because
        // isDigitsOnly accepts "".
        long t = TextUtils.isDigitsOnly(expireTime == null ? "" : expireTime) && !TextUtils.isEmpty(expireTime) ? Long.parseLong(expireTime) : -1;
        if (t <= 0) {
            return "截止时间 无";
        }
        // The value is in seconds: 1,234,567,890 becomes 1,234,567,890,000 ms before it is
        // compared with now and formatted.
        return (t * 1000 < System.currentTimeMillis() ? "已截止 " : "截止时间 ")
                + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(t * 1000));
    }

    void load() {
        final String contentId = getData().getContentId();
        Net net = Net.url(VIEW_URL);
        net.param("content_id", contentId);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The content id is captured before the request, so a reply that arrives after the
                // view has been rebound to another post is dropped.
                if (result.success() && getData() != null && contentId.equals(getData().getContentId())) {
                    showOptions(result.getData());
                }
            }
        });
    }

    void showOptions(JSONObject vote) {
        optionsV.removeAllViews();
        // Rows are clickable only while the user has not voted and the vote has not expired.
        // Otherwise each row shows its count and percentage instead.
        boolean canVote = !vote.getBooleanValue("is_voted") && !vote.getBooleanValue("is_expired");
        int total = vote.getIntValue("total");
        JSONArray options = vote.getJSONArray("options");
        for (int i = 0; options != null && i < options.size(); i++) {
            final JSONObject option = options.getJSONObject(i);
            TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.ca_vote_option, optionsV, false);
            int count = option.getIntValue("count");
            v.setText((option.getBooleanValue("is_voted") ? "✓ " : "") + option.getString("content")
                    + (canVote ? "" : "  " + count + "票 " + (total == 0 ? 0 : count * 100 / total) + "%"));
            if (canVote) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vote(option.getString("id"));
                    }
                });
            }
            optionsV.addView(v);
        }
    }

    void vote(final String optionId) {
        // Casts context to Activity, so this view has to be built with an Activity context.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Net net = Net.url(VOTE_URL);
                // Reads the post id when login completes rather than when the row was tapped, so
                // it follows whatever data is bound at that point.
                net.param("content_id", getData().getContentId());
                net.param("option_ids", optionId);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // The reply's data is passed straight to showOptions, so the rows
                            // redraw as results without a second load.
                            showOptions(result.getData());
                            Ioc.get(EventBus.class).fireEvent("update_vote", getData());
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.vote_title)
    public void openPost() {
        // On the detail page the title tap does nothing, so it cannot reopen the page that is
        // already shown.
        if (getData() != null && !"true".equals(get("isDetail"))) {
            UrlSchemeProxy.showView(context).id(getData().getContentId()).go();
        }
    }
}
