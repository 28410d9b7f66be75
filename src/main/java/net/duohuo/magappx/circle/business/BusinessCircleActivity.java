/*
 * Paged list of the posts a merchant made, shown on its home page. Rows are typed as "show_item",
 * and CircleLists.SHOW_ROWS parses each page, tagging jigsaw rows with their own type. An empty
 * header covers a first page with no posts.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * A merchant's circle on its home page: the posts the merchant (userId) made.
 */
@SchemeName("business_circle")
public class BusinessCircleActivity extends MagBaseActivity {

    static final String URL = "http://app.site.example/mag/circle/v1/show/contentUser";

    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Without a def value, a missing extra leaves userId null, and that is what gets sent.
     */
    @Extra
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("商家圈");
        // The string picks the row view by type name rather than by bean and view classes.
        DataPageAdapter adapter = new DataPageAdapter(this, URL, "show_item");
        adapter.param("user_id", userId);
        // Shared parser; a failed result gives null rows, so the empty header takes over.
        adapter.setDataBuilder(CircleLists.SHOW_ROWS);
        CircleLists.emptyHeader(this, listView, adapter, "商家还没有发布内容");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
