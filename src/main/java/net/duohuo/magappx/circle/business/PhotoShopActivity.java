/*
 * Shows a merchant's photo album as a grid that loads in a single request. onCreate sets the
 * title, builds a paging adapter over the album endpoint with the merchant's user id, and binds it
 * to the grid. The first request is made last, after every param has been set.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.dataview.GridViewPhotoDataView;
import net.duohuo.magappx.circle.business.model.GridViewPhotoItem;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * A merchant's photo album (userId) as a grid; a photo opens the album full screen at it.
 */
@SchemeName("photoActivity")
public class PhotoShopActivity extends MagBaseActivity {

    /**
     * Album endpoint, queried with user_id and step; each item of the answer becomes a
     * GridViewPhotoItem.
     */
    static final String URL = "http://app.example/mag/circle/v1/business/photoAlbum";

    @BindView(R.id.grid)
    GridView gridView;
    /**
     * The empty default means a missing extra leads to the fixed default title at the setTitle
     * call below.
     */
    @Extra(def = "")
    String title;
    @Extra
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_grid_activity);
        // Both a null and an empty title fall back to the fixed default title.
        setTitle(TextUtils.isEmpty(title) ? "商家相册" : title);
        DataPageAdapter adapter = new DataPageAdapter(this, URL, GridViewPhotoItem.class, GridViewPhotoDataView.class);
        adapter.param("user_id", userId);
        // step goes out as 200, and singlePage() keeps the adapter to that one request, so no
        // further pages are asked for.
        adapter.param("step", 200);
        adapter.singlePage();
        gridView.setAdapter(adapter);
        adapter.refresh();
    }
}
