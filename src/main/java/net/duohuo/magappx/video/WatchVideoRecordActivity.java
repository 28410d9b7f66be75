/*
 * Lists WatchVideoRecordBean rows kept in DhDB, newest first, through a DbBeanAdapter that draws
 * each row with WatchVideoRecordDataView; list_empty_text shows when there are no rows. "清空" asks
 * for confirmation, then deletes every row of that table and refreshes the adapter so that the
 * empty text appears.
 */
package net.duohuo.magappx.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.adapter.DbBeanAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.dataview.WatchVideoRecordDataView;
import net.duohuo.magappx.video.model.WatchVideoRecordBean;

/**
 * The videos watched on this device ("videoHistory", kept by BrowseRecords); a row opens its video
 * or is swiped away, "清空" forgets them all.
 */
@SchemeName("videoHistory")
public class WatchVideoRecordActivity extends MagBaseActivity {

    @Inject
    DhDB db;

    DbBeanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("观看记录");
        ListView listView = findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.list_empty_text));
        // "1=1" matches every row, so the clause only orders them: the newest time comes first.
        adapter = new DbBeanAdapter(this, WatchVideoRecordBean.class, WatchVideoRecordDataView.class, "1=1 ORDER BY time DESC");
        listView.setAdapter(adapter);
        getNavigator().setActionText("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定清空观看记录吗？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only which == -1 clears the records; any other answer leaves them as
                        // they are.
                        if (which == -1) {
                            db.deleteAll(WatchVideoRecordBean.class);
                            // The refresh reads the now empty table again, so the list empties at
                            // once.
                            adapter.refresh();
                        }
                    }
                });
            }
        });
    }
}
