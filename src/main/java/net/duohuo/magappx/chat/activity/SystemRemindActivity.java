/*
 * Shows system reminders from a local cache plus a network page that asks only for items after a
 * per-user request time. Cached rows are marked read and shown first. buildList then saves each
 * item of the first page as a new unread row, reloads the whole table ordered by id ascending, and
 * moves the stored request time to the current time in seconds. Deleting a row refills the adapter
 * straight from the database, while clearing through the menu dialog calls adapter.refresh().
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.SystemRemindBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.chat.dataview.SystemRemindDataView;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.view.dialog.SystemRemindDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * Implements DataBuilder so the adapter passes each server Result to buildList.
 */
@SchemeName("systemRemind")
public class SystemRemindActivity extends MagBaseActivity implements DataPage.DataBuilder {
    @BindView(R.id.listview)
    MagListView listview;
    DataPageAdapter adapter;
    @Inject
    DhDB db;
    private SystemRemindDialog dialog;
    /**
     * Latest rows read from the database in ascending id order; both buildList and the delete
     * handler replace it.
     */
    private List<SystemRemindDbBean> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_remind_view);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("系统提醒");
        dialog = new SystemRemindDialog(SystemRemindActivity.this, db);
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        adapter = new DataPageAdapter(this, "https://app.magsite.example/mag/user/v1/UserNotify/remindList",
                SystemRemindDbBean.class, SystemRemindDataView.class);
        // the server only returns reminds newer than the last request time
        String time = Ioc.get(SharedPreferencesUtil.class).getSystemNotifyTime(Ioc.get(UserPreference.class).getUserId());
        // The time is stored per user id, so each account keeps its own starting point for
        // requests.
        adapter.param("request_time", time);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        listview.setAdapter(adapter);
        listview.hideMoreView();

        // Runs after the adapter exists so that cached reminders appear before adapter.next()
        // sends the request.
        queryFromDbBeforeNet();
        adapter.next();

        // Inflating the ViewStub and setting it as the empty view makes the list show the
        // no-reminders image and text whenever the adapter has no rows.
        View emptyBox = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView emptyImage = (ImageView) emptyBox.findViewById(R.id.list_empty_image);
        TextView emptyText = (TextView) emptyBox.findViewById(R.id.list_empty_text);
        emptyImage.setImageResource(R.drawable.exception_no_notification_message);
        emptyText.setText("暂无系统提醒");
        listview.setEmptyView(emptyBox);

        dialog.setOnClearListener(new SystemRemindDialog.OnClearListener() {
            @Override
            public void OnClearSuccess() {
                adapter.refresh();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!OnClickUtil.isFastDoubleClick()) {
                    // Positions are shifted back by the header count, and fast repeated taps are
                    // ignored.
                    SystemRemindDbBean dbBean = (SystemRemindDbBean) adapter.getItem(i - listview.getHeaderViewsCount());
                    UrlScheme.toUrl(SystemRemindActivity.this, dbBean.link);
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < listview.getHeaderViewsCount()) {
                    return false;
                }
                final int position = i;
                Ioc.get(IDialog.class).showDialog(SystemRemindActivity.this, "提示", "确定删除这条系统消息？",
                        new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // On confirm (which == -1) the row is deleted by id and the
                                // adapter is refilled from the database without another network
                                // call, so the stored request time does not change.
                                if (which == -1) {
                                    SystemRemindDbBean dbBean = (SystemRemindDbBean) adapter.getItem(position - listview.getHeaderViewsCount());
                                    db.delete(SystemRemindDbBean.class, "id=?", dbBean.id);
                                    lists = db.queryList(SystemRemindDbBean.class, "1=1 ORDER BY id asc");
                                    adapter.clear();
                                    adapter.addAll(lists);
                                }
                            }
                        });
                return true;
            }
        });
    }

    @Override
    public List buildList(Result result, int page) {
        // Only the first page of a successful response is saved. The database reload and the
        // request-time update below run in every case, including a failed response.
        if (result.success() && page == 1) {
            List<SystemRemindBean> sBeanlists = JSON.parseArray(result.getList().toJSONString(), SystemRemindBean.class);
            for (final SystemRemindBean bean : sBeanlists) {
                SystemRemindDbBean dbBean = new SystemRemindDbBean();
                dbBean.content = bean.getContent();
                // create_time is parsed as a Long and formatted as epoch milliseconds in the
                // default time zone.
                dbBean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(bean.getCreate_time()));
                dbBean.link = bean.getLink();
                dbBean.isRead = 0;//未读
                db.save(dbBean);
            }
        }
        queryFromDbAfterNet();

        // Stores the current time in whole seconds (for example, 1,234,567 ms becomes 1,234). The
        // adapter param is updated as well, so later requests from this adapter start from the new
        // time without reopening the screen.
        Ioc.get(SharedPreferencesUtil.class).setSystemNotifyTime(Ioc.get(UserPreference.class).getUserId(), System.currentTimeMillis() / 1000);
        adapter.param("request_time", Ioc.get(SharedPreferencesUtil.class).getSystemNotifyTime(Ioc.get(UserPreference.class).getUserId()));
        return lists;
    }

    private void queryFromDbAfterNet() {
        lists = db.queryList(SystemRemindDbBean.class, "1=1 ORDER BY id asc");
    }

    /**
     * Marks each cached row read and writes it back before showing it. With an empty table nothing
     * is added, so the empty view stays visible.
     */
    private void queryFromDbBeforeNet() {
        if (adapter == null)
            return;
        lists = db.queryList(SystemRemindDbBean.class, "1=1 ORDER BY id asc");
        if (lists != null && lists.size() > 0) {
            for (SystemRemindDbBean bean : lists) {
                bean.isRead = 1;
                db.update(bean);
            }
            adapter.addAll(lists);
            adapter.notifyDataSetChanged();
        }

    }

}
