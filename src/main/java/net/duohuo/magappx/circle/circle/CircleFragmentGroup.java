/*
 * A tab fragment that lists circle categories. One load from the classify endpoint is regrouped
 * into rows of two circles for CircleGroupDataView, and the response's "tops" block fills a list
 * header. Four bus events force a reload, and the navigation action opens either a configured
 * forum's post route or the group tree once the login callback runs. Fields are bound in
 * onCreateView, all setup runs in onActivityCreated, and onDestroy unregisters the same event
 * names under the same key.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.dataview.CircleGroupDataView;
import net.duohuo.magappx.circle.circle.model.CircleGroupItem;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

public class CircleFragmentGroup extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.circle_index_style_four, null);
        // Binding here fills the @BindView fields that onActivityCreated uses, so it has to run
        // first.
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }



    @BindView(R.id.navi_title)
    TextView naviTitle;
    @BindView(R.id.navigator_bar)
    View normalNaviV;
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.navibar)
    NavibarView navibarView;
    @BindView(R.id.navi_tabs)
    LinearLayout naviTabs;
    @BindView(R.id.navi_action)
    ImageView naviActionV;;
    /**
     * The list header container; its children are replaced after each successful first-page load.
     */
    LinearLayout topLayout;
    DataPageAdapter adapter;
    private EventBus bus;
    SiteConfig config;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null. A homePosition of 0 or more shows NavibarView at that
        // position, and the default −1 keeps the ordinary navigator bar.
        int position = getArguments().getInt("homePosition", -1);
        if (position >= 0) {
            navibarView.setData(position);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);
        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }
        naviTitle.setText(getResources().getString(R.string.tab_circle));
        config = Ioc.get(SiteConfig.class);
        // A navigator background of exactly "FFFFFF" gets the fb_f icon, and any other value gets
        // fb_n.
        naviActionV.setImageResource("FFFFFF".equals(getResources().getString(R.string.navigator_bg)) ? R.drawable.fb_f : R.drawable.fb_n);
        adapter = new DataPageAdapter(getActivity(), "http://app.sample-site.example/mag/circle/v1/circle/circleClassifyList", CircleGroupItem.class, CircleGroupDataView.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // Groups are flattened into rows. For example, group A with circles c0, c1 and c2
                // becomes [{item:[c0,c1], title:A}, {item:[c2]}], and a group with no circles adds
                // no row. A failed result returns null.
                if (result.success()) {
                    com.alibaba.fastjson.JSONArray newArray = new com.alibaba.fastjson.JSONArray();
                    for (int i = 0; i < result.getList().size(); i++) {
                        com.alibaba.fastjson.JSONObject oldObject = result.getList().getJSONObject(i);
                        com.alibaba.fastjson.JSONArray oldArray = oldObject.getJSONArray("circle_list");
                        com.alibaba.fastjson.JSONArray newInnerArray = new com.alibaba.fastjson.JSONArray();
                        // Pair up circles two per row; only the first row of a group carries its title
                        for (int j = 0; j < oldArray.size() + oldArray.size() % 2; j = j + 2) {
                            // The loop bound is size + size % 2 and j steps by 2, so 3 circles
                            // give a bound of 4 and j = 0, 2, while the j + 1 check below leaves
                            // the last row with one circle.
                            com.alibaba.fastjson.JSONObject newOutObject = new com.alibaba.fastjson.JSONObject();
                            com.alibaba.fastjson.JSONArray item = new com.alibaba.fastjson.JSONArray();
                            item.add(oldArray.getJSONObject(j));
                            // The row holds a reference to item, so the second circle appended
                            // below still shows up in it.
                            newOutObject.put("item", item);
                            if (j == 0) {
                                newOutObject.put("title", oldObject.getString("name"));
                            }
                            newInnerArray.add(newOutObject);
                            if (j + 1 < oldArray.size()) {
                                item.add(oldArray.getJSONObject(j + 1));
                            }
                        }
                        newArray.addAll(newInnerArray);
                    }
                    // The rows are serialized and re-parsed so that TypeBean.parseList turns them
                    // into CircleGroupItem beans.
                    return TypeBean.parseList(newArray.toJSONString(), CircleGroupItem.class);
                }
                return null;
            }
        });
        topLayout = new LinearLayout(getContext());
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // The header is attached before setAdapter, and the adapter is set to cache and
        // single-page mode before next() starts the first load.
        listView.addHeaderView(topLayout);
        adapter.cache();
        adapter.singlePage();
        listView.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int currentPage) {
                if (currentPage == 1) {
                    // A failed page-1 load returns here and leaves the old header in place.
                    if (!task.getResult().success()){
                        return;
                    }
                    // The header is cleared before the tops check, so an empty or absent tops
                    // array removes a stale header.
                    topLayout.removeAllViews();
                    com.alibaba.fastjson.JSONArray tops = task.getResult().json().getJSONArray("tops");
                    if (tops == null || tops.size() == 0) {
                        return;
                    }
                    DataViewUtil.addView(topLayout,tops);
                }
            }
        });
        adapter.next();

        bus = Ioc.get(EventBus.class);
        // Each of the four events calls adapter.refresh(). Every listener is keyed by the class's
        // simple name, and onDestroy must unregister the same event names with that same key.
        bus.registerListener("circle_join_change",getClass().getSimpleName(),new OnEventListener(){
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("loginSuccess",getClass().getSimpleName(),new OnEventListener(){
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("sign_out",getClass().getSimpleName(),new OnEventListener(){
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener("switchAcccount",getClass().getSimpleName(),new OnEventListener(){
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View view) {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // jump_to_forum is parsed as JSON. A null or empty object falls through to the
                // groupTree scheme with type=1.
                JSONObject forum = SafeJsonUtil.parseJSONObject(config.jump_to_forum);
                if (forum != null && !forum.isEmpty()) {
                    try {
                        // The object's id, fid and name fill the circleId, fid and name of the
                        // threadPost route.
                        UrlSchemeProxy.threadPost(getContext()).circleId(forum.getString("id"))
                                .fid(forum.getString("fid")).name(forum.getString("name")).go();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    UrlScheme.toUrl(getActivity(), UrlScheme.appcode + "://groupTree?type=1");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These names must match the registrations exactly, or that listener stays registered
        // after the fragment is destroyed.
        bus.unregisterListener("circle_join_change",getClass().getSimpleName());
        bus.unregisterListener("loginSuccess",getClass().getSimpleName());
        bus.unregisterListener("sign_out",getClass().getSimpleName());
        bus.unregisterListener("switchAcccount",getClass().getSimpleName());
    }
}
