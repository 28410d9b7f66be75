/*
 * Pages the coupon-use records from the server into a plain list with its own empty text. No click
 * listener is set, so rows have no tap action here.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.CardRecordItemDataView;
import net.duohuo.magappx.main.user.model.CardRecordItem;

/** For a merchant (seller service): the coupons of the merchant that users have used, newest first. */
@SchemeName("cardRecord")
public class CardRecordActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_simple_list_activity);
        setTitle("消费券使用记录");
        MagListView listV = findViewById(R.id.listview);
        TextView emptyV = findViewById(R.id.list_empty_text);
        emptyV.setText("暂无使用记录");
        listV.setEmptyView(emptyV);
        DataPageAdapter adapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/Card/cardRecordPage", CardRecordItem.class, CardRecordItemDataView.class);
        // The adapter is attached before the first page is requested, so rows fetched by next()
        // land in a list that is already showing.
        listV.setAdapter(adapter);
        adapter.next();
    }
}
