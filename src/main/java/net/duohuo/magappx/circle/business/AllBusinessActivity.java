/*
 * Paged list of merchant cards for a business circle. One adapter is built with the endpoint, bean
 * and card view, given the circle id and an empty-state header, and then attached. The first page
 * is requested in onCreate.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.business.model.MerchantUserBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.BusinessCardDataView;

/**
 * The merchants of a business circle (circleId; all merchants when absent), each as its card opening the
 * merchant's home.
 */
@SchemeName("allBusiness")
public class AllBusinessActivity extends MagBaseActivity {

    static final String URL = "http://app.example/mag/circle/v1/business/allBusiness";

    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Defaults to "" when the extra is absent, so the parameter below is never null.
     */
    @Extra(def = "")
    String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("全部商家");
        DataPageAdapter adapter = new DataPageAdapter(this, URL, MerchantUserBean.class, BusinessCardDataView.class);
        // Sent even when empty; per the class comment, an empty id lists all merchants.
        adapter.param("circle_id", circleId);
        // The header is added before setAdapter because a ListView may reject headers added after
        // its adapter is set.
        CircleLists.emptyHeader(this, listView, adapter, "还没有商家");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // Loads page 1, which also drives the empty header's visibility.
        adapter.refresh();
    }
}
