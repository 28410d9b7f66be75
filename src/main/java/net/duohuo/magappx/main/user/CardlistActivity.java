/*
 * Pages the claimable cards from the server into TicketView rows with its own empty text. Unlike
 * the card wallet, no click listener is set here.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.TicketView;

/** The cards and coupons the site's merchants give out; a tap opens the card's page, where it is received. */
@SchemeName("cardlist")
public class CardlistActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_simple_list_activity);
        setTitle("卡券");
        MagListView listV = findViewById(R.id.listview);
        TextView emptyV = findViewById(R.id.list_empty_text);
        emptyV.setText("暂无可领取的卡券");
        listV.setEmptyView(emptyV);
        DataPageAdapter adapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/Card/cardList", Ticket.class, TicketView.class);
        listV.setAdapter(adapter);
        // Loads the first page once at creation; nothing here reloads it later.
        adapter.next();
    }
}
