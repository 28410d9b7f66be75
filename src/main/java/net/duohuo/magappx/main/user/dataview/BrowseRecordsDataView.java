/*
 * Binds one browsing-record row: it shows the record's title, opens its url through UrlScheme on
 * tap, and deletes the record from the local database from the swipe menu.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.adapter.DbBeanAdapter;
import net.duohuo.magappx.common.view.SwipeMenuLayout;
import net.duohuo.magappx.main.user.model.BrowseRecordsDbBean;

public class BrowseRecordsDataView extends DataView<BrowseRecordsDbBean> {
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayoutV;
    @Inject
    DhDB db;

    public BrowseRecordsDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.browse_record_item, null));
    }

    @Override public void bindView(BrowseRecordsDbBean dbBean) {
        desV.setText(dbBean.getTitleSpannable() == null ? "" : dbBean.getTitleSpannable());
    }


    @OnClick(R.id.des)
    public void desClick() {
        // Tapping before data is bound does nothing.
        if (getData() != null) {
            UrlScheme.toUrl(getContext(), getData().url);
        }
    }

    @OnClick(R.id.delete)
    public void deleteClick() {
        // Deleting runs only when the database was injected. The refresh casts the owning adapter
        // to DbBeanAdapter, so this row must be hosted by one. The menu is closed after the list
        // reloads.
        if(db!=null){
            db.delete(getData());
            ((DbBeanAdapter) getAdapter()).refresh();
            swipeMenuLayoutV.quickClose();
        }

    }

}
