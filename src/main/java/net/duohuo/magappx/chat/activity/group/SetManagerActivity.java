/*
 * Shows a chat group's managers as a list loaded from the group managers endpoint, with a header
 * for the group master and a manager count, and a footer that opens AddGroupManagerActivity. Both
 * the first successful page load and every adapter data change rewrite the header's count label
 * against a limit of 10. The footer checks the same limit before opening the add screen. While the
 * activity is between onResume and onStop, an "add_group_manager" event on the bus reloads the
 * list.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.GroupSetManagerDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 管理员设置页面
 */
public class SetManagerActivity extends MagBaseActivity {


    /**
     * Both IDs arrive as intent extras; groupId goes into the list request, and both are passed on
     * when adding a manager.
     */
    @Extra
    String groupId;
    @Extra
    String longGroupId;
    DataPageAdapter adapter;
    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Header view kept as a field so the load callback can fill in the master's details once data
     * arrives.
     */
    View headV;
    TextView managerV;
    @Inject
    EventBus bus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_manager);

        headV = LayoutInflater.from(getActivity()).inflate(R.layout.header_set_manager, null);
        managerV = headV.findViewById(R.id.manager);

        listView.addHeaderView(headV);
        setTitle("管理员设置");
        // Each row is parsed into a GroupMemberBean and drawn by GroupSetManagerDataView; groupId
        // is sent as the request's "id" parameter.
        adapter = new DataPageAdapter(getActivity(), "http://app.forum.example/mag/easemob/ChatGroups/getGroupsManagerInfo", GroupMemberBean.class, GroupSetManagerDataView.class);
        adapter.param("id",groupId);
        adapter.set("group_id",groupId);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // The master block and server count come with the first page, so later pages and
                // failed loads leave the header as it is.
                if(page==1&&task.getResult().success()){
                    JSONObject headJo = task.getResult().json().getJSONObject("masterUser");
                    if(headJo!=null){
                        FrescoImageView headVi = headV.findViewById(R.id.head);
                        FrescoImageView headTagV = headV.findViewById(R.id.head_tag);
                        headVi.asCircle(IUtil.dip2px(getActivity(),5));
                        headVi.loadView(headJo.getString("head"), R.color.image_def,true);
                        // The certification badge is shown only when the master has a
                        // cert_pic_url; otherwise it is hidden.
                        if(TextUtils.isEmpty(headJo.getString("cert_pic_url"))){
                            headTagV.setVisibility(View.GONE);
                        }else{
                            headTagV.setVisibility(View.VISIBLE);
                            headTagV.loadView(headJo.getString("cert_pic_url"), R.color.image_def);
                        }
                        ((TextView)headV.findViewById(R.id.name)).setText(headJo.getString("name"));
                        // Uses the server's manager_count field, for example "管理员（3/10)" when
                        // three managers exist.
                        managerV.setText("管理员（"+task.getResult().json().getString("manager_count")+"/10)");
                        headV.findViewById(R.id.masterlayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the master's user home page, using the user_id from the
                                // same masterUser JSON.
                                UrlSchemeProxy.userHome(getActivity()).userId(headJo.getString("user_id")).go();
                            }
                        });
                    }else{
                        ((View)headV.findViewById(R.id.master)).setVisibility(View.GONE);
                        ((View)headV.findViewById(R.id.masterlayout)).setVisibility(View.GONE);
                    }
                }
            }
        });
        adapter.singlePage();
        adapter.next();
        listView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // After each data change the label is recomputed from the adapter's row count, so
                // a refreshed list of 4 rows shows 4/10.
                managerV.setText("管理员（"+adapter.getCount()+"/10)");
            }
        });

        View footerV = LayoutInflater.from(this).inflate(R.layout.footer_set_manager_add,null);
        footerV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add screen is allowed only below 10 rows: 9 managers opens it, while
                // 10 shows the limit toast.
                if (adapter.getCount() < 10) {
                    final Intent intent = new Intent(getActivity(), AddGroupManagerActivity.class);
                    intent.putExtra("longGroupId", longGroupId);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                } else {
                    showToast("最多添加10个管理员");
                }
            }
        });
        listView.addFooterView(footerV);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered under the activity's simple class name, the same key onStop uses to remove
        // it; the handler reloads the list so a manager added elsewhere appears.
        bus.registerListener("add_group_manager", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener so a stopped screen no longer refreshes on new manager events.
        bus.unregisterListener("add_group_manager",getClass().getSimpleName());
    }
}
