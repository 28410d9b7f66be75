/*
 * Shows a card sent by another user, read from the JSON string extra "infos", and lets the viewer
 * receive it. onCreate parses that JSON into jo and fills the sender's avatar, name and
 * description. getTicket then reads jo for the request parameters. The server's answer decides
 * whether the caller gets a result, and the screen then closes and opens the card's detail view.
 */
package net.duohuo.magappx.main.user.tool;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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

public class TicketOpenActivity extends LyeahActivity {


    @BindView(R.id.head)
    SimpleDraweeView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.subtitle)
    TextView subtitleV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.box)
    LinearLayout box;

    @Extra(name="infos")
    String infos;
    JSONObject jo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ticket);
        ButterKnife.bind(this);
        ProxyTool.inject(this);

        // The box starts 400dp below its layout position and slides up to it over 200 ms.
        ObjectAnimator.ofFloat(box, "translationY", IUtil.dip2px(this,400),0).setDuration(200)
                .start();

        jo = JSON.parseObject(infos);
        headV.setImageURI(jo.getString("user_head"));
        nameV.setText(jo.getString("user_name"));
        desV.setText(jo.getString("des"));

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing uses the fade animations instead of the
        // default transition.
        overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }

    @OnClick(R.id.getticket)
    public void getTicket(){
        Net request = Net.url("http://app.site.example/mag/user/v1/Card/receiveCard");
        request.param("id", jo.getString("id"));
        // The chat user prefix is removed so that only the plain id is sent, so a value of the
        // prefix followed by "123" becomes "123".
        request.param("send_userid", SafeJsonUtil.getString(jo,"user_id")
                .replace(MagappChatCore.user_prefix,""));
        request.param("group_id", SafeJsonUtil.getString(jo,"group_id"));
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()){
                    // Remember that this message's card has been received
                    String msgId = jo.getString("msgId");
                    Ioc.get(SharedPreferencesUtil.class).setReceiveState(msgId,true);
                    // The data field is parsed as an integer. Only the value 1 returns RESULT_OK
                    // (-1) to the caller, with the original infos attached.
                    if (Integer.valueOf(result.get("data").toString()) == 1){
                        Intent intent = getIntent();
                        intent.putExtra("infos", infos);
                        setResult(-1,intent);
                    }
                }
                // Runs whether or not the request succeeded, so the card view opens for the same
                // id in every case.
                TicketOpenActivity.this.finish();
                UrlScheme.toUrl(TicketOpenActivity.this,"http://app.site.example/mag/user/v1/card/receiveCardView?id="+jo.getString("id"));
            }
        });

    }


}
