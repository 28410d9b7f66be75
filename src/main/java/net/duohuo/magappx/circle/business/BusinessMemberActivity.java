/*
 * Shows the member list of either a forum or a circle, choosing the mode once in onCreate from
 * whether the fid extra is empty. Each mode puts its own header views above a paged MagListView
 * fed by a DataPageAdapter. The activity is also the adapter's load-success callback, and it fills
 * those headers when totalCount is 1. In circle mode a custom data builder reads the response's
 * master and manager fields to decide what the signed-in user may edit. It keeps that in fields
 * that outlive a single page. A bus event refreshes that list, and onDestroy removes the listener.
 */
package net.duohuo.magappx.circle.business;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.business.dataview.BusinessMemberDataView;
import net.duohuo.magappx.circle.business.dataview.BusinessMemberHeadDataView;
import net.duohuo.magappx.circle.business.model.BusinessMemberHeadBean;
import net.duohuo.magappx.circle.circle.dataview.CircleTitleDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadMemberTopDataView;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("businessMember")
public class BusinessMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @Inject
    EventBus bus;
    /**
     * Sent as a request parameter in both modes.
     */
    @Extra
    String circle_id;
    /**
     * Sent only in forum mode; when empty, the circle layout is used instead.
     */
    @Extra
    String fid;
    @BindView(R.id.listview)
    MagListView listView;

    CircleTitleDataView titleDataView;
    private Title title;
    BusinessMemberHeadDataView businessHeadDataView;
    @Inject
    UserPreference preference;
    ThreadMemberTopDataView threadMemberTopDataView;
    /**
     * Edit rights of the signed-in user. The data builder only ever sets them to true, and does so
     * only when totalCount is 1. They are then stamped onto the rows of every later page.
     */
    private boolean isEditDelete = false;
    private boolean isEditAdmin = false;
    /**
     * Set once in onCreate. It also picks the branch in onLoadSuccess and decides whether
     * onDestroy removes the bus listener.
     */
    private boolean hasFid = false;
    /**
     * -1 means no master is known. Only an object-shaped master in the builder changes it.
     */
    private int masterId= -1;
    /**
     * One instance is reused for every header update, and its fields are set only when the
     * response has them. A value from an earlier load stays if a later load lacks that field.
     */
    BusinessMemberHeadBean headBean = new BusinessMemberHeadBean();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.list_activity);
        setDataNavi();
        // This must be known before either setup method runs, because onLoadSuccess branches on
        // it.
        hasFid = !TextUtils.isEmpty(fid);
        if (hasFid)
            setDataForumList();
        else
            setDataCirlceList();
    }

    /**
     * 论坛成员列表
     */
    private void setDataForumList() {
        listView.setBackgroundResource(R.color.white);
        threadMemberTopDataView = new ThreadMemberTopDataView(this);
        titleDataView = new CircleTitleDataView(this);
        title = new Title();
        // The moderator strip is added first, so it sits above the title row.
        listView.addHeaderView(threadMemberTopDataView.getRootView());
        listView.addHeaderView(titleDataView.getRootView());
        // No data builder is set in this mode, so forum rows are never stamped with edit flags or
        // a master id.
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://app.community.example/mag/circle/v1/forum/forumFansList", "show_memeber");
        adapter.param("circle_id", circle_id);
        adapter.param("fid", fid);
        adapter.next();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setAutoLoad();
        listView.setAdapter(adapter);
    }

    private void setDataNavi() {
        getNavigator().setTitle("成员");
    }

    /**
     * 信息流成员列表
     */
    private void setDataCirlceList() {
        listView.setBackgroundResource(R.color.white);
        businessHeadDataView = new BusinessMemberHeadDataView(this);
        listView.addHeaderView(businessHeadDataView.getRootView());

        // The adapter is final so the bus listener below can refresh it.
        final DataPageAdapter adapter = new DataPageAdapter(getActivity(), API.Business.businessFans, ShowMember.class, BusinessMemberDataView.class);
        adapter.param("circle_id", circle_id);
        adapter.next();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int totalCount) {
                List<ShowMember> list = new ArrayList<>();
                if(result.success()){
                    //查询成功
                    JSONObject json = JSON.parseObject(result.plain());
                    List<ShowMember> showMembers = JSON.parseArray(result.getList().toJSONString(), ShowMember.class);
                    //查询出来的成员列表
                    if(json.get("master") instanceof JSONArray) {
                        if (json.getJSONArray("master").size() > 0 || json.getJSONArray("manager").size() > 0) {
                            //圈主和管理员信息非空
                            if (totalCount == 1) {
                                if (json.getJSONArray("manager").size() > 0) {
                                    List<ShowMember> managers = JSON.parseArray(result.json().getJSONArray("manager").toJSONString(), ShowMember.class);
                                    if (managers != null) {
                                        for (int k = 0; k < managers.size(); k++) {
                                            // A match needs the same user id and an active login.
                                            // A manager gains delete rights but not admin rights.
                                            if (managers.get(k).getUserId() == preference.getUserId() && UserApi.checkLogin()) {
                                                isEditDelete = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // Example: if the user matched as a manager, each row gets editDelete
                            // true, editAdmin false and masterId -1.
                            for (int i = 0; i < showMembers.size(); i++) {
                                showMembers.get(i).setEditAdmin(isEditAdmin);
                                showMembers.get(i).setEditDelete(isEditDelete);
                                showMembers.get(i).setMasterId(masterId);
                                list.add(showMembers.get(i));
                            }
                            return list;
                        } else {
                            //查询的圈主和管理员为null
                            for (int i = 0; i < showMembers.size(); i++) {
                                showMembers.get(i).setEditAdmin(false);
                                showMembers.get(i).setEditDelete(false);
                                showMembers.get(i).setMasterId(-1);
                                list.add(showMembers.get(i));
                            }
                            return list;
                        }
                    }
                    if(json.get("master") instanceof JSONObject){
                        // The master string is parsed again so its keys can be counted. An empty
                        // object {} counts as no master.
                        if(JSON.parseObject(json.getString("master")).size() > 0 || json.getJSONArray("manager").size() > 0 ){
                            //圈主和管理员信息非空
                            if(totalCount == 1){
                                //圈主
                                if(JSON.parseObject(json.getString("master")).size() > 0) {
                                    ShowMember master = result.json().getObject("master", ShowMember.class);
                                    if (master != null) {
                                        // Being the master grants both delete and admin rights.
                                        if (master.getUserId() == preference.getUserId() && UserApi.checkLogin()) {
                                            isEditDelete = true;
                                            isEditAdmin = true;
                                        }
                                        // Recorded whoever is signed in, then stamped onto every
                                        // row below.
                                        masterId = master.getUserId() ;
                                    }
                                }
                                if(json.getJSONArray("manager").size() > 0) {
                                    List<ShowMember> managers = JSON.parseArray(result.json().getJSONArray("manager").toJSONString(), ShowMember.class);
                                    if (managers != null) {
                                        for (int k = 0; k < managers.size(); k++) {
                                            if (managers.get(k).getUserId() == preference.getUserId() && UserApi.checkLogin()) {
                                                isEditDelete = true;
                                            }
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < showMembers.size(); i++) {
                                showMembers.get(i).setEditAdmin(isEditAdmin);
                                showMembers.get(i).setEditDelete(isEditDelete);
                                showMembers.get(i).setMasterId(masterId);
                                list.add(showMembers.get(i));
                            }
                        }else{
                            //查询的圈主和管理员为null
                            for(int i=0;i<showMembers.size();i++){
                                showMembers.get(i).setEditAdmin(false);
                                showMembers.get(i).setEditDelete(false);
                                showMembers.get(i).setMasterId(-1);
                                list.add(showMembers.get(i));
                            }
                        }
                        // Reached from both sub-branches of the object-shaped case.
                        return list;
                    }
                }
                // A failed request and an unrecognised master type both end here.
                return null;
            }
        });
        listView.setAutoLoad();
        listView.setAdapter(adapter);

        // Keyed by the simple class name, and onDestroy removes it under the same key. On each
        // event the progress display is hidden and the list reloads through the same builder.
        bus.registerListener("businessManagerChange", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.hideProgress();
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }


    /**
     * Does nothing unless the request succeeded and totalCount is 1.
     */
    @Override
    public void onLoadSuccess(Task task, int totalCount) {
        if (task.getResult().success()) {
            if (totalCount == 1) {
                if (hasFid) {
                    // fans_count is read as a string and parsed again, so it must yield an Integer
                    // for the cast to hold. For example, "128" produces the title
                    // 共有128名成员(按照成员活跃度排名).
                    int fansCount = (Integer) JSON.parse(task.getResult().json().getString("fans_count"));
                    JSONArray moderators = (JSONArray) JSON.parse(task.getResult().get("moderators").toString());
                    title.setTitle("共有" + fansCount + "名成员(按照成员活跃度排名)");
                    // modCount is 0 when there is at least one moderator and -1 when there are
                    // none. For example, 3 moderators give 0.
                    title.setModCount(moderators.size() != 0 ? 0 : -1);
                    titleDataView.setData(title);
                    List<ShowMember> fansList = JSON.parseArray(task.getResult().json().getJSONArray("moderators").toJSONString(), ShowMember.class);
                    // With no moderators, the top strip is left with whatever data it had before.
                    if (fansList != null && fansList.size() > 0) {
                        threadMemberTopDataView.setData(fansList);
                    }
                } else {
                    List<ShowMember> fansList = JSON.parseArray(task.getResult().getList().toJSONString(), ShowMember.class);
                    // Counts the rows in this response, not a server total. For example, a
                    // response with 20 rows sets members to 20.
                    int count = fansList == null ? 0 : fansList.size();
                    // An empty list replaces the white background set during setup.
                    if (count <= 0)
                        listView.setBackgroundResource(R.color.grey_bg);
                    headBean.setMembers(count);
                    JSONObject json = JSON.parseObject(task.getResult().plain());
                    //圈主和管理员
                    if(json.get("master") instanceof JSONArray) {
                        if (json.getJSONArray("master").size() > 0 || json.getJSONArray("manager").size() > 0) {
                            //管理员
                            List<ShowMember> managers = JSON.parseArray(task.getResult().json().getJSONArray("manager").toJSONString(), ShowMember.class);
                            boolean objectIsArrayNotEmpty = managers != null && managers.size() > 0;
                            if (objectIsArrayNotEmpty) {
                                for (int k = 0; k < managers.size(); k++) {
                                    // Each manager takes its circle id from the first member row,
                                    // and only when there is one. Otherwise the id is left as
                                    // parsed.
                                    if (count > 0) managers.get(k).setCircleId(fansList.get(0).getCircleId());
                                    managers.get(k).setManager(true);
                                    // Flags are copied only when isEditAdmin is true, which the
                                    // builder sets only for the master.
                                    if (isEditAdmin) {
                                        managers.get(k).setEditDelete(isEditDelete);
                                        managers.get(k).setEditAdmin(isEditAdmin);
                                    }
                                    // An array-shaped master gives no master id, so managers get
                                    // -1.
                                    managers.get(k).setMasterId(-1);
                                }
                            }
                            headBean.setManager(managers);
                        }
                    }
                    if(json.get("master") instanceof JSONObject) {
                        if (JSON.parseObject(json.getString("master")).size() > 0 || json.getJSONArray("manager").size() > 0) {
                            // Stays -1 when the master object is empty.
                            int masterUserId = -1;
                            //圈主非空
                            if(JSON.parseObject(json.getString("master")).size() > 0){
                                ShowMember master = task.getResult().json().getObject("master", ShowMember.class);
                                headBean.setMaster(master);
                                // The master is replaced only when present, so an earlier master
                                // stays in headBean otherwise.
                                masterUserId = master.getUserId();
                            }
                            //管理员
                            List<ShowMember> managers = JSON.parseArray(task.getResult().json().getJSONArray("manager").toJSONString(), ShowMember.class);
                            boolean objectIsArrayNotEmpty = managers != null && managers.size() > 0;
                            if (objectIsArrayNotEmpty) {

                                for (int k = 0; k < managers.size(); k++) {
                                    if (count > 0) managers.get(k).setCircleId(fansList.get(0).getCircleId());
                                    managers.get(k).setManager(true);
                                    if (isEditAdmin) {
                                        managers.get(k).setEditDelete(isEditDelete);
                                        managers.get(k).setEditAdmin(isEditAdmin);
                                    }
                                    managers.get(k).setMasterId(masterUserId);
                                }
                            }
                            headBean.setManager(managers);
                        }
                    }
                    // The header is redrawn after every successful first load in circle mode, even
                    // when neither master branch matched.
                    businessHeadDataView.setData(headBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed only in circle mode, because only setDataCirlceList registers
        // it.
        if (bus != null && !hasFid) {
            bus.unregisterListener("businessManagerChange", this.getClass().getSimpleName());
        }
    }
}
