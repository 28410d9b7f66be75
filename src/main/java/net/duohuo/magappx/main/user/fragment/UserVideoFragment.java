/*
 * Shows one user's videos as a paged list with two videos per row. onCreateView inflates and binds
 * the list. onActivityCreated then reads the "userid" and "userInfor" arguments, sets up the
 * adapter and adds header and footer views. The adapter's data builder regroups each page's flat
 * "list" array into rows, topping up a half-filled last row from the previous page. A load-success
 * callback switches between the empty-state header, the role-description footer and the login-hint
 * footer. Which one shows depends on whether the viewed user is the logged-in one and on the
 * profile's role_type.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowCircleVideoDataView;
import net.duohuo.magappx.circle.show.model.ShowCircleVideoItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.UserHintLoginDataView;

public class UserVideoFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    String userid;
    EventBus bus;
    UserHintLoginDataView userHintLoginDataView;
    View rolelayoutV;
    TextView roleDesV;
    View listHeadView;
    String userInfor;
    /**
     * Parsed from the "userInfor" argument; only data.role_type and data.role_des are read from
     * it.
     */
    JSONObject userJo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview, null);
        view.setBackgroundResource(R.color.grey_bg);
        ButterKnife.bind(this, view);
        ProxyTool.inject(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // userid must be present, because the load callback calls equals on it and would throw on
        // null.
        userid = getArguments().getString("userid");
        bus = Ioc.get(EventBus.class);
        userInfor = getArguments().getString("userInfor");
        userJo = SafeJsonUtil.parseJSONObject(userInfor);
        adapter = new DataPageAdapter(getActivity(), "http://app.sample.example/mag/user/v2/user/getVideoPage", ShowCircleVideoItem.class, ShowCircleVideoDataView.class);
        adapter.param("user_id",userid);
        adapter.cache();
        adapter.next();
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // A failed result yields null instead of a row list.
                if(result.success()){
                    JSONArray mlist = result.json().getJSONArray("list");
                    JSONArray list = new JSONArray();
                    // fill the last row of the previous page if it holds only one video
                    if(page > 1){
                        try {
                            // If the last row already shown holds one video, the first video of
                            // the new page is moved into that row and dropped from mlist, so rows
                            // stay paired across pages. Example: page 1 gives a,b,c, so the rows
                            // are [a,b] and [c]; page 2 gives d,e,f, so d joins c and the
                            // remaining rows are [e,f]. Any exception here, such as an empty
                            // mlist, is ignored and the page is grouped as received.
                            if(adapter.getValues().size() > 0){
                                if (((ShowCircleVideoItem)((TypeBean<ShowCircleVideoItem>)adapter.getTItem(adapter.getCount() - 1)).getData()).getFlowItem().size()==1){
                                    ((ShowCircleVideoItem)((TypeBean<ShowCircleVideoItem>)adapter.getTItem(adapter.getCount() - 1)).getData()).getFlowItem().add(JSON.parseObject(mlist.getJSONObject(0).toJSONString(),ShowCircleVideoItem.ShowCircleVideoBean.class));
                                    mlist.remove(0);
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                    // group the videos in rows of two
                    for (int i = 0; i < mlist.size() + mlist.size() % 2; i+=2) {
                        JSONObject jo = new JSONObject();
                        JSONArray items = new JSONArray();
                        list.add(jo);
                        jo.put("flow_item",items);
                        items.add(mlist.getJSONObject(i));
                        int i2 = i+1;
                        if(i2 <mlist.size()){
                            items.add(mlist.getJSONObject(i2));
                        }
                    }

                    // The rows are serialized and parsed back, so each TypeBean wraps one
                    // ShowCircleVideoItem row.
                    return TypeBean.parseList(list.toJSONString(), ShowCircleVideoItem.class);
                }
                return null;
            }
        });
        listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.user_home_dongtai_index_list_head, null);

        listView.addHeaderView(listHeadView);
        // The empty-state block stays hidden until the first page's result decides it.
        listHeadView.findViewById(R.id.privacy_layout).setVisibility(View.GONE);
        rolelayoutV = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_role_foot_view, null);
        roleDesV = rolelayoutV.findViewById(R.id.roleDes);
        listView.addFooterView(rolelayoutV);
        // The login hint footer is added only for a logged-out viewer. Its click reloads the list
        // and removes the footer.
        if(!UserApi.checkLogin()){
            userHintLoginDataView = new UserHintLoginDataView(getActivity());
            userHintLoginDataView.setData(!UserApi.checkLogin());
            listView.addFooterView(userHintLoginDataView.getRootView());
            userHintLoginDataView.setMoreClickListener(new UserHintLoginDataView.MoreClickListener() {
                @Override
                public void onClick() {
                    adapter.refresh();
                    listView.removeFooterView(userHintLoginDataView.getRootView());
                }
            });
        }

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

            @Override
            public void onLoadSuccess(Task task, int page) {
                if (page == 1) {
                    View privacyLayout = listHeadView.findViewById(R.id.privacy_layout);
                    // On page 1, any rows hide the empty state. Otherwise a viewer of someone
                    // else's profile with a non-zero role_type sees the role description instead.
                    // Every other case shows the empty state and drops the login hint.
                    if (task.getResult().success() && task.getResult().getList().size() > 0) {
                        privacyLayout.setVisibility(View.GONE);
                    } else {
                        if(!userid.equals(Ioc.get(UserPreference.class).getUserId()+"") && SafeJsonUtil.getInteger(userJo,"data.role_type") != 0){
                            roleDesV.setVisibility(View.VISIBLE);

                            roleDesV.setText(SafeJsonUtil.getString(userJo,"data.role_des"));
                            privacyLayout.setVisibility(View.GONE);
                        }else{
                            roleDesV.setVisibility(View.GONE);
                            privacyLayout.setVisibility(View.VISIBLE);
                            TextView privacyDes = listHeadView.findViewById(R.id.privacy_des);
                            // The message differs for the viewer's own profile (a prompt to post)
                            // and for another user's (no videos yet).
                            privacyDes.setText(userid.equals(Ioc.get(UserPreference.class).getUserId() + "") ? "快去发布视频吧" : "该用户还没有发布过视频");
                            if (userHintLoginDataView != null) {
                                listView.removeFooterView(userHintLoginDataView.getRootView());
                            }
                        }

                    }
                }else{
                    // For later pages, an empty page shows the role description under the same
                    // rule as page 1. A null or non-empty list hides it.
                    if(task.getResult() != null && task.getResult().success()){
                        List list = task.getResult().getList();
                        if(list != null && list.size() == 0){
                            if(!userid.equals(Ioc.get(UserPreference.class).getUserId()+"") && SafeJsonUtil.getInteger(userJo,"data.role_type") != 0){
                                roleDesV.setVisibility(View.VISIBLE);

                                roleDesV.setText(SafeJsonUtil.getString(userJo,"data.role_des"));
                            }else{
                                roleDesV.setVisibility(View.GONE);
                            }
                        }else{
                            roleDesV.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        listView.isRefreshAble(false);
        listView.setAutoLoad();
        // The adapter is attached only after the header and footers have been added.
        listView.setAdapter(adapter);
    }

}
