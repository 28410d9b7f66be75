/*
 * Group information page. The picture, name and introduction come from the extras and show at
 * once. A request for the group's details then fills in the member count and the join button text,
 * and keeps the reply in info. onJoin reads info to either open the chat or start a join
 * application. An "apply_add_group" event on the bus closes the page, and onDestroy removes that
 * listener.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.openimui.chat.ChatView;

/**
 * A group's home page (its picture, name, introduction and member count): a member goes into its chat,
 * anyone else applies to join; the page closes once the application is sent.
 */
@SchemeName("groupchatindex")
public class GroupChatHomePageActivity extends MagBaseActivity {

    /**
     * Id used to ask the server for this page; the chat itself is opened with the groupid field
     * from the reply.
     */
    @Extra
    String id;
    @Extra
    String name;
    @Extra
    String des;
    @Extra
    String picUrl;
    @Inject
    EventBus bus;

    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_name)
    TextView nameV;
    @BindView(R.id.cu_des)
    TextView desV;
    @BindView(R.id.cu_members)
    TextView membersV;
    @BindView(R.id.cu_join)
    TextView joinV;

    /**
     * Server reply with members_number, isjoin, groupid and the join limits; it stays null until
     * the request succeeds.
     */
    private JSONObject info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cu_group_home_activity);
        setTitle("群资料");
        headV.loadView(picUrl, R.color.image_def);
        nameV.setText(name);
        desV.setText(des);
        Net net = Net.url("http://app.example/mag/easemob/ChatGroups/getChatGroupInfo");
        net.param("id", id);
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    info = result.getData();
                    membersV.setText("成员 " + info.getString("members_number") + " 人");
                    // isjoin decides the button text here and the action taken in onJoin.
                    joinV.setText(info.getBooleanValue("isjoin") ? "进入群聊" : "申请加入");
                }
            }
        });
        // The listener is registered under the class's simple name, and onDestroy uses the same
        // key to remove it.
        bus.registerListener("apply_add_group", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });
    }

    @OnClick(R.id.cu_join)
    void onJoin() {
        // Taps before the details arrive, or after the request fails, do nothing.
        if (info == null) {
            return;
        }
        // Logged-out users are sent to log in first, and the tap has no other effect.
        if (!UserApi.checkLogin()) {
            UrlSchemeProxy.login(this).go();
            return;
        }
        if (info.getBooleanValue("isjoin")) {
            Intent intent = new Intent(this, ChatView.class);
            intent.putExtra("id", info.getString("groupid"));
            intent.putExtra("group", true);
            intent.putExtra("name", name);
            startActivity(intent);
            // The page closes after opening the chat, so going back skips it.
            finish();
        } else {
            // The join limits and audit flag from the reply are passed on to the application page;
            // when the application is sent, the "apply_add_group" event closes this page.
            UrlSchemeProxy.groupAddApply(this).id(id).groupid(info.getString("groupid")).name(name)
                    .needAudit(info.getString("need_audit")).userCanJoinMax(info.getString("user_can_join_max"))
                    .joinGroupCount(info.getString("join_group_count")).go();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("apply_add_group", getClass().getSimpleName());
    }
}
