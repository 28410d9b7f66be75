/*
 * Shows the user's coupons as a paged list under two tabs: the left tab loads coupons that can
 * still be used, and the right tab loads the used-coupon history. Clicking a tab recolours both
 * tab labels and swaps the underline. It then replaces the list's adapter with a new
 * DataPageAdapter that points at that tab's endpoint and parses that endpoint's response shape.
 * Both adapters render Ticket rows through TicketView. A single empty view, whose message changes
 * per tab, appears whenever the current list has no rows.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.TicketView;

@SchemeName("ticketlist")
public class TicketlistAcitivity extends MagBaseActivity implements BeanAdapter.OnItemClickListener {
    @BindView(R.id.column_layout)
    View columnLayoutV;
    @BindView(R.id.listview)
    MagListView listV;
    @BindView(R.id.text_left)
    TextView textLeftV;
    @BindView(R.id.list_line_left)
    View listLineLeftV;
    @BindView(R.id.text_right)
    TextView textRightV;
    @BindView(R.id.list_line_right)
    View listLineRightV;

    /**
     * Replaced on every tab switch, so it only ever refers to the adapter most recently set on
     * listV.
     */
    DataPageAdapter adapter;

    /**
     * Message label inside the inflated empty box; each loader sets its own text before loading.
     */
    TextView noCardInfoTextV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        columnLayoutV.setVisibility(View.VISIBLE);

        setTitle("优惠券");

        // The screen opens on the left tab, so its underline shows, matching the setDataList call
        // at the end of onCreate.
        listLineLeftV.setVisibility(View.VISIBLE);
        listLineRightV.setVisibility(View.GONE);
        listV.setPadding(0, IUtil.dip2px(this,15),0,0);

        // The stub's contents must be inflated before the ids inside it can be found, so this runs
        // before the lookups below.
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        stub.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        ImageView iconImageV = findViewById(R.id.list_empty_image);
        noCardInfoTextV = findViewById(R.id.list_empty_text);
        iconImageV.setImageResource(R.drawable.exception_no_content);

        // From here on, listV shows this view instead of rows whenever the current adapter holds
        // no items.
        listV.setEmptyView(emptyView);

        setDataList();
    }

    private void setDataList() {

        noCardInfoTextV.setText("暂无可用卡券");
        // Usable-coupon loader: each call builds a fresh adapter, so switching back to this tab
        // reloads from the start.
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/Card/couponPage" , Ticket.class,
                TicketView.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                if (result.success()) {
                    List list = new ArrayList();
                    // This endpoint nests the rows one level down, at data.list, rather than
                    // directly under data.
                    JSONObject data = result.json().getJSONObject("data");
                    list = JSON.parseArray(data.getJSONArray("list").toJSONString(), Ticket.class);
                    return list;
                }
                // A failed result yields null rather than a list, leaving DataPage to handle the
                // missing page.
                return null;
            }
        });
        adapter.setOnItemClickListener(this);
        // The first load is started before the adapter is attached; the empty view covers the list
        // until rows arrive.
        adapter.refresh();
        listV.setAdapter(adapter);
    }

    private void setRightAdapter() {

        // History loader: same row class and view as the usable list, but a different endpoint and
        // response shape.
        noCardInfoTextV.setText("暂无历史优惠券 ");

        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/card/couponUsedPage", Ticket.class,
                TicketView.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                if (result.success()) {
                    List list = new ArrayList();
                    // Here the array sits directly under data, unlike the data.list shape parsed
                    // in setDataList.
                    list = JSON.parseArray(result.json().getJSONArray("data").toJSONString(), Ticket.class);
                    return list;
                }
                return null;
            }
        });
        adapter.next();
        listV.setAdapter(adapter);
    }

    @OnClick(R.id.text_left)
    public void clickTextLeft() {
        // The active tab label turns grey_dark and the inactive one grey_shallow; the underline
        // visibility follows the same choice.
        textLeftV.setTextColor(getResources().getColor(R.color.grey_dark));
        textRightV.setTextColor(getResources().getColor(R.color.grey_shallow));
        listLineLeftV.setVisibility(View.VISIBLE);
        listLineRightV.setVisibility(View.GONE);
        setDataList();
    }

    @OnClick(R.id.text_right)
    public void clickTextRight() {
        textLeftV.setTextColor(getResources().getColor(R.color.grey_shallow));
        textRightV.setTextColor(getResources().getColor(R.color.grey_dark));
        listLineLeftV.setVisibility(View.GONE);
        listLineRightV.setVisibility(View.VISIBLE);
        setRightAdapter();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only Ticket rows navigate; the row's link is handed to UrlScheme for routing.
        if (o instanceof Ticket) {
            UrlScheme.toUrl(getActivity(), ((Ticket) o).getLink());
        }
    }
}
