/*
 * Shows a one-page list of clock-in tasks for the type value passed in as an extra, and opens a
 * task's detail screen when a row is tapped. The page adapter fetches the list. buildList turns
 * each successful response into task models, and onLoadSuccess parses the same response again to
 * set up the row clicks. When the detail screen returns RESULT_OK, this screen closes itself, so
 * the user goes back past the task list.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.ClockInTaskDataView;
import net.duohuo.magappx.circle.clockin.model.ClockInTasklists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("clockInTask")
public class ClockInTaskActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, DataPage.DataBuilder {

    DataPageAdapter adapter;

    @BindView(R.id.task_listview)
    MagListView taskListview;

    //打卡类型值
    @Extra
    String typeV;

    /**
     * Not sent with the task-list request; it is only forwarded to the detail screen.
     */
    @Extra
    String circleId;

    /**
     * Holds the last successfully parsed list; a failed response leaves it unchanged, so the
     * adapter gets the previous rows, or null before the first success.
     */
    private List<ClockInTasklists> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockintask_activity);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("请选择打卡任务");
        adapter = new DataPageAdapter(this, "http://app.site.example/mag/circle/v1/PunchCard/getTaskList",
                ClockInTasklists.class, ClockInTaskDataView.class);
        adapter.param("type_value", typeV);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.next();
        taskListview.setAdapter(adapter);

    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task.getResult().success()) {
            // Parses the response again into its own final list, so the click listener maps rows
            // to the items of this load.
            final List<ClockInTasklists> clockInTasklistsList = JSON.parseArray(task.getResult().getList().toJSONString(), ClockInTasklists.class);
            taskListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows have no task behind them. For other rows, subtracting the header
                    // count gives the task index; for example, with one header, row 3 maps to task
                    // 2.
                    if (position < taskListview.getHeaderViewsCount()) {
                        return;
                    }
                    // 点击打卡任务详情
                    UrlSchemeProxy.taskDetail(ClockInTaskActivity.this).link(clockInTasklistsList.get(position - taskListview.getHeaderViewsCount()).getLink())
                            .title(clockInTasklistsList.get(position - taskListview.getHeaderViewsCount()).getTitle()).circleId(circleId)
                            .taskId(clockInTasklistsList.get(position - taskListview.getHeaderViewsCount()).getId())
                            .goForResult(4113);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only RESULT_OK from the started detail screen closes this
        // list.
        if (resultCode != RESULT_OK) {
            return;
        }
        finish();
    }


    @Override
    public List buildList(Result result, int page) {
        if (result.success()) {
            lists = JSON.parseArray(result.getList().toJSONString(), ClockInTasklists.class);
        }
        return lists;
    }
}
