/*
 * Shows one category of system notifications, chosen by the code extra, for the logged-in user,
 * and feeds the list from a local table rather than straight from the server. onCreate first shows
 * a page read from the table and then starts a network load. buildList saves the server's first
 * page into the table and re-queries it, so the adapter receives table rows sorted by create_time
 * descending. prePage and lists carry the table offset and the last batch between buildList and
 * the two query helpers, which mark rows read (isRead = 1). A menu opens history or clears the
 * category, a long press deletes one row, and a deleteNotify event reloads the list while the
 * screen is resumed.
 */
package net.duohuo.magappx.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.SystemNotifyBean;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.dataview.SystemNotifyDataView;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("NotifyActivity")
public class NotifyActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack{

    @BindView(R.id.listview)
    MagListView listview;
    DataPageAdapter adapter;
    @Inject
    DhDB db;
    @Inject
    UserPreference userPreference;
    @Extra
    String code;
    @Extra
    String title = "";
    @Inject
    EventBus bus;


    /**
     * Row offset of the next table query: 0 for the first page, then advanced by each returned
     * batch's size.
     */
    private int prePage = 0;
    /**
     * Rows per table query; only a full batch of this size lets the adapter offer another page.
     */
    private int pageCount = 30;
    /**
     * Last batch read from the table; buildList returns it to the adapter, and queryFromDbAfterNet
     * marks it read before loading the next batch.
     */
    private List<SystemNotifyDbBean> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        // title is null when the intent lacked it; TextUtils.isEmpty covers that case and falls
        // back to a generic heading.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title + "消息");
        }else{
            setTitle("通知");
        }
        
        listview.setBackgroundResource(R.color.grey_bg);
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> items = new ArrayList<>();
                items.add("查看历史消息");
                items.add("清空" + title + "消息");
                ActionSheet sheet = new ActionSheet(NotifyActivity.this.getActivity());
                sheet.setItems(items, true);
                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {

                    @Override
                    public void onAction(Integer result) {
                        // result is the index in items: 0 opens the history screen with the same
                        // title and code, 1 clears this category.
                        if (result == 0) {
                            Intent intent = new Intent(NotifyActivity.this, SystemHistoryActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("code", code);
                            startActivity(intent);
                        } else if (1 == result) {
                            // Only this category's rows for the current user are deleted; the
                            // adapter is also emptied in memory, since it still holds the rows
                            // already shown.
                            db.delete(SystemNotifyDbBean.class, "code=? and userId=?", code,userPreference.userId);
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                sheet.show(NotifyActivity.this.getActivity());
            }
        });

        // The animated foreground plays while the first load runs; the callback registered below
        // stops and hides it once a load succeeds.
        ImageView forground = findViewById(R.id.forground);
        ((AnimationDrawable)forground.getDrawable()).start();

        // Because this activity is the data builder, buildList turns each response into table
        // rows; the code param limits the server list to this category.
        adapter = new DataPageAdapter(this, "http://app.example/mag/user/v3/UserNotify/notifyList", SystemNotifyDbBean.class, SystemNotifyDataView.class);
        adapter.param("code", code);
        adapter.setDataBuilder(this);
        adapter.hideProgress();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int nextPage) {
                ImageView forground = getActivity().findViewById(R.id.forground);
                ((AnimationDrawable)forground.getDrawable()).stop();
                forground.setVisibility(View.GONE);
            }
        });


        listview.setAdapter(adapter);

        // Runs after the adapter exists, because the helper returns early when it is null, and
        // before next(), so stored notifications appear before the network answers.
        queryFromDbBeforeNet();
        adapter.next();

        View empty_box = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView imageView = (ImageView) empty_box.findViewById(R.id.list_empty_image);
        TextView textView = (TextView) empty_box.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_notification_message);
        textView.setText("暂无" + title + "消息提醒");
        listview.setEmptyView(empty_box);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (OnClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The click position counts list headers, so they are subtracted before reading
                // the adapter; a null item is ignored.
                SystemNotifyDbBean bean = (SystemNotifyDbBean) adapter.getItem(position - listview.getHeaderViewsCount());
                if (bean == null) {
                    return;
                }
                UrlScheme.toUrl(getActivity(), bean.link);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning false for a header leaves the long press unconsumed.
                if (i < listview.getHeaderViewsCount()) {
                    return false;
                }
                // position 包含 header，取 item 时要减去 header 数量
                IDialog dialog = Ioc.get(IDialog.class);
                dialog.showDialog(getActivity(), "提示", "确定删除这条系统通知？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                SystemNotifyDbBean bean = (SystemNotifyDbBean) adapter.getItem(i - listview
                                        .getHeaderViewsCount());

                                // Deletes by row id and current user, then refreshes the adapter.
                                db.delete(SystemNotifyDbBean.class, "id=? and userId=?", bean.id,userPreference.userId);
                                adapter.refresh();
                                break;
                        }
                    }
                });

                return true;
            }
        });

    }


    /**
     * Returns null on a failed response. For page 1, every server item is copied into a new
     * SystemNotifyDbBean tagged with this code and user and saved, and the first pageCount table
     * rows are returned. For later pages nothing from the server is kept, and the next batch comes
     * from the table alone.
     */
    @Override
    public List buildList(Result result, int nowPage) {
        if (!result.success()) {
            return null;
        }


        if (nowPage == 1) {
            List<SystemNotifyBean> notifyBeanList = JSON.parseArray(result.getList().toJSONString(), SystemNotifyBean
                    .class);
            for (SystemNotifyBean bean : notifyBeanList) {
                SystemNotifyDbBean experienceDbBean = new SystemNotifyDbBean();
                experienceDbBean.head = bean.getHead();//初始化图标url
                experienceDbBean.content = bean.getContent();//初始化数据
                experienceDbBean.pic = bean.getPic();//初始化图片
                experienceDbBean.type = bean.getQuote();//初始化类型
                // create_time is passed to DateFormat.format as a Number, so it is read as epoch
                // milliseconds and rendered in the default time zone.
                experienceDbBean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Long(bean
                        .getCreate_time()));//初始化时间
                experienceDbBean.create_time = bean.getCreate_time();// 初始化时间
                experienceDbBean.title = bean.getTitle();//初始化标题
                experienceDbBean.link = bean.getLink();//初始化链接
                experienceDbBean.video_url = bean.getVideo_url();
                experienceDbBean.code = code;//初始化通知分类
                experienceDbBean.isRead = 0;
                experienceDbBean.from_num_str = bean.getFrom_num_str();
                experienceDbBean.userId = userPreference.userId;
                experienceDbBean.notifyId = bean.getId();
                db.save(experienceDbBean);
            }
            // A first-page load restarts the offset and rereads the newest rows without marking
            // anything read.
            prePage = 0;
            queryFromDbAfterNet(false);
        }else{
            // Later pages skip past the batch just returned: after a 30-row first batch, prePage
            // becomes 30 and the query reads rows 30 to 59, after the previous 30 are marked read.
            prePage += lists.size();
            queryFromDbAfterNet(true);
        }
         // Only a full batch enables more pages: a batch of 30 rows calls setMore, a batch of 29
         // does not.
         if (lists != null && lists.size() >= pageCount) {
            adapter.setMore();
        }

        return lists;
    }

    @Override
    public void onLoadSuccess(Task task, int nextPage) {

    }

    @Override
    protected void onResume() {
        super.onResume();
		        // Registered under the class's simple name, the same key onPause uses to remove
		        // it, so the listener is live only between onResume and onPause.
		        bus.registerListener(API.Event.deleteNotify, getClass().getSimpleName(), new OnEventListener() {
		
		            @Override
		            public boolean doInUI(Event event) {
		               adapter.refresh();
		                return super.doInUI(event);
		            }
		
		        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregisterListener(API.Event.deleteNotify, getClass().getSimpleName());
    }


    /**
     * With isNext, each bean of the previous batch has from_num_str cleared and, if still unread,
     * is written back with isRead = 1. The query then reads pageCount rows starting at prePage,
     * newest first, and replaces lists.
     */
    private void queryFromDbAfterNet(boolean isNext){
        if (isNext) {
            for (SystemNotifyDbBean dbBean : lists) {
                dbBean.from_num_str=null;
                if (dbBean.isRead == 1) {
                    continue;
                }
                dbBean.isRead = 1;
                db.update(dbBean);
            }
        }
        lists = db.queryList(SystemNotifyDbBean.class, "code=? and userId=? order by create_time desc limit " +
                        "?,?", code, userPreference.userId,
                prePage, pageCount);
    }


    /**
     * 从本地获取数据
     */
    private void queryFromDbBeforeNet() {
        // The adapter is needed because the rows read here are added to it directly.
        if(adapter == null){
            return;
        }
        // prePage is still 0 here, so this reads the newest pageCount rows; each shown row that
        // was unread is marked read in the table.
        lists = db.queryList(SystemNotifyDbBean.class, "code=? and userId=? order by create_time desc limit " +
                        "?,?", code, userPreference.userId,
                prePage, pageCount);

        if (lists != null && lists.size() > 0) {
            for (SystemNotifyDbBean dbBean : lists) {
                dbBean.from_num_str=null;
                if (dbBean.isRead == 1) {
                    continue;
                }
                dbBean.isRead = 1;
                db.update(dbBean);
            }
            adapter.addAll(lists);
            adapter.notifyDataSetChanged();
        }
    }
}
