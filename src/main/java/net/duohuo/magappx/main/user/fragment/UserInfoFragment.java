/*
 * Shows the signed-in user's personal center as a cached, single-page list whose only visible
 * content is a header view filled from the myCenter response. onCreateView binds the views and
 * pulls the shared EventBus, UserPreference and DhDB from Ioc, and onActivityCreated then picks
 * the navigation bar, builds the header, starts the load and registers listeners, in that order,
 * because each later step uses what the earlier one set. Account events (sign, logout, head,
 * password, account switch or add, login) and a returning user-info screen all call
 * adapter.refresh, which reloads the header. onDestroy removes the listeners under the same
 * class-name tag.
 */
package net.duohuo.magappx.main.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.UserInfoHeadView;
import net.duohuo.magappx.main.user.model.DraftBean;
import net.duohuo.magappx.main.user.model.UserInfo;

/**
 * 个人中心
 */
public class UserInfoFragment extends TabFragment {


    @BindView(R.id.listview)
    MagListView listView;


    @BindView(R.id.navibar)
    NavibarView navibarView;
    /**
     * Generic navigation bar, shown only when no non-negative homePosition argument is passed.
     */
    @BindView(R.id.navigator_bar)
    View normalNaviV;

    UserInfoHeadView userInfoHeadView;
    DhDB db;
    UserPreference preference;
    DataPageAdapter adapter;
    boolean isShowTiped = false;
    private boolean isFirst = true;
    EventBus bus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_user_info, null);
        ButterKnife.bind(this, layout);
        // Fetched here rather than in onActivityCreated, so bus is null only if the view was never
        // created, which onDestroy checks for.
        bus = Ioc.get(EventBus.class);
        preference = Ioc.get(UserPreference.class);
        db = Ioc.get(DhDB.class);
        layout.findViewById(R.id.navi_line).setVisibility(View.GONE);
        return layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // getArguments() must be non-null here; a missing key gives -1, so for example
        // homePosition 2 shows the navibar with data 2, while -1 shows normalNaviV instead.
        int homePosition = getArguments().getInt("homePosition", -1);
        if (homePosition >= 0) {
            navibarView.setData(homePosition);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);
        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }

        // Must exist before loadData, which adds its root view to the list and fills it from the
        // load callback.
        userInfoHeadView = new UserInfoHeadView(getActivity());
        loadData();
        setEventBus();
    }

    private void loadData() {
        // The header is added before setAdapter so it stays the first row of the list.
        listView.addHeaderView(userInfoHeadView.getRootView());
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/user/myCenter");
        // The response is cached and treated as a single page, so no further pages are requested
        // and the load-more view is hidden after the first load starts.
        adapter.cache();
        adapter.singlePage();
        listView.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int dataAction) {
                // Only dataAction 1 updates the header; other actions, and unsuccessful results,
                // leave it as it was.
                if (dataAction == 1) {
                    if (!task.getResult().success()) return;

                    // The data object is re-serialized and parsed into UserInfo; a null parse
                    // still resets the header with an empty UserInfo instead of keeping stale
                    // values.
                    UserInfo userInfo = JSON.parseObject(task.getResult().getData().toJSONString(), UserInfo.class);
                    if (userInfo != null) {
                        userInfoHeadView.setData(userInfo);
                    } else {
                        userInfoHeadView.setData(new UserInfo());
                    }

                }
            }

        });

        // Starts the first request; the callback above fires when it succeeds.
        adapter.next();
        listView.hideMoreView();
    }


    private void setEventBus() {

        // Every listener below uses the class simple name as its key, which is what onDestroy
        // passes to unregisterListener, and each handler only re-requests myCenter so the header
        // is rebuilt.
        bus.registerListener("change_sign", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        // For loginOut only, clearEvents runs before the listener is registered.
        bus.clearEvents("loginOut");
        bus.registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("changeUserHead", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });


        bus.registerListener("change_pwd", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("switchAcccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("addAccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, reads the DraftBean rows whose userid column matches the current user
        // id.
        if (UserApi.checkLogin()) {
            DhDB db = Ioc.get(DhDB.class);
            int userId = preference.getUserId();
            db.queryList(DraftBean.class,
                    "userid='" + userId + "'").size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without onCreateView having set bus.
        if (bus == null) {
            return;
        }
        bus.unregisterListener("change_sign", getClass().getSimpleName());
        bus.unregisterListener("loginOut", getClass().getSimpleName());
        bus.unregisterListener("changeUserHead", getClass().getSimpleName());
        bus.unregisterListener("change_pwd", getClass().getSimpleName());
        bus.unregisterListener("switchAcccount", getClass().getSimpleName());
        bus.unregisterListener("addAccount", getClass().getSimpleName());
        bus.unregisterListener("loginSuccess", getClass().getSimpleName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored; an OK result from the user-info screen reloads the header.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == IntentUtils.code_start_userinfo) {
            adapter.refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hiding, the list scrolls back to the top so the tab reopens at the header; listView
        // is null if the view was never bound.
        if (hidden) {
            if (null != listView) {
                listView.setSelection(0);
            }
        }
    }
}
