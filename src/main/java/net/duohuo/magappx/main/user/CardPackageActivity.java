/*
 * Pages the user's cards from the server into a list, passing the "from" extra as a request
 * parameter. The "type" extra decides both the title and what a tap does. In select mode the
 * tapped ticket is packed into a small JSON object, returned to the caller with RESULT_OK, and the
 * screen closes. Otherwise the ticket's link is opened through UrlScheme.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.TicketView;

/**
 * The user's card wallet: the coupons and cards received and not used yet. With type "select" (sending
 * a card in a chat; "from": single or group) a tap answers the card as "cardinfor"; else it opens the card.
 */
@SchemeName("cardwallet")
public class CardPackageActivity extends MagBaseActivity {

    @Extra
    String type;
    @Extra
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_simple_list_activity);
        setTitle("select".equals(type) ? "选择卡券" : "我的卡包");
        MagListView listV = findViewById(R.id.listview);
        TextView emptyV = findViewById(R.id.list_empty_text);
        emptyV.setText("卡包里还没有卡券");
        listV.setEmptyView(emptyV);
        DataPageAdapter adapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/Card/cardPackage", Ticket.class, TicketView.class);
        // The extra is passed through unchanged; this screen uses it nowhere else.
        adapter.param("from", from);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                Ticket ticket = (Ticket) data;
                if ("select".equals(type)) {
                    // The ticket's title goes under "type_text". A ticket with id 5 comes back as
                    // {"id":5,"des":…,"link":…,"type_text":<title>}, serialized to a string in the
                    // "cardinfor" extra.
                    JSONObject card = new JSONObject();
                    card.put("id", ticket.getId());
                    card.put("des", ticket.getDes());
                    card.put("link", ticket.getLink());
                    card.put("type_text", ticket.getTitle());
                    setResult(RESULT_OK, new Intent().putExtra("cardinfor", card.toJSONString()));
                    finish();
                } else {
                    UrlScheme.toUrl(getActivity(), ticket.getLink());
                }
            }
        });
        listV.setAdapter(adapter);
        // Fetches the first page after the adapter is attached; without this call the list stays
        // empty.
        adapter.next();
    }
}
