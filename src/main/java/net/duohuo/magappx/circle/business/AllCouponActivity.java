/*
 * Paged coupon list for a merchant or a business circle. The adapter sends both ids and parses
 * each page with its own builder, which reads the coupons from "data.list" of the response rather
 * than the default list. An empty header shows when page 1 is empty or fails.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.TicketView;

/**
 * The coupons a merchant (userId) or a business circle (circleId) gives out; each opens its claim page.
 */
@SchemeName("allCoupon")
public class AllCouponActivity extends MagBaseActivity {

    static final String URL = "http://app.example/mag/user/v1/Card/couponPage";

    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Both ids default to "" when absent; a caller normally sets one. Opened with only userId "8",
     * the request carries circle_id="" and user_id="8".
     */
    @Extra(def = "")
    String circleId;
    @Extra(def = "")
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("全部优惠券");
        DataPageAdapter adapter = new DataPageAdapter(this, URL, Ticket.class, TicketView.class);
        adapter.param("circle_id", circleId);
        adapter.param("user_id", userId);
        // Replaces the adapter's default parsing for this screen only.
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // A failed result or a missing path both yield null, which the builder returns as
                // no rows.
                JSONArray list = result.success() ? SafeJsonUtil.getJSONArray(result.json(), "data.list") : null;
                return list == null ? null : list.toJavaList(Ticket.class);
            }
        });
        // Registered after the builder and before setAdapter, so the header is in place when page
        // 1 arrives.
        CircleLists.emptyHeader(this, listView, adapter, "暂无可用卡券");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
