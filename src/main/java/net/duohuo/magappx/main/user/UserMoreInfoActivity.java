/*
 * Shows the server's profile fields as one cached, single-page list and holds the user on this
 * screen until they finish: the back arrow is hidden, swipe-back is off and the back key is
 * swallowed. Once a load succeeds, the 完成 text gets a handler that checks that load's result for
 * required fields left blank. If none are blank, it fires loginSuccess, pops the activity stack
 * back to IndexTabActivity and closes. A logout-and-login-again path reads credentials from the
 * launching intent and ends the same way on success.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.web.SimpleCookieJar;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.dataview.UserInfoDataView;
import net.duohuo.magappx.main.user.model.UserProfileItem;

import okhttp3.CookieJar;

public class UserMoreInfoActivity extends MagBaseActivity {
    DataPageAdapter adapter;
    
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.navi_back)
    LinearLayout naviBack;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    @BindView(R.id.navi_action_text)
    TextView naviActionText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_information_activity);
        setSwipeBackEnable(false);
        naviBack.setVisibility(View.GONE);
        naviTitle.setText("更多资料");
        naviActionText.setVisibility(View.VISIBLE);
        naviActionText.setText("完成");
        // The UserProfileItem groups are requested once with no further pages and may be served
        // from cache; next() starts that first load before the list is attached.
        adapter = new DataPageAdapter(this, "http://app.community.example/mag/user/v1/User/userProfileList", UserProfileItem.class, UserInfoDataView.class);
        adapter.singlePage();
        adapter.cache();
        adapter.next();
        listView.setAutoLoad();
        listView.setAdapter(adapter);
        // Until a load succeeds, 完成 has no listener and tapping it does nothing; each later
        // successful load sets a new listener bound to its own task.
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pid) {
                naviActionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload is requested before the check, but the check reads the result
                        // of the task captured above, not the reload's.
                        adapter.refresh();
                        Result dataResult = task.getResult();
                        // If that result was not a success, the check is skipped and the screen
                        // closes as if every field were filled.
                        if(dataResult.success()){
                            List<UserProfileItem> userProfileItems = JSON.parseArray(dataResult.getList().toJSONString(), UserProfileItem.class);
                            for(int i=0;i<userProfileItems.size();i++){
                                if(userProfileItems.get(i).getItems().size()>0){
                                    for(int j=0;j<userProfileItems.get(i).getItems().size();j++){
                                        // A field with required 1 and an empty value shows a toast
                                        // and returns, keeping the screen open; groups with no
                                        // items are passed over.
                                        if(userProfileItems.get(i).getItems().get(j).getRequired()==1){
                                            if(TextUtils.isEmpty(userProfileItems.get(i).getItems().get(j).getValue())) {
                                                Ioc.get(IDialog.class).showToastShort(UserMoreInfoActivity.this, "请完善资料后点击完成");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The same three steps end fastLogin: announce the login, drop the
                        // activities above the index tab, and close this one.
                        Ioc.get(EventBus.class).fireEvent("loginSuccess");
                        Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Posts a logout, and only if the server confirms it are the stored cookies cleared; fastLogin
     * then signs in again.
     */
    private void toNetLogOut() {
        // 退出登录
        Net request = Net.url("http://app.community.example/mag/user/v1/User/logout");
        request.showProgress(false);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    // The registered CookieJar is cast to SimpleCookieJar to reach clearCookie, so
                    // it must be of that type.
                    SimpleCookieJar cookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                    cookieJar.clearCookie();
                    fastLogin();
                }
            }
        });
    }

    /**
     * Reads name, accountType and pswd from the launching intent and passes them as name,
     * password, type; a failed login only runs the base handler and leaves the screen open.
     */
    public void fastLogin(){
        UserApi userApi = new UserApi(this);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String type = intent.getStringExtra("accountType");
        String pswd = intent.getStringExtra("pswd");
        userApi.login(name, pswd, type, new UserApi.LoginCallBack(){
            @Override
            public void onLoginFail() {
                super.onLoginFail();

            }

            @Override
            public void onLogin() {
                Ioc.get(EventBus.class).fireEvent("loginSuccess");
                Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither closes the screen nor navigates
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return  true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sub-screen changes nothing.
        if (resultCode != RESULT_OK){
            return;
        }
        // After a simple-edit screen reports success, the list is reloaded to show the new value.
        if (requestCode == IntentUtils.code_start_simple_edit) {
            adapter.refresh();
        }
    }
}
