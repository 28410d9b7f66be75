/*
 * Lets the user send a join request with a reason to a chat group, using the extras that the proxy
 * injects. onCreate shows how many groups the user may join against how many they have already
 * applied to. Tapping send checks that the reason is not empty. Groups flagged as poster groups
 * first ask the user to share the group poster, and the request is posted only after the share
 * screen returns RESULT_OK. A successful request either shows a "waiting for audit" screen or
 * opens the group chat and fires "apply_add_group", which this screen listens for so that it can
 * close itself.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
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
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.openimui.chat.ChatView;

@SchemeName("groupAddApply")
//加入圈子发送验证消息
public class GroupAddApplyActivity extends MagBaseActivity {

    @BindView(R.id.content)
    EditText contentV;
    @BindView(net.duohuo.magapp.R.id.tips)
    TextView tipsV;
    @Extra
    String needAudit;
    @Extra
    String groupid;
    @Extra
    String id;
    @Extra
    String posterPicUrl;
    @Extra
    String isPoster;

    @Extra
    String joinGroupCount;
    @Extra
    String userCanJoinMax;
    @Extra
    String posterIsDefault;
    @Extra
    String name;


    @Inject
    EventBus bus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.group_add_apply_activity);
        setTitle("申请进群");
        // Both counts are plain strings joined into the text. For example, userCanJoinMax "5" and
        // joinGroupCount "2" read as "5 groups allowed, 2 applied". A missing extra prints as
        // "null".
        tipsV.setText("您一共可以加入"+ userCanJoinMax+"个群组，当前已申请加入"+ joinGroupCount+"个");
    }

    @OnClick(net.duohuo.magapp.R.id.send_apply)
    public void onClick( ) {
        // TextUtils.isEmpty only rejects a zero-length text, so a reason made only of spaces
        // passes this check and is sent.
        if(TextUtils.isEmpty(contentV.getText().toString())){
            showToast("内容不可为空！");
            return;
        }
        // When isPoster is true, applyChat is not called here. It runs from onActivityResult once
        // the share screen opened with code_chat_qr_share comes back with RESULT_OK, and it does
        // not run on cancel.
        if (SafeJsonUtil.getBoolean(isPoster)) {
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "分享群聊名片，加入群聊", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        UrlSchemeProxy.groupShareQRcode(getActivity())
                                .groupid(groupid)
                                .qrcode_url(posterPicUrl)
                                .posterIsDefault(posterIsDefault)
                                .fromAddApply("1")
                                .goForResult(IntentUtils.code_chat_qr_share);
                    }

                }
            }).show();
        }else {
            // Groups without a poster send the request straight away.
            applyChat();
        }



    }

    /**
     * Posts the group's id and the current text of the reason field. The reason is read again at
     * send time, so a request made after the share screen returns uses whatever the field holds
     * then.
     */
    public void applyChat() {
        Net request = Net.url(API.Chat.applyChatGroup);
        request.param("id", id);
        request.param("reason",contentV.getText().toString());
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // needAudit decides the outcome. Audited groups show a confirmation screen and
                    // leave this one open. Open groups go directly into the chat.
                    if (SafeJsonUtil.getBoolean(needAudit)) {
                        UrlSchemeProxy.sendApply(getActivity()).content("入群申请已发送").des("请耐心等待管理员审核通过").go();

                    } else {
                        // ChatView is opened with groupid, not id, along with a group flag and the
                        // group name. After that, "apply_add_group" is fired so the listener
                        // registered in onResume finishes this screen.
                        Intent intent=new Intent(getActivity(), ChatView.class);
                        intent.putExtra("id", groupid);
                        intent.putExtra("group",true);
                        intent.putExtra("name",name);
                        getActivity().startActivity(intent);
                        Ioc.get(EventBus.class).fireEvent("apply_add_group");
                    }

                } else {
                    // When the request fails, the server's message is shown and the user stays on
                    // the form.
                    showToast(result.msg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is keyed by the simple class name and is active only between onResume and
        // onStop. An "apply_add_group" event fired while the screen is stopped will not close it.
        bus.registerListener("apply_add_group", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering with the same event name and key removes exactly the listener added in
        // onResume.
        bus.unregisterListener("apply_add_group",getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling the share screen sends
        // nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == IntentUtils.code_chat_qr_share) {
            applyChat();
        }
    }

}
