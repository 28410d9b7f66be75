/*
 * Shows one group chat's details and actions, reached through the "groupchatdetail" scheme with a
 * "chatterid" extra. onCreate runs initView, initData and then the event registration, in that
 * order. initView reads the chat id and ties the notify and top toggles to the local conversation.
 * initData fetches the group info and stores the role flags, server group id, audit setting and QR
 * code address. The click handlers use those fields, so before the response arrives they see false
 * or null and either guard or act with those values. A listener on "announcementSend" returns a
 * new announcement to the caller and closes the screen; onDestroy unregisters it.
 */
package net.duohuo.magappx.openimui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.activity.group.GroupManageAcitivity;
import net.duohuo.magappx.chat.activity.group.JoinGroupApplysActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("groupchatdetail")
public class GroupDetailActivity extends MagBaseActivity {

    @BindView(R.id.group_announcement)
    TextView groupAnnouncement;
    @BindView(R.id.add_group_number)
    TextView addGroupNumber;
    @BindView(R.id.apply_text)
    TextView applyText;
    @BindView(R.id.group_manage)
    LinearLayout groupManageView;
    @BindView(R.id.group_announcement_layout)
    LinearLayout groupAnnouncementLayout;
    @BindView(R.id.dissolution_group)
    TextView dissolutionGroup;

    /**
     * group_id is the chat id from the intent, used for the conversation, the info request, the
     * announcement and QR screens; maggroupId is the server's "group_id" from the info response,
     * used for applications, management, reports, dismiss and quit.
     */
    String group_id;
    boolean is_master;
    boolean isManager;
    String maggroupId;
    String need_audit;
    String qrcodeUrl;
    @BindView(R.id.group_members)
    TextView groupMembers;
    @BindView(R.id.group_notify_tb)
    ToggleButton groupNotifyTb;
    @BindView(R.id.group_top_chat)
    ToggleButton topChat;

