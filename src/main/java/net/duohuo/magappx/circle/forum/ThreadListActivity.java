/*
 * Shows a paged list of threads for forum fid, optionally limited to one circle, with three header
 * views above the list. Header actions (order, type, hot, sort, filter) change query parameters on
 * the shared DataPageAdapter and then refresh it. The filter screen returns JSON selections, and
 * onActivityResult merges them into those parameters. onLoadSuccess gets every page, but only page
 * 1 fills the pinned list, the circle header, the title and the empty-state item. The post button
 * waits for a successful load and a login, then opens a sort chooser or the post composer.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Iterator;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.forum.dataview.ThreadItemDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadListHeadDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadListTopHeadDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadSecondEmptyDataView;
import net.duohuo.magappx.circle.forum.model.SecondEmptyItem;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.circle.forum.model.ThreadContent;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagSearchListView;
import net.duohuo.magappx.main.login.UserApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadListActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{
    @Extra
    String fid;
    @Extra
    String circleId;
    @Inject
    DhDB db;

    @BindView(R.id.listview)
    MagSearchListView listview;
    @Inject
    EventBus bus;

    String name;

    ThreadListHeadDataView headV;
    ThreadListTopHeadDataView topsV;
    ThreadSecondEmptyDataView secondEmptyDataView;
    DataPageAdapter adapter;

    /**
     * Set to true on page 1 when the circle has sort types and never set back to false; it decides
     * which screen the post button opens.
     */
    boolean showSort = false;

    /**
     * These hold the last selections returned by the filter screen, passed back to it so it can
     * show them again; changing the sort type clears them.
     */
    private String firstJsonStr = "";
    private String secondJsonStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_search_activity);

        adapter = new DataPageAdapter(getActivity(),
                "http://app.forum.example/mag/circle/v2/forum/forumView", ThreadContent.class,
                ThreadItemDataView.class);
        // circle_id is sent only when non-empty, while fid is always sent, even when null.
        if(!TextUtils.isEmpty(circleId)){
            adapter.param("circle_id", circleId);
        }
        adapter.setKeyName("tid");
        adapter.param("fid", fid);
        adapter.cache();
        // Routes each loaded page to onLoadSuccess below, which fills the headers and the
        // isLoadSuccess flag.
        adapter.addOnLoadSuccessCallBack(this);

        headV = new ThreadListHeadDataView(this);
        headV.setOnAction(new ThreadListHeadDataView.OnAction() {

            // Remembers the chosen sort id between callbacks so onSortByFilter can pass it to the
            // filter screen; it stays 0 until a sort is chosen.
            int sortId;


            @Override
            public void onOrderChange(ThreadCircle.OrdersBean orders) {
                adapter.param("order", orders.getValue());
                adapter.refresh();
            }

            @Override
            public void onTypeChange(ThreadCircle.TypesBeanX.TypesBean type) {
                // A deselected type sends an empty string, which replaces the earlier type value
                // instead of removing it.
                adapter.param("type", type.isSelect() ? type.getId() : "");
                adapter.refresh();
            }

            @Override
            public void onHotChange(boolean hotSelected) {
                // Copies the hot state into the shared empty-state item; secondEmptyDataView shows
                // it after the next page-1 load calls setData.
                secondEmptyItem.setEssence(hotSelected);
                if(hotSelected){
                    adapter.param("digest", hotSelected);
                }else{
                    adapter.param("digest", null);
                }
                adapter.refresh();
            }

            @Override
            public void onSortChange(ThreadCircle.SortsBean.TypesBeanXX type) {
                sortId = type.getId();
                // Filter selections belong to the previous sort, so both are cleared before the
                // new sort is applied.
                firstJsonStr = "";
                secondJsonStr = "";
                adapter.param("sortid", type.isSelect() ? sortId : "");
                // The filter box in the header is visible only while a sort type is selected.
                headV.getRootView().findViewById(R.id.filter_box).setVisibility(type.isSelect() ? View.VISIBLE : View.GONE);
                adapter.refresh();
            }

            @Override
            public void onSortByFilter() {
                UrlSchemeProxy.filter_activity(ThreadListActivity.this)
                        .sortid(sortId)
                        .fid(fid)
                        .firstJsonStr(firstJsonStr)
                        .secondJsonStr(secondJsonStr)
                        .goForResult(REQUEST_CODE_FILTER_CODE);
            }
        });

        // Must exist before onHotChange or onLoadSuccess use it; both can only run after onCreate
        // returns.
        secondEmptyItem = new SecondEmptyItem();
        topsV = new ThreadListTopHeadDataView(this);
        secondEmptyDataView = new ThreadSecondEmptyDataView(this);

        listview.setBackgroundResource(R.color.white);
        // Headers appear in the order added: circle header, pinned threads, then the empty-state
        // view. All are added before setAdapter.
        listview.addHeaderView(headV.getRootView());
        listview.addHeaderView(topsV.getRootView());
        listview.addHeaderView(secondEmptyDataView.getRootView());
        listview.setAdapter(adapter);

        listview.autoLoad();

        getNavigator().setSecondAction(R.drawable.navi_icon_post_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until onLoadSuccess has seen a successful result, because the composer
                // needs the circle data, such as name and showSort.
                if(!isLoadSuccess){
                    return;
                }
                // Normalised to an empty string so the builders below never receive a null circle
                // id.
                if(circleId == null) circleId = "";
                UserApi.afterLogin(ThreadListActivity.this, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        if(showSort){
                            UrlSchemeProxy.threadSort(ThreadListActivity.this).fid(fid).circleId(circleId).goForResult(REQUEST_CODE_THREAD_POST_CODE);
                        }else{
                            UrlSchemeProxy.threadPost(ThreadListActivity.this).circleId(circleId).fid(fid).name(name).goForResult(REQUEST_CODE_THREAD_POST_CODE);
                        }
                    }
                });
            }
        });
        // Search opens only when the site config has a non-empty seekUrl; otherwise the tap does
        // nothing.
        listview.getHeadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SiteConfig siteConfig = Ioc.get(SiteConfig.class);
                if(!TextUtils.isEmpty(siteConfig.seekUrl)){
                    UrlSchemeProxy.search(getActivity()).url(siteConfig.seekUrl).fid(fid).go();
                }
            }
        });

        adapter.next();
    }

    /**
     * These request codes let onActivityResult tell a finished post apart from a filter result.
     */
    private final int REQUEST_CODE_THREAD_POST_CODE = 4104;
    private final int REQUEST_CODE_FILTER_CODE = 4105;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing; only RESULT_OK results reach the switch.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_FILTER_CODE:
                firstJsonStr = data.getStringExtra("firstJson");
                secondJsonStr = data.getStringExtra("secondJson");
                // filterBox is true when both selections contain "{}" or the first contains
                // "clickReset", and the header uses it to set its filter box state.
                boolean filterBox = (firstJsonStr.contains("{}") && secondJsonStr.contains("{}")) || firstJsonStr.contains("clickReset");
                headV.setFilterBox(filterBox);

                // Merges both selections into one object, with values from the second overwriting
                // equal keys from the first, and then sends every key as a string parameter. For
                // example, first {"a":1} and second {"a":2,"b":3} become a="2" and b="3".
                // Parameters set by an earlier filter stay unless a key overwrites them.
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject json = new JSONObject(firstJsonStr);
                    Iterator iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        jsonObject.put(key, json.optString(key));
                    }

                    json = new JSONObject(secondJsonStr);
                    iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        jsonObject.put(key, json.optString(key));
                    }

                    iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = jsonObject.optString(key);
                        adapter.param(key, value);
                    }
                    adapter.hideProgress();
                    adapter.refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case REQUEST_CODE_THREAD_POST_CODE:
                // After a post returns OK, the list is reloaded so the new thread can appear.
                adapter.hideProgress();
                adapter.refresh();
                break;
            default:
                break;
        }
    }




    @OnEvent(name = "circle_join_change")
    public boolean onJoinChange(Event event) {
        // Expects exactly two parameters, the circle id string and the joined flag; any other
        // shape is ignored, and the method still returns true.
        Object[] params = event.getParams();
        if (params != null && params.length == 2) {
            String id = (String) params[0];
            boolean joined = (boolean) params[1];
            // Only a change for the circle this list shows updates the join state in the header.
            if (circleId != null && circleId.equals(id)) {
                headV.getData().setJoined(joined);
                headV.notifyChange();
            }
        }
        return true;
    }
    private SecondEmptyItem secondEmptyItem;
    private boolean isLoadSuccess = false;

    @Override
    public void onLoadSuccess(Task task, int page) {
        // A null result leaves isLoadSuccess as it was and skips all header updates.
        if (task.getResult() == null) return;
        isLoadSuccess = task.getResult().success();
        if(!isLoadSuccess){
            // After inflate the stub leaves the layout, so this lookup then returns null and the
            // empty box is built at most once. A null message shows as empty text, and any message
            // is rendered as HTML.
            ViewStub viewStub =  findViewById(R.id.empty_box);
            if(viewStub != null){
                viewStub.inflate();
                View emptyView = findViewById(R.id.listview_empty);
                String msg = TextUtils.isEmpty(task.getResult().msg())?"":task.getResult().msg();
                ((TextView) emptyView.findViewById(R.id.list_empty_text)).setText(Html.fromHtml(msg));
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        if(!isLoadSuccess){
            return;
        }

        // Headers depend only on page 1; later pages just add rows through the adapter.
        if (page == 1) {
            com.alibaba.fastjson.JSONObject json = task.getResult().json();
            if(json == null) return;
            JSONArray arr = json.getJSONArray("toplist");
            List<ThreadContent> topList;
            // A missing or empty toplist sets null, so pinned threads from an earlier load are
            // cleared.
            if (arr != null && arr.size() > 0) {
                topList = JSON.parseArray(arr.toJSONString(), ThreadContent.class);
                if (topList != null && topList.size() >= 0) {
                    topsV.setData(topList);
                }
            } else {
                topsV.setData(null);
            }

            com.alibaba.fastjson.JSONObject circleJson = json.getJSONObject("circle");
            // Without a circle object, the title, header, post target and empty-state item keep
            // their previous values.
            if(circleJson == null) return;
            ThreadCircle circle = JSON.parseObject(json.getJSONObject("circle").toJSONString(), ThreadCircle.class);

            if (circle.getSorts() != null && circle.getSorts().getTypes() != null && circle.getSorts().getTypes().size() > 0) {
                showSort = true;
            }
            this.name = circle.getName();
            getNavigator().setTitle(circle.getName());
            JSONArray list = task.getResult().getList();
            headV.setData(circle);

            // emptyV holds whether page 1 returned any threads, and is passed to the empty-state
            // item as hasList.
            boolean emptyV = false;
            if(list != null && list.size() > 0){
                emptyV = true;
            }
            secondEmptyItem.setHasList(emptyV);
            secondEmptyDataView.setData(secondEmptyItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
