/*
 * Shows a dialog-style screen for opening a received red packet. It takes a JSON string extra,
 * infos, carrying the sender's head, name, description, id, key, user_id, group_id and msgId,
 * which onCreate parses while sliding the box into view. Tapping open spins the button and posts a
 * receive request. On success it marks the message as received, notifies the static onCallBack,
 * and branches on the numeric data field: go to the detail page (with or without returning a
 * result) or show that none are left. finish clears onCallBack, so a callback serves one screen
 * only.
 */
package net.duohuo.magappx.main.user.tool;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.LyeahActivity;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

public class RedPackOpenActivity extends LyeahActivity {
    @BindView(R.id.head)
    SimpleDraweeView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.open)
    View openV;
    @BindView(R.id.subtitle)
    TextView subtitleV;

    @BindView(R.id.detail)
    TextView detailV;

    @BindView(R.id.box)
    RelativeLayout box;

    /**
     * Filled from the launching intent by ProxyTool.inject, which runs in onCreate before the
     * value is parsed.
     */
    @Extra
    String infos;

    JSONObject redPackInfo;


    public interface OnopenCallback {
        public void onOpen();
    }

    /**
     * Static, so the caller sets it before starting this screen. finish resets it to null.
     */
    public static OnopenCallback onCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_pack_open_activity);
        ButterKnife.bind(this);
        ProxyTool.inject(this);
        // The box starts 400dp below its place and slides up over 200ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(box, "translationY", new float[]{IUtil.dip2px(this, 400), 0});
        animator.setDuration(200);
        animator.start();

        redPackInfo = JSONObject.parseObject(infos);
        headV.setImageURI(redPackInfo.getString("user_head"));
        nameV.setText(redPackInfo.getString("user_name"));
        desV.setText(redPackInfo.getString("des"));
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade.
        overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
        if(onCallBack!=null){
            onCallBack = null;
        }
    }

    @OnClick(R.id.open)
    public void onClick() {
        // Each turn takes 500ms and repeats 100 times, so the button keeps spinning while the
        // request is pending. It is stopped only after a successful response.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(openV, "rotationY", new float[]{0, 360});
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(100);
        objectAnimator.start();
        Net request = Net.url("http://app.community-portal.example/mag/operative/v1/redPacket/receiveRedPacket");

        // send_userid is user_id with the chat user prefix removed, leaving the bare id the server
        // expects.
        request.param("id", redPackInfo.getString("id"))
                .param("key", redPackInfo.getString("key"))
                .param("send_userid", SafeJsonUtil.getString(redPackInfo, "user_id").replace(MagappChatCore.user_prefix, ""))
                .param("group_id", SafeJsonUtil.getString(redPackInfo, "group_id"));

        request.post(new Task<Result>() {
            @Override
            public void onResult(Result ret) {

                if (ret.success()) {
                    if (onCallBack != null) {
                        onCallBack.onOpen();
                    }
                    String msgId = redPackInfo.getString("msgId");

                    // The received state is saved for any successful response, whatever the value
                    // of data.
                    Ioc.get(SharedPreferencesUtil.class).setReceiveState(msgId, true);
                    // data: 1 = received, -1 = go to detail page, 0 = none left
                    if (Integer.valueOf(ret.get("data").toString()) == 1) {
                        // Reuses the launching intent and adds a detail link to infos, so the
                        // caller gets the updated JSON back with RESULT_OK before the detail page
                        // opens.
                        Intent owner = getIntent();
                        redPackInfo.put("link", "http://app.community-portal.example/mag/operative/v1/redPacket/redpacket?id=" + redPackInfo.getString("id"));
                        owner.putExtra("infos", redPackInfo.toJSONString());
                        setResult(Activity.RESULT_OK, owner);
                        UrlScheme.toUrl(RedPackOpenActivity.this, "http://app.community-portal.example/mag/operative/v1/redPacket/redpacket?id=" + redPackInfo.getString("id"));
                        finish();
                    } else if (Integer.valueOf(ret.get("data").toString()) == -1) {

                        UrlScheme.toUrl(RedPackOpenActivity.this, "http://app.community-portal.example/mag/operative/v1/redPacket/redpacket?id=" + redPackInfo.getString("id"));
                        finish();
                    } else if (Integer.valueOf(ret.get("data").toString()) == 0) {
                        // Keeps the screen open, replaces the open button with the detail link,
                        // and changes the text to "none left".
                        subtitleV.setVisibility(View.INVISIBLE);
                        desV.setText("手慢了，红包派完了");
                        detailV.setVisibility(View.VISIBLE);
                        openV.setVisibility(View.GONE);
                    }

                    objectAnimator.cancel();
                }
            }
        });

    }

    /**
     * Opens the packet's detail page and closes this screen.
     */
    @OnClick(R.id.detail)
    public void toDetail() {
        UrlScheme.toUrl(this, "http://app.community-portal.example/mag/operative/v1/redPacket/redpacket?id=" + redPackInfo.getString("id"));
        finish();
    }

    /**
     * Tapping either the close button or the box closes the screen.
     */
    @OnClick({R.id.close,R.id.box})
    public void onClose(View view) {
        finish();
    }

    @OnClick(R.id.title)
    public void onClick(View view) {
    }
}
