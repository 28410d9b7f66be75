/*
 * Lists a merchant's stores from the store-list endpoint. onCreate sets a fixed title and passes
 * the merchant's user id. It registers the empty-state text with the list and adapter before
 * binding them, turns on auto-loading, and then makes the first request.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.business.dataview.StoreDataView;
import net.duohuo.magappx.circle.business.model.StoreItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * All the stores of a merchant (userId), each opening its place on the map.
 */
@SchemeName("storeActivity")
public class StoreActivity extends MagBaseActivity {

    /**
     * Store-list endpoint, queried with user_id; each answer item becomes a StoreItem.
     */
    static final String URL = "http://app.example/mag/circle/v1/business/storeList";

    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("全部门店");
        DataPageAdapter adapter = new DataPageAdapter(this, URL, StoreItem.class, StoreDataView.class);
        adapter.param("user_id", userId);
        // Runs before setAdapter, with the text to use when the merchant has no stores.
        CircleLists.emptyHeader(this, listView, adapter, "还没有门店");
        listView.setAdapter(adapter);
        // singlePage() is not called here, unlike the album page, so the adapter is not limited to
        // one page.
        listView.setAutoLoad();
        adapter.refresh();
    }
}