    @BindView(R.id.group_member_layout)
    RelativeLayout groupMemberLayout;
    AppPreference appPreference;
    boolean isTopChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        appPreference = Ioc.get(AppPreference.class);
        // Any exception from initView shows a "parameters wrong" toast and calls finish; execution
        // then continues to initData and the event registration below, since finish does not
        // return early.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("参数有误");
            finish();
        }
        initData();
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        // The listener is keyed by this class name, and onDestroy removes it with the same key. On
        // an event it copies the first param's string into the launching intent as "announcement",
        // sets RESULT_OK and finishes, so the opener receives the new text as the activity result.
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                Intent intent = getIntent();
                intent.putExtra("announcement", event.getParams()[0].toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }

    private void initData() {
        // Sends the chat id as "groupid" with caching on and no progress dialog; only a successful
        // result updates the screen, otherwise views keep their layout defaults and the role
        // fields stay false.
        Net net = Net.url("http://app.example/mag/easemob/ChatGroups/getChatGroupInfo");
        net.param("groupid", group_id);
        net.cache();
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = result.getData();
                    is_master = data.getBoolean("is_master");
                    isManager = data.getBoolean("is_manager");

                    // An empty or absent announcement shows the "no announcement yet" placeholder
                    // instead of a blank line.
                    if (TextUtils.isEmpty(data.getString("announcement"))) {
                        groupAnnouncement.setText("暂无公告");
                    } else {
                        groupAnnouncement.setText(data.getString("announcement"));
                    }
                    groupMembers.setText(data.getString("members_number"));
                    maggroupId = data.getString("group_id");
                    need_audit = data.getString("need_audit");
                    qrcodeUrl = data.getString("qrcode_url");
                    // The owner sees "dissolve group" and the manage row; everyone else, managers
                    // included, sees "leave group chat" and no manage row.
                    dissolutionGroup.setText(is_master ? "解散该群" : "退出群聊");
                    groupManageView.setVisibility(is_master ? View.VISIBLE : View.GONE);
                    // Owners and managers get the application row with a count badge: apply_count
                    // 0 hides the badge, 3 shows it reading "3". Other members lose the whole
                    // application row.
                    if (is_master || isManager) {
                        applyText.setText("入群申请");
                        if (data.getInteger("apply_count") <= 0) {
                            addGroupNumber.setVisibility(View.GONE);
                        } else {
                            addGroupNumber.setVisibility(View.VISIBLE);
                        }
                        addGroupNumber.setText(data.getInteger("apply_count") + "");
                    } else {
                        findViewById(R.id.group_dispose).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.group_member_layout)
    void onclick() {
        // Passes both ids and both role flags, so the member list screen can decide what the
        // current user may do.
        Intent intent = new Intent();
        intent.setClass(this, GroupListInfoActivity.class);
        intent.putExtra("groupId", group_id);
        intent.putExtra("isManager", isManager);
        intent.putExtra("is_master", is_master);
        intent.putExtra("id", maggroupId);
        startActivity(intent);
    }

    @OnClick(R.id.group_announcement_layout)
    void click() {
        //群公告
        UrlSchemeProxy.groupAnnouncement(this).group_id(group_id).go();
    }

    @OnClick(R.id.group_qrcode)
    public void groupQRcodeClick() {
        //群二维码
        UrlSchemeProxy.groupQRcode(getActivity()).groupid(group_id).qrcode_url(qrcodeUrl).go();
    }

    @OnClick(R.id.group_dispose)
    public void groupRisposeClick() {
        //入群申请
        addGroupNumber.setVisibility(View.GONE);
        if (TextUtils.isEmpty(maggroupId)) {
            return;
        }
        // The role check repeats the visibility rule from initData, so the application list opens
        // only for owners or managers.
        if (is_master || isManager) {
            Intent intent = new Intent(this, JoinGroupApplysActivity.class);
            intent.putExtra("groupId", maggroupId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.group_report)
    public void groupReportClick() {
        //群聊举报
        JSONObject jsonObject = new JSONObject();
        // The report form posts its text under "des", along with this JSON: type 10, type_value as
        // a JSON string carrying id 10, and the server group id as the reported target.
        jsonObject.put("type_value", "{\"id\":10}");
        jsonObject.put("toUserId", maggroupId);
        jsonObject.put("type", 10);
        UrlSchemeProxy.simple_edit(this).contentKey("des").title("群聊举报").url("http://app.example/mag/user/v1/User/userReport").commonJsonStr(jsonObject.toString()).go();
    }

    @OnClick(R.id.group_manage)
    public void groupManageClick() {
        //群的管理
        if (TextUtils.isEmpty(maggroupId)) {
            return;
        }
        Intent intent = new Intent(this, GroupManageAcitivity.class);
        intent.putExtra("groupId", maggroupId);
        intent.putExtra("need_audit", need_audit);
        intent.putExtra("longGroupId", group_id);
        startActivity(intent);
    }


    @OnClick(R.id.dissolution_group)
    public void dissolutionGroupClick() {
        // Owners confirm a dismiss request, everyone else a quit request. In both dialogs only the
        // value -1 sends the request. On success the screen fires "dissolveGroup" and finishes; on
        // failure it only shows a toast.
        if (is_master) {
            Ioc.get(IDialog.class).showDialog(this, "提示", "确定解散该群？", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == -1) {
                        Net net = Net.url(API.Chat.dismissGroups);
                        net.param("id", maggroupId);
                        net.get(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    showToast("解散成功");
                                    Ioc.get(EventBus.class).fireEvent("dissolveGroup");
                                    finish();
                                } else {
                                    showToast("解散失败");
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Ioc.get(IDialog.class).showDialog(this, "提示", "确定退出该群？", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == -1) {
                        Net net = Net.url(API.Chat.quitGroups);
                        net.param("id", maggroupId);
                        net.get(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    showToast("退出成功");
                                    Ioc.get(EventBus.class).fireEvent("dissolveGroup");
                                    finish();
                                } else {
                                    showToast("退出失败");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void initView() {
        // The conversation is looked up or created locally for this chat id, so both toggles work
        // on local state even before the server info arrives.
        group_id = getIntent().getStringExtra("chatterid");
        getNavigator().setTitle("群聊详情");
        MagappChatConversation conversation = MagappChatCore.getInstance().getConversationService().createConversatinIfNotExist(group_id, 2);
        // The initial state is set before the listener is attached, so opening the screen does not
        // send a do-not-disturb request.
        groupNotifyTb.setChecked(conversation.isNotice());
        groupNotifyTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                Net net = Net.url(API.Chat.noDisturbGroup);
                net.param("user_id", Ioc.get(UserPreference.class).userId);
                net.param("group_id", group_id);
                // "open" is sent as 1 when checked and -1 when unchecked. The local notice flag
                // changes only after server success; on failure the toggle stays flipped while the
                // conversation keeps its old state.
                net.param("open", b ? 1 : -1);
                net.get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            if (b) {
                                MagappChatCore.getInstance().getConversationService().setNotice(conversation);
                            } else {
                                MagappChatCore.getInstance().getConversationService().clearNotice(conversation);
                            }
                        }
                    }
                });
            }
        });
        // Unlike the notify toggle, this listener is attached before the initial setChecked below,
        // so opening with a conversation already on top passes through addTop once. Top changes
        // stay local and send no request.
        topChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MagappChatCore.getInstance().getConversationService().addTop(conversation);
                } else {
                    MagappChatCore.getInstance().getConversationService().removeTop(conversation);
                }
            }
        });
        topChat.setChecked(conversation.isTop());
    }

    private EventBus bus;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same name and key as in onCreate keeps later announcement events
        // from calling setResult or finish on a destroyed activity.
        bus.unregisterListener("announcementSend", getClass().getName());
    }
}
