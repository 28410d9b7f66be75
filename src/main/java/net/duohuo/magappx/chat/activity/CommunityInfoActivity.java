/*
 * Shows a community assistant's detail page. On create it requests the assistant's details by the
 * assistantId extra and, on success, fills the avatar, name, description and entry button label
 * from the response data. The history button opens CommunityHistoryActivity for the same
 * assistant, and the entry button just closes this screen.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * 社区助手详情
 */
@SchemeName("communityInfo")
public class CommunityInfoActivity extends MagBaseActivity {
    @BindView(R.id.assistantHead)
    FrescoImageView assistantHeadV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.go)
    TextView goV;

    /**
     * Taken from the launching intent; sent as the "id" request parameter and passed on to the
     * history screen.
     */
    @Extra
    String assistantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_info);
        setTitle("详情");
        Net request = Net.url(API.Chat.assistantDetailInfo);
        request.param("id", assistantId);
        // Loads without a progress dialog; if the request fails, the views keep their layout
        // defaults.
        request.showProgress(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    bindView(result.getData());

                }
            }
        });
    }


    @OnClick(R.id.history)
    public void toHistory(View view){
        Intent it = new Intent(getActivity(), CommunityHistoryActivity.class);
        it.putExtra("assistantId", assistantId);
        startActivity(it);
    }

    private void bindView(JSONObject data) {
        assistantHeadV.loadView(data.getString("pic_url"), R.color.image_def, true);
        titleV.setText(data.getString("name"));
        desV.setText(data.getString("des"));
        // The button label joins the "enter" text with the assistant's name taken from the same
        // response.
        goV.setText("进入" + data.getString("name"));
    }

    @OnClick(R.id.go)
    public void goClick() {
        // Only closes this screen; no result is handed back to the caller.
        finish();
    }

}
