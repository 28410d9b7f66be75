package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.JsSharePopWindow;

/**
 * The share card a web page asks for by link: the card (head picture, tips, QR code of linkUrl) with its
 * share and save buttons, as JsSharePopWindow draws it; closing the card closes the screen. mShareStr,
 * when given, is the page's whole share json; the other extras fill in what it lacks.
 */
@SchemeName("jsCallNativeShareCard")
public class JsCallNativeShareCardActivity extends MagBaseActivity {

    @Extra
    String naviTitle;
    @Extra
    String tips;
    @Extra
    String topicHeadBgUrl;
    @Extra
    String linkUrl;
    @Extra
    String des;
    @Extra
    String mShareStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNavigatorBar(false);
        setContentView(R.layout.share_card_blank_activity);
        JSONObject share = SafeJsonUtil.parseJSONObject(mShareStr);
        if (share == null) {
            share = new JSONObject();
        }
        putIfAbsent(share, "naviTitle", naviTitle);
        putIfAbsent(share, "title", tips);
        putIfAbsent(share, "pic", topicHeadBgUrl);
        putIfAbsent(share, "url", linkUrl);
        putIfAbsent(share, "description", des);
        putIfAbsent(share, "platform", "ALL");
        final String json = JSON.toJSONString(share);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                JsSharePopWindow card = new JsSharePopWindow(getActivity(), json);
                card.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
                card.show(getActivity());
            }
        });
    }

    private static void putIfAbsent(JSONObject share, String key, String value) {
        if (TextUtils.isEmpty(share.getString(key)) && !TextUtils.isEmpty(value)) {
            share.put(key, value);
        }
    }
}
