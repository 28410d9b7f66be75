/*
 * Shows a circle's detail card above a join/leave bar, and fills both from one request for the
 * circle. onCreate first works out the circle kind from the intent extra or the route parameter.
 * It then builds both views, adds them to the box and fetches the circle. On success the parsed
 * info feeds the detail view and a JoinInfo feeds the bar; on failure the server's message is
 * shown as a toast.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleJoinBottomView;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.circle.show.dataview.ShowInfoDataView;
import net.duohuo.magappx.circle.show.model.ShowInfo;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;

/**
 * A circle's details (extra circle_id): icon, name, groups, description, member count and share, with the
 * join / leave button. "shareCardData" (a Share, JSON) is the circle's share card; "type_share" (or the
 * route's typeShare) its kind: 1 clock-in circle, 2 business circle, else a show circle.
 */
@SchemeName("showInfodetail")
public class ShowInfoActivity extends MagBaseActivity {

    static final String URL = "http://app.sample-site.example/mag/circle/v1/show/circleView";

    @BindView(R.id.ca_box)
    LinearLayout boxV;
    @Extra(def = "")
    String typeShare;
    @Extra(def = "")
    String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_linear_activity);
        setTitle("详情");
        // The intent extra wins, and the injected route value is used only when the extra is
        // missing or empty.
        String typeText = getIntent().getStringExtra("type_share");
        typeText = TextUtils.isEmpty(typeText) ? typeShare : typeText;
        // Only an all-digit text is parsed, so a missing or non-numeric kind falls to 0, the show
        // circle: "2" gives 2 and "abc" gives 0.
        int type = !TextUtils.isEmpty(typeText) && TextUtils.isDigitsOnly(typeText) ? Integer.parseInt(typeText) : 0;
        String card = getIntent().getStringExtra("shareCardData");
        // An empty share card is passed to the view as null rather than parsed.
        final ShowInfoDataView infoView = new ShowInfoDataView(this, type, TextUtils.isEmpty(card) ? null : JSON.parseObject(card, Share.class));
        final CircleJoinBottomView joinView = new CircleJoinBottomView(this);
        boxV.addView(infoView.getRootView());
        boxV.addView(joinView.getRootView());
        final int joinType = type;
        Net net = Net.url(URL);
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    ShowInfo info = JSON.parseObject(result.getData().toJSONString(), ShowInfo.class);
                    info.setBusiness(joinType == 2);
                    infoView.setData(info);
                    // The join kind sent to the bar is mapped from the circle kind: 2 gives 4, 1
                    // gives 3 and anything else gives 2.
                    joinView.setData(new JoinInfo(info.isjoined(), circle_id, joinType == 2 ? 4 : joinType == 1 ? 3 : 2));
                } else {
                    showToast(result.msg());
                }
            }
        });
    }
}
