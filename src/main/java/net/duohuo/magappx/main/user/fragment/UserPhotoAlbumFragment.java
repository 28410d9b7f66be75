/*
 * Lists a user's photo album entries, page by page from userPhotoAlbumPage, for the userid passed
 * in the arguments. A head view holds an empty-state notice, and a footer can show the user's role
 * description; both are chosen in the load callback from the result, whether userid is the
 * signed-in user, and role_type and role_des read from the userInfor JSON argument. Visitors who
 * are not logged in also get a login-hint footer, removed by its own click or by a loginSuccess
 * event. That listener is registered in onResume and removed in onStop, and getAdapter exposes the
 * adapter to TabFragment.
 */
package net.duohuo.magappx.main.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.UserHintLoginDataView;
import net.duohuo.magappx.main.user.dataview.UserPhotoAlbumDataView;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;

@FragmentSchemeName("userPhotoAlbum")
public class UserPhotoAlbumFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    EventBus bus;
    View listHeadView;
    /**
     * Raw JSON string from the arguments; userJo is parsed from it and read at the paths
     * data.role_type and data.role_des.
     */
    String userInfor;
    UserHintLoginDataView userHintLoginDataView;
    JSONObject userJo;
    TextView roleDesV;
    View rolelayoutV;
    /**
     * Compared as a string with the signed-in user's id to tell one's own album from another
     * user's.
     */
    String userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.include_listview, null);
        layout.setBackgroundResource(R.color.grey_bg);
        ButterKnife.bind(this, layout);
        ProxyTool.inject(this);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // userid must be non-null, because the load callback calls userid.equals on it.
        userid = getArguments().getString("userid");
        bus = Ioc.get(EventBus.class);
        userInfor = getArguments().getString("userInfor");
        userJo = SafeJsonUtil.parseJSONObject(userInfor);
        // The first page is requested here, before the header, footers, callback and setAdapter
        // are attached further down.
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v2/User/userPhotoAlbumPage", UserPhotoAlbumItem.class, UserPhotoAlbumDataView.class);
        adapter.param("user_id", userid);
        adapter.cache();
        adapter.next();

        listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.user_home_dongtai_index_list_head, null);
        listView.addHeaderView(listHeadView);
        View privacy_layout = listHeadView.findViewById(R.id.privacy_layout);
        // The empty-state notice stays hidden until the first load decides whether to show it.
        privacy_layout.setVisibility(View.GONE);

        rolelayoutV = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_role_foot_view, null);
        roleDesV = rolelayoutV.findViewById(R.id.roleDes);
        // The role footer is added before the login hint, so it sits above it.
        listView.addFooterView(rolelayoutV);
        // The hint is created only for logged-out visitors, so userHintLoginDataView stays null
        // otherwise and later removals check for that.
        if (!UserApi.checkLogin()) {

            userHintLoginDataView = new UserHintLoginDataView(getActivity());
            userHintLoginDataView.setData(!UserApi.checkLogin());
            listView.addFooterView(userHintLoginDataView.getRootView());
            userHintLoginDataView.setMoreClickListener(new UserHintLoginDataView.MoreClickListener() {
                @Override
                public void onClick() {
                    // Reloads the list and drops the hint footer once it is clicked.
                    adapter.refresh();
                    listView.removeFooterView(userHintLoginDataView.getRootView());
                }
            });
        }
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int dataAction) {
                // For dataAction 1, a successful non-empty result hides the notice. Otherwise
                // another user with a non-zero role_type gets role_des in the footer, while one's
                // own album, or a default role, shows the notice instead. For example, userid "12"
                // with preference id 12 gives "12".equals("12"), so the own-album text is used and
                // the login hint is removed.
                if (dataAction == 1) {
                    View privacy_layout = listHeadView.findViewById(R.id.privacy_layout);
                    if (task.getResult().success() && task.getResult().getList().size() > 0) {
                        privacy_layout.setVisibility(View.GONE);
                    } else {
                        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "") && SafeJsonUtil.getInteger(userJo, "data.role_type") != 0) {//非自己且角色不为默认
                            roleDesV.setVisibility(View.VISIBLE);
                            roleDesV.setText(SafeJsonUtil.getString(userJo, "data.role_des"));
                            privacy_layout.setVisibility(View.GONE);
                        } else {
                            roleDesV.setVisibility(View.GONE);
                            privacy_layout.setVisibility(View.VISIBLE);
                            TextView privacy_des = listHeadView.findViewById(R.id.privacy_des);
                            privacy_des.setText(userid.equals(Ioc.get(UserPreference.class).getUserId() + "") ? "快去发布动态吧" : "该用户还没有发布过动态");
                            if (userHintLoginDataView != null) {
                                listView.removeFooterView(userHintLoginDataView.getRootView());
                            }
                        }

                    }

                } else {
                    // For other actions only a successful result is handled: an empty list applies
                    // the same role rule without touching the notice, and a non-empty list hides
                    // the role footer.
                    if (task.getResult() != null && task.getResult().success()) {
                        List list = task.getResult().getList();
                        if (list != null && list.size() == 0) {
                            if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "") && SafeJsonUtil.getInteger(userJo, "data.role_type") != 0) {//非自己且角色不为默认
                                roleDesV.setVisibility(View.VISIBLE);
                                roleDesV.setText(SafeJsonUtil.getString(userJo, "data.role_des"));
                            } else {
                                roleDesV.setVisibility(View.GONE);
                            }
                        } else {
                            roleDesV.setVisibility(View.GONE);
                        }
                    }

                }

            }

        });

        // Pull-to-refresh is off; further pages load automatically as the list is scrolled.
        listView.isRefreshAble(false);
        listView.setAutoLoad();
        listView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume under the class name, and onStop unregisters the same key, so
        // only one listener is active while the fragment is visible.
        bus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                if (userHintLoginDataView != null) {
                    listView.removeFooterView(userHintLoginDataView.getRootView());
                }
                return super.doInUI(event);
            }
        });

    }


    @Override
    public void onStop() {
        bus.unregisterListener("loginSuccess", getClass().getSimpleName());
        super.onStop();
    }


    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }


}
