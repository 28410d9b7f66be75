/*
 * Shows the signed-in user's own centre screen as a list whose header is filled from one cached
 * page loaded from the server. onCreate builds the header view, then loadData attaches it and
 * starts the load, then setEventBus subscribes to account events. The refresh events reload the
 * page, and loginOut and change_pwd close the screen. Every listener is keyed by the class's
 * simple name, and onDestroy removes the same seven event/key pairs. onActivityResult also reloads
 * the page when the profile screen returns with success.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.UserInfoHeadView;
import net.duohuo.magappx.main.user.model.DraftBean;
import net.duohuo.magappx.main.user.model.UserInfo;

import java.util.List;

@SchemeName("userInfo")
public class UserInfoActivity extends MagBaseActivity {
    DataPageAdapter adapter;
    @BindView(R.id.listview)
    MagListView listView;
    UserInfoHeadView userInfoHeadView;

    boolean isShowTiped = false;
    @Inject
    EventBus bus;
    @Inject
    DhDB db;
    @Inject
    UserPreference preference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitle("我的");
        getNavigator().hideLineV();
        getNavigator().setNaviBackTitle("首页");
        userInfoHeadView = new UserInfoHeadView(this);

        loadData();
        setEventBus();
    }

    /**
     * Adds the header before setAdapter, because older ListView versions reject header views added
     * after an adapter is set.
     */
    private void loadData() {
        listView.addHeaderView(userInfoHeadView.getRootView());
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/user/myCenter");
        adapter.cache();
        adapter.singlePage();
        listView.setAdapter(adapter);

        // Registered before next() so the callback cannot miss the first load.
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only page 1 fills the header. A failed result returns early and leaves the
                // header as it was.
                if (page == 1) {
                    if (!task.getResult().success()) {
                        return;
                    }
                    // Turns the data node back into JSON text and parses that text into a
                    // UserInfo.
                    UserInfo userInfo = JSON.parseObject(task.getResult().getData().toJSONString(), UserInfo.class);
                    if (userInfo != null) {
                        userInfoHeadView.setData(userInfo);
                    } else {
                        userInfoHeadView.setData(new UserInfo());
                    }
                }
            }
        });
        adapter.next();
        listView.hideMoreView();
    }


    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The draft lookup runs only for a logged-in user. The local db here comes from Ioc
        // directly rather than from the injected field.
        if (UserApi.checkLogin()) {
            final DhDB db = Ioc.get(DhDB.class);
            final int userId = preference.getUserId();
            // Builds the where clause by quoting the id as text, so user 42 gives userid='42'.
            List<DraftBean> list = db.queryList(DraftBean.class, "userid='" + userId + "'");
            int size = list.size();
        }
    }


    /**
     * Both here and in onDestroy, the tag is the simple class name. If the tag string differs
     * between the two places, a listener will stay registered after the screen is gone.
     */
    private void setEventBus() {
        bus.registerListener("change_sign", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        // Clears the loginOut events the bus holds before this listener is added.
        bus.clearEvents("loginOut");
        bus.registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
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
                finish();
                return super.doInUI(event);
            }
        });

        // The event name must match the spelling used by the code that posts it and by the
        // unregister call below, letter for letter.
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
    protected void onDestroy() {
        super.onDestroy();
        // Returns early if injection never set bus, so teardown cannot throw.
        if (bus == null) return;
        bus.unregisterListener("change_sign", getClass().getSimpleName());
        bus.unregisterListener("loginOut", getClass().getSimpleName());
        bus.unregisterListener("changeUserHead", getClass().getSimpleName());
        bus.unregisterListener("change_pwd", getClass().getSimpleName());
        bus.unregisterListener("switchAcccount", getClass().getSimpleName());
        bus.unregisterListener("addAccount", getClass().getSimpleName());
        bus.unregisterListener("loginSuccess", getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, and only the profile-screen request code
        // triggers a reload.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == IntentUtils.code_start_userinfo) {
            adapter.refresh();
        }
    }


}
