/*
 * Shows a chat group's announcement and member count and lets the user open the group's
 * announcement page. onCreate sets the layout, posts the group id to the chat-group info endpoint,
 * and registers an "announcementSend" listener keyed by this class's name. When that event
 * arrives, the screen returns RESULT_OK with its launching intent and closes. onDestroy removes
 * the listener with the same event name and key, so both calls must keep matching values.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("groupDetail")
public class GroupDetailActivity extends MagBaseActivity {

    /**
     * Filled from the launch extra "group_id" as a string; the same value is sent as the request's
     * "groupid" parameter and passed on to the announcement page.
     */
    @Extra(name = "group_id")
    String group_id;
    private long groupId;
    private EventBus bus;

    @BindView(R.id.group_announcement)
    TextView groupAnnouncement;
    @BindView(R.id.group_members)
    TextView groupMembers;
    @BindView(R.id.group_notify_tb)
    ToggleButton groupNotifyTb;
    @BindView(R.id.group_announcement_layout)
    LinearLayout groupAnnouncementLayout;
    @BindView(R.id.group_member_layout)
    RelativeLayout groupMemberLayout;



    /**
     * Opens the announcement page through the URL scheme proxy with the same group id string this
     * screen was started with.
     */
    @OnClick(R.id.group_announcement_layout)
    void click(){
        //打开群公告页面
        UrlSchemeProxy.groupAnnouncement(this).group_id(group_id).go();
    }

    @OnClick(R.id.group_member_layout)
    void onclick(){

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        initView();
        initData();
        isManager = getIntent().getBooleanExtra("isManager", false);
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        // The listener is keyed by the class name, the same key onDestroy uses to remove it.
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                Intent intent = getIntent();

                // Hands back the intent that started this screen, marked RESULT_OK, so the caller
                // sees a successful result; finish then closes the detail screen.
                setResult(RESULT_OK,intent);
                finish();
                return false;
            }
        });
    }

    private void initView() {

    }

    private void initData() {
        //获取信息
        Net request = Net.url("http://app.community.example/mag/easemob/ChatGroups/getChatGroupInfo");
        request.param("groupid", group_id);
        request.cache();
        request.showProgress(false);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Only a successful result updates the views; on failure they keep their layout
                // text and nothing is shown here.
                if (result.success()) {
                    JSONObject data = result.getData();
                    // TextUtils.isEmpty is true for both a missing (null) and a blank
                    // announcement, so either case shows the "no announcement" placeholder
                    // instead.
                    if(TextUtils.isEmpty(data.getString("announcement"))){
                        groupAnnouncement.setText("暂无公告");
                    }else{
                        groupAnnouncement.setText(data.getString("announcement"));
                    }
                    // The member count is shown as the text the server returned, without parsing
                    // it as a number.
                    groupMembers.setText(data.getString("members_number"));
                }
            }
        });
    }

    Boolean isManager;
    int count;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same event name and key as the registration in onCreate; without this the bus would keep
        // a listener that refers to this finished activity.
        bus.unregisterListener("announcementSend",getClass().getName());
    }
}
