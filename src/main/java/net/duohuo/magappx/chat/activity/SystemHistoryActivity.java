/*
 * Lists the stored SystemNotifyDbBean rows of one code for the logged-in user, newest create_time
 * first. It uses DbBeanAdapter with SystemNotifyDataView for rows. A tap passes the row's link to
 * UrlScheme. An empty view comes from the layout's ViewStub.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.db.DhDB;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.adapter.DbBeanAdapter;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.dataview.SystemNotifyDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Every stored notification of one kind (code) of the user, newest first; a tap opens its link.
 */
public class SystemHistoryActivity extends MagBaseActivity {

    /**
     * Kind of notification shown; it is the first argument of the query filter.
     */
    @Extra
    String code;
    @Extra
    String title;
    @Inject
    DhDB db;
    @Inject
    UserPreference userPreference;

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // A missing title leaves just "历史消息" as the heading.
        setTitle((title == null ? "" : title) + "历史消息");
        final DbBeanAdapter adapter = new DbBeanAdapter(this, SystemNotifyDbBean.class, SystemNotifyDataView.class,
                "code=? and userId=? order by create_time desc", code, userPreference.userId);
        listView.hideTopBottom();
        listView.setAdapter(adapter);
        View empty = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((ImageView) empty.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.exception_no_notification_message);
        ((TextView) empty.findViewById(R.id.list_empty_text)).setText("暂无历史消息");
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are skipped, and the header count is taken off the position to find
                // the adapter index of the tapped row.
                if (position >= listView.getHeaderViewsCount()) {
                    SystemNotifyDbBean bean = (SystemNotifyDbBean) adapter.getItem(position - listView.getHeaderViewsCount());
                    UrlScheme.toUrl(getActivity(), bean.link);
                }
            }
        });
    }
}
