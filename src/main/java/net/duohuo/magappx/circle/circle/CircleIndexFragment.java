package net.duohuo.magappx.circle.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.ListUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

public class CircleIndexFragment implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {
    @Inject
    DhDB db;
    Activity context;
    @BindView(R.id.listview)
    MagListView listView;
    private DataPageAdapter adapter;
    LinearLayout topLayout;

    View view;

    @Inject
    EventBus eventBus;
    String[] events = {"loginSuccess", "circle_join_change", "loginOut"};

    public CircleIndexFragment(Activity context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.include_listview, null);
        view.setBackgroundResource(R.color.grey_bg);
        ButterKnife.bind(this, view);
        ProxyTool.inject(this);
        init();
    }

    public View getView() {
        return view;
    }

    public void init() {
        adapter = new DataPageAdapter(context, "http://app.demo.example/mag/circle/v1/circle/CircleIndex", "circle_item");
        adapter.cache();
        View v = LayoutInflater.from(context).inflate(R.layout.data_view_panel_title, null);
        View h = LayoutInflater.from(context).inflate(R.layout.circle_findmore_panl, null);
        adapter.setView("title", v);
        adapter.setView("findmore", h);
        ViewGroup hv = (ViewGroup) h;
        hv.getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.groupCateIndex(context).go();
            }
        });
        adapter.hideProgress();
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setBackgroundResource(R.color.white);
        topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        listView.addHeaderView(topLayout);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.hideMoreView();

        for (String event : events) {
            eventBus.registerListener(event, getClass().getSimpleName(), new OnEventListener() {
                @Override
                public boolean doInUI(Event evt) {
                    adapter.hideProgress();
                    adapter.refresh();
                    return super.doInUI(evt);
                }
            });
        }

        adapter.singlePage();
        adapter.next();

        Ioc.get(ActivityManager.class).registerLifecycle(context, new ActivityManager.CallBack() {
            @Override
            public void onDestroyed(Context context) {
                super.onDestroyed(context);
                for (String event : events) {
                    eventBus.unregisterListener(event, CircleIndexFragment.this.getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    public List buildList(Result jsonArray, int pageIndex) {
        List list = new ArrayList();
        List<CircleUpdateCount> updateCounts = db.queryAll(CircleUpdateCount.class);
        Map<String, CircleUpdateCount> circleUpdateCountMap = new HashMap();
        for (CircleUpdateCount updateCount : updateCounts) {
            circleUpdateCountMap.put(updateCount.catid, updateCount);
        }
        List<CircleItem> mycircles = JSON.parseArray(jsonArray.json().getJSONArray("my_circle_list").toJSONString(), CircleItem.class);
        if (mycircles.size() > 0 && UserApi.checkLogin()) {
            mycircles.get(mycircles.size() - 1).setBottomLine(false);
            ListUtil.addAll(list, TypeBean.fromList(mycircles, "circle_item_user"));
            list.add("findmore");
            for (CircleItem item : mycircles) {
                CircleUpdateCount updateCount = circleUpdateCountMap.get("" + item.getId());
                if (updateCount != null) {
                    item.updateCount = item.totalcount - updateCount.count;
                    updateCount.count = item.totalcount;
                } else {
                    item.updateCount = item.totalcount;
                }
            }
        }
        for (int i = 0; i < jsonArray.getList().size(); i++) {
            jsonArray.getList().getJSONObject(i).put("isCircleIndex", true);
        }
        List<CircleItem> circles = TypeBean.parseList(jsonArray.getList().toJSONString(), CircleItem.class);
        if (circles != null && circles.size() > 0) {
            list.add("title");
            ListUtil.addAll(list, circles);
        }
        return list;
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (page == 1) {//第一页加载的时候，判断顶部资源
            if (task.getResult().success()) {
                topLayout.removeAllViews();

                JSONObject json = task.getResult().json();
                JSONArray toplist = json.getJSONArray("tops");
                if (toplist != null && toplist.size() > 0) {//有推荐位的显示
                    DataViewUtil.addView(topLayout, toplist);
                }
            }
        }
    }

}
