/*
 * Shows the user's certifications as a paged list loaded from the myCert endpoint, with a header
 * view above the rows. onCreate builds the header and attaches it, then init creates the adapter,
 * starts the first load and registers a success callback. When page 1 loads successfully, the
 * callback fills the header from the response's current_cert_info object and stores its cert id on
 * the adapter under myCertId.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.UserAuthenticationDataView;
import net.duohuo.magappx.main.user.dataview.UserAuthenticationHeadView;
import net.duohuo.magappx.main.user.model.UserAuthenticationHeadItem;
import net.duohuo.magappx.main.user.model.UserAuthenticationItem;

@SchemeName("userAuthentication")
public class UserAuthenticationActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listview;
    UserAuthenticationHeadView userAuthenticationHeadView;
    DataPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_authentication_activity);
        setTitle("我的认证");

        userAuthenticationHeadView = new UserAuthenticationHeadView(getActivity());
        // The header is added before init calls setAdapter, since older Android ListView versions
        // reject addHeaderView once an adapter is set.
        listview.addHeaderView(userAuthenticationHeadView.getRootView());
        init();
    }
    public void init(){
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/User/myCert", UserAuthenticationItem.class, UserAuthenticationDataView.class);
        adapter.next();
        adapter.cache();
        listview.setAdapter(adapter);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    // The header is filled only from page 1, so later pages leave it and myCertId
                    // unchanged.
                    if (page == 1) {
                        // If current_cert_info is absent, the cast yields null and toJSONString
                        // throws; a non-object value fails the cast.
                        UserAuthenticationHeadItem data = JSON.parseObject(((JSONObject) task.getResult().get("current_cert_info")).toJSONString(), UserAuthenticationHeadItem.class);
                        userAuthenticationHeadView.setData(data);
                        adapter.set("myCertId", data.getCertId());
                    }
                }
            }
        });
    }
}
