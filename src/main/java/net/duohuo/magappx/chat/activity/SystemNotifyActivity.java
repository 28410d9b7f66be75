/*
 * Shows the system notification list. Rows already in the local database are shown first and
 * marked read. Then one network page is fetched, each fetched item is saved as a new unread row,
 * and the whole table is reloaded and sorted to become the list the adapter shows. A header above
 * the list links to reminders, push records and on-site letters, and its badges are set from
 * counts in the same response. Clearing through the menu dialog, deleting a row, and each resume
 * all call adapter.refresh() to reload the list.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.SystemNotifyBean;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.dataview.SystemNotifyDataView;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.view.dialog.SystemNotifyDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Implements DataBuilder so the adapter hands each server Result to buildList, and
 * OnLoadSuccessCallBack so onLoadSuccess can update the header badges after a load.
 */
@SchemeName("systemNotify")
public class SystemNotifyActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Injected database that is also passed to the clear dialog; both cached rows and fetched
     * items live in its SystemNotifyDbBean table.
     */
    @Inject
    DhDB db;
    DataPageAdapter adapter;
    private View view;
    /**
     * Last list read from the database. buildList returns it, so on a failed response the adapter
     * gets whatever this held from the earlier query.
     */
    private List<SystemNotifyDbBean> lists = new ArrayList<>();

    private SystemNotifyDialog dialog;

    private boolean isBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.systeminforms_activity);
        initView();
    }

    /**
     * The adapter must exist before queryFromDbBeforeNet runs, because that method returns early
     * while adapter is null; this lets cached rows appear before adapter.next() starts the network
     * load.
     */
    private void initView () {
        getNavigator().setTitle("系统通知");
        dialog=new SystemNotifyDialog(SystemNotifyActivity.this, db);
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        view = View.inflate(SystemNotifyActivity.this, R.layout.systeminfo_head_view, null);
        view.findViewById(R.id.layout_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlSchemeProxy.systemRemind(SystemNotifyActivity.this).go();
            }
        });
        view.findViewById(R.id.layout_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getActivity(), PushRecordActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.layout_on_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlSchemeProxy.onSiteLetter(getActivity()).go();
            }
        });
        // The header shifts every list position by getHeaderViewsCount(), which the click handlers
        // subtract before asking the adapter for an item.
        listview.addHeaderView(view);

        adapter = new DataPageAdapter(this, "https://app.magsite.example/mag/user/v3/UserNotify/notifyList",
                SystemNotifyDbBean.class, SystemNotifyDataView.class);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        listview.setAdapter(adapter);
        listview.hideMoreView();

        queryFromDbBeforeNet();
        adapter.next();

        dialog.setOnClearListener(new SystemNotifyDialog.OnClearListener() {
            @Override
            public void OnClearSuccess() {
               adapter.refresh();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fast repeated taps are dropped. A tap on the single header gives index -1 here,
                // and the null check returns when the adapter yields no item.
                if (!OnClickUtil.isFastDoubleClick()) {
                    SystemNotifyDbBean dbBean= (SystemNotifyDbBean) adapter.getItem(i - listview.getHeaderViewsCount());
                    if (dbBean==null){
                        return;
                    }
                    UrlScheme.toUrl(SystemNotifyActivity.this, dbBean.link);
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Long presses on header rows return false, so they are not consumed; item rows
                // always return true.
                if (i < listview.getHeaderViewsCount()) {
                    return false;
                }
                final int position = i;
                Ioc.get(IDialog.class).showDialog(SystemNotifyActivity.this, "提示", "确定删除这条系统通知？",
                        new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // Only which == -1 deletes. The row is removed from the database
                                // by id, and the refresh rebuilds the list from the table.
                                if (which == -1) {
                                    SystemNotifyDbBean dbBean = (SystemNotifyDbBean)adapter.getItem(position - listview.getHeaderViewsCount());
                                    db.delete(SystemNotifyDbBean.class, "id=?", dbBean.id);

                                    adapter.refresh();
                                }
                            }
                        });
                return true;
            }
        });
    }


    /**
     * Reloads every stored row and sorts it with a SystemNotifyDbBean instance as the Comparator;
     * read flags are left unchanged.
     */
    private void queryFromDbAfterNet() {
        lists = db.queryAll(SystemNotifyDbBean.class);
        Collections.sort(lists, new SystemNotifyDbBean());
    }

    /**
     * Each stored row is set to isRead = 1 and written back before being shown, so items saved
     * unread by buildList count as read the next time the screen opens.
     */
    private void queryFromDbBeforeNet() {
        if (adapter == null)
            return;
        lists = db.queryAll(SystemNotifyDbBean.class);
        if (lists != null && lists.size() > 0) {
            for (SystemNotifyDbBean bean : lists) {
                bean.isRead = 1;
                db.update(bean);
            }
            Collections.sort(lists, new SystemNotifyDbBean());
            adapter.addAll(lists);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public List buildList(Result result, int page) {
        if (result.success()) {
            List<SystemNotifyBean> sBeanlists = JSON.parseArray(result.getList().toJSONString(), SystemNotifyBean.class);
            for (final SystemNotifyBean bean : sBeanlists) {
                SystemNotifyDbBean dbBean = new SystemNotifyDbBean();
                dbBean.head = bean.getHead();
                dbBean.content = bean.getContent();
                dbBean.pic = bean.getPic();
                dbBean.type = bean.getQuote();
                // create_time is parsed as a Long and formatted as epoch milliseconds in the
                // default time zone; for example, "90061000" becomes "1970-01-02 01:01" under UTC.
                // A non-numeric value throws NumberFormatException.
                dbBean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(bean.getCreate_time()));
                dbBean.title = bean.getTitle();
                dbBean.link = bean.getLink();
                dbBean.video_url = bean.getVideo_url();
                dbBean.isRead = 0;//未读
                db.save(dbBean);
            }

            queryFromDbAfterNet();
        }

        return lists;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen; on the first resume this comes right after the
        // adapter.next() started in onCreate.
        adapter.refresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task.getResult().success()) {
            int unread = (int) task.getResult().get("remind_count");

            boolean has_letter = (boolean) task.getResult().get("has_letter");
            if (has_letter) {
                view.findViewById(R.id.tv_on_site_unread).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.tv_on_site_unread).setVisibility(View.GONE);
            }
            // The reminder badge shows the count as text only when it is positive; zero or a
            // negative count hides it.
            if (unread > 0) {
                view.findViewById(R.id.tv_notice_unread).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_notice_unread)).setText("" + unread);
            } else {
                view.findViewById(R.id.tv_notice_unread).setVisibility(View.GONE);
            }
        }
    }

}
