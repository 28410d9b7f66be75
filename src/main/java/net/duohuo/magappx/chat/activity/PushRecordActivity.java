/*
 * Lists the stored push history through a DbBeanAdapter over PushRecordBean rows, newest timestamp
 * first. Each row is drawn by PushRecordDataView. A tap passes the row's link to UrlScheme. When
 * no rows exist, the list shows an empty view inflated from a ViewStub.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.adapter.DbBeanAdapter;
import net.duohuo.magappx.chat.bean.PushRecordBean;
import net.duohuo.magappx.chat.util.ChatTimeUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The pushes kept in the history when they came (newest first); a tap opens the push's link.
 */
public class PushRecordActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("推送记录");
        // The where clause "1=1" matches every row, so the list holds all stored pushes sorted by
        // timestamp, newest first.
        final DbBeanAdapter adapter = new DbBeanAdapter(this, PushRecordBean.class, PushRecordDataView.class,
                "1=1 order by timestamp desc");
        listView.hideTopBottom();
        listView.setAdapter(adapter);
        // The stub is inflated once here; its picture and text are set for this screen before the
        // list uses it as its empty view.
        View empty = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((ImageView) empty.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.exception_no_notification_message);
        ((TextView) empty.findViewById(R.id.list_empty_text)).setText("暂无推送记录");
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on header rows are ignored; other positions have the header count taken off
                // to get the adapter index, so with one header, position 3 reads item 2.
                if (position >= listView.getHeaderViewsCount()) {
                    PushRecordBean record = (PushRecordBean) adapter.getItem(position - listView.getHeaderViewsCount());
                    UrlScheme.toUrl(getActivity(), record.getLink());
                }
            }
        });
    }

    /** One push: its title, text and time. */
    public static class PushRecordDataView extends DataView<PushRecordBean> {

        @BindView(R.id.cu_head)
        View headV;
        @BindView(R.id.cu_title)
        TextView titleV;
        @BindView(R.id.cu_content)
        TextView contentV;
        @BindView(R.id.cu_pic)
        View picV;
        @BindView(R.id.cu_time)
        TextView timeV;
        @BindView(R.id.cu_dot)
        View dotV;

        /**
         * The layout is shared with other notification rows, so the head, picture and unread dot
         * that pushes do not use are hidden once here.
         */
        public PushRecordDataView(Context context) {
            super(context);
            setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_notify, null));
            headV.setVisibility(View.GONE);
            picV.setVisibility(View.GONE);
            dotV.setVisibility(View.GONE);
        }

        @Override
        public void bindView(PushRecordBean record) {
            titleV.setText(record.getTitle());
            contentV.setText(record.getText());
            // The stored timestamp is turned into display text by ChatTimeUtil.
            timeV.setText(ChatTimeUtil.format(record.getTimestamp()));
        }
    }
}
