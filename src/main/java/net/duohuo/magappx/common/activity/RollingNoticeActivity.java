/*
 * Builds a paged list in onCreate. A DataPageAdapter requests NoticeItem rows from URL with cat_id
 * and is_insert_ad, and each row is drawn by a NoticeDataView. A row tap calls
 * uploadUmengEvent(false) on the item, then hands its link to UrlScheme.toUrl.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.NoticeItem;
import net.duohuo.magappx.common.view.MagListView;

/**
 * All notices of a rolling-notice block: the articles of its category (catId), newest first; a tap opens
 * the notice's link.
 */
@SchemeName("rollingNotice")
public class RollingNoticeActivity extends MagBaseActivity {

    public static final String URL = "http://app.portal.example/mag/info/v3/info/infoListByCatId";

    @Extra
    String catId;

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rolling_notice_activity);
        setTitle("公告");
        // The adapter builds each row from the class passed here, so NoticeDataView must keep its
        // public Context constructor.
        DataPageAdapter adapter = new DataPageAdapter(this, URL, NoticeItem.class, NoticeDataView.class);
        adapter.param("cat_id", catId);
        adapter.param("is_insert_ad", -1);
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        // setAutoLoad is called before the first next(), so the list is set up for later pages
        // before page one is requested.
        adapter.next();
    }

    /** A notice row: its title. */
    public static class NoticeDataView extends DataView<NoticeItem> {

        @BindView(R.id.notice_title)
        TextView titleV;

        public NoticeDataView(Context context) {
            super(context);
            setView(LayoutInflater.from(context).inflate(R.layout.rolling_notice_item, null));
        }

        @Override
        public void bindView(NoticeItem data) {
            // Shows only the title; other fields of NoticeItem are read on tap.
            titleV.setText(data.getTitle());
        }

        @OnClick(R.id.notice_title)
        public void onClick() {
            // A tap before any data is bound does nothing.
            if (getData() != null) {
                getData().uploadUmengEvent(false);
                UrlScheme.toUrl(getContext(), getData().getLink());
            }
        }
    }
}
