/*
 * Lists the browse-record rows that DbBeanAdapter reads from the local database for
 * BrowseRecordsDbBean, with an empty text when there are none. The navigator's action button asks
 * for confirmation, then deletes every row of that type and refreshes the adapter.
 */
package net.duohuo.magappx.main.user;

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
import net.duohuo.magappx.main.user.dataview.BrowseRecordsDataView;
import net.duohuo.magappx.main.user.model.BrowseRecordsDbBean;

/**
 * Browse history: the contents opened on this device (BrowseRecords keeps them in DhDB), newest first;
 * a row opens its content or is swiped away, "清空" clears them all.
 */
@SchemeName("history")
public class BrowseRecordsActivity extends MagBaseActivity {

    @Inject
    DhDB db;

    DbBeanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_simple_list_activity);
        setTitle("浏览记录");
        ListView listV = findViewById(R.id.listview);
        // The empty-text view takes the list's place whenever the adapter has no rows.
        listV.setEmptyView(findViewById(R.id.list_empty_text));
        adapter = new DbBeanAdapter(this, BrowseRecordsDbBean.class, BrowseRecordsDataView.class);
        listV.setAdapter(adapter);
        getNavigator().setActionText("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定清空浏览记录吗？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only the value -1 clears; cancelling the dialog keeps every record.
                        if (which == -1) {
                            db.deleteAll(BrowseRecordsDbBean.class);
                            // Called after the delete so the list is brought in line with the
                            // emptied table; the delete alone touches only the database.
                            adapter.refresh();
                        }
                    }
                });
            }
        });
    }
}
