/*
 * Shows the contact index: a paged user list fetched from a remote search index, under a header
 * that shows fan, follow and group counts. setAdapter configures a DataPageAdapter with caching, a
 * step parameter of 100, and this activity as both its data builder and its load callback, then
 * starts the first load. buildList turns each page's result into rows; onLoadSuccess runs on
 * first-page success and fills the header and the adapter's friend_count value from the same
 * response.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.ListUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ConcernedUsers;
import net.duohuo.magappx.chat.bean.OptionData;
import net.duohuo.magappx.chat.dataview.ConcernedUsersDataView;
import net.duohuo.magappx.chat.dataview.FriendSearchHeaderDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("contactIndex")
public class SearchPeopleIndexActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.friend_listView)
    MagListView friendListView;

    DataPageAdapter adapter;

    private FriendSearchHeaderDataView headerDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people_index);
        initView();
        setAdapter();
    }

    private void setAdapter() {
        // The adapter requests pages from this endpoint and renders each ConcernedUsers item with
        // a ConcernedUsersDataView row.
        adapter = new DataPageAdapter(this, "http://app.portal.example/mag/user/v1/UserNotify/searchIndex", ConcernedUsers.class, ConcernedUsersDataView.class);
        headerDataView = new FriendSearchHeaderDataView(this);
        friendListView.addHeaderView(headerDataView.getRootView());
        // Caching and the step parameter are set before next() so that they apply to the very
        // first request.
        adapter.cache();
        adapter.param("step",100);
        // Both hooks are registered before next() so the first page already passes through
        // buildList and onLoadSuccess.
        adapter.addOnLoadSuccessCallBack(this);
        adapter.setDataBuilder(this);
        adapter.next();
        friendListView.setAutoLoad();
        friendListView.setAdapter(adapter);
    }

    private void initView() {
        getNavigator().setTitle("通讯录");
        getNavigator().setNaviBackTitle("消息");
    }

    @Override
    public List buildList(Result result, int i) {
        // A failed result yields null rather than an empty list.
        if(!result.success()){
            return null;
        }
        List list = new ArrayList();

        List<ConcernedUsers> userList = JSON.parseArray(result.getList().toJSONString(), ConcernedUsers.class);
        // 置顶
        if (i == 1) {
            List<ConcernedUsers> users = JSON.parseArray(result.get("official_customer_arr").toString(), ConcernedUsers.class);
        //官方账号拼到前面去
            if(users!=null && users.size()>0) {
                // Only the first item of each group is flagged. For example, 2 official and 3
                // regular users give [O1 official-top, O2, U1 user-top, U2, U3].
                users.get(0).setOfficialTop(true);
                ListUtil.addAll(list,users);
            }
            //普通拼到后面
            if(userList!=null && userList.size()>0) {
                userList.get(0).setUserTop(true);
                ListUtil.addAll(list,userList);
            }
        } else if (userList != null) {
            ListUtil.addAll(list,userList);
        }
        return list;
    }

    @Override
    public void onLoadSuccess(Task task, int requestType) {
        // Counts are read only for request type 1, so later page loads leave the header as it is.
        if(task.getResult().success() && requestType == 1) {
            adapter.set("friend_count", task.getResult().get("friend_count"));
            OptionData data = new OptionData();
            // A missing count becomes 0; otherwise it is parsed from its string form, so both "12"
            // and 12 give 12.
            data.setFans(task.getResult().get("fans_count")!=null? Integer.valueOf(task.getResult().get("fans_count").toString()):0);
            data.setFollow(task.getResult().get("follow_count")!=null?Integer.valueOf(task.getResult().get("follow_count").toString()):0);
            data.setGroup(task.getResult().get("group_count")!=null?Integer.valueOf(task.getResult().get("group_count").toString()):0);
            headerDataView.setData(data);
        }
    }
}
