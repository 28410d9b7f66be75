package net.duohuo.magappx.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import butterknife.ButterKnife;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;

/**
 * A red packet to open: the closed packet shows who sent it and its words; "open" asks the site to
 * receive it (receiveRedPacket with the packet's params). The site decides: the packet opens showing
 * the amount (data {money}), or the details page opens (data 1 or -1), or the packet is gone (data 0).
 * Nothing is paid or received here by itself; a refused answer is shown as the site words it.
 */
public class RedPacketPopupWindow extends PopupWindow {

    public static final String RECEIVE = API.host + "/mag/operative/v1/redPacket/receiveRedPacket";
    public static final String RECORD = API.host + "/mag/operative/v1/redPacket/myRedPacket";

    public interface OnopenCallback {
        void onOpen();
    }

    View openV;
    View unopenLayoutV;
    View openLayoutV;
    TextView explainV;
    TextView recordV;
    FrescoImageView headV;
    TextView nameV;
    ImageView typeV;
    View moneylayoutV;
    TextView money;
    View statusV;
    View endV;
    TextView desV;

    protected final Activity activity;
    private final Map<String, Object> openParams;
    private final String detailUrl;
    private OnopenCallback onopenCallback;
    private ObjectAnimator opening;

    /**
     * @param openParams the params that identify the packet to the site
     * @param detailUrl  the page listing who received it
     */
    public RedPacketPopupWindow(Activity activity, String head, String name, String des, Map<String, Object> openParams, String detailUrl) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_red_packet_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        this.activity = activity;
        this.openParams = openParams;
        this.detailUrl = detailUrl;
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        headV.loadView(head, R.color.image_def, true);
        nameV.setText(name);
        desV.setText(TextUtils.isEmpty(des) ? "恭喜发财，大吉大利" : des);
    }

    public void setOnopenCallback(OnopenCallback onopenCallback) {
        this.onopenCallback = onopenCallback;
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** The open button: asks the site for the packet. */
    void onClick() {
        if (opening != null) {
            return;
        }
        opening = ObjectAnimator.ofFloat(openV, "rotationY", 0, 360).setDuration(500);
        opening.setRepeatCount(ObjectAnimator.INFINITE);
        opening.start();
        Net net = Net.url(RECEIVE);
        for (Map.Entry<String, Object> e : openParams.entrySet()) {
            net.param(e.getKey(), e.getValue());
        }
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                stopOpening();
                if (result.success()) {
                    if (onopenCallback != null) {
                        onopenCallback.onOpen();
                    }
                    showOpened(result.json().get("data"));
                }
            }

            @Override
            public void onError() {
                super.onError();
                stopOpening();
            }
        });
    }

    private void stopOpening() {
        if (opening != null) {
            opening.cancel();
            openV.setRotationY(0);
            opening = null;
        }
    }

    private void showOpened(Object data) {
        if (data instanceof JSONObject && ((JSONObject) data).containsKey("money")) {
            unopenLayoutV.setVisibility(View.GONE);
            openLayoutV.setVisibility(View.VISIBLE);
            money.setText(((JSONObject) data).getString("money"));
            explainV.setText(desV.getText());
            endV.setVisibility(View.GONE);
        } else if ("0".equals(String.valueOf(data))) {
            unopenLayoutV.setVisibility(View.GONE);
            openLayoutV.setVisibility(View.VISIBLE);
            moneylayoutV.setVisibility(View.GONE);
            statusV.setVisibility(View.GONE);
            explainV.setText(nameV.getText());
        } else {
            toDetail();
        }
    }

    /** A tap on the closed packet opens it; one on the opened packet keeps it shown. */
    void onClick(View view) {
        if (view == unopenLayoutV) {
            onClick();
        }
    }

    void toRecord() {
        UrlScheme.toUrl(activity, RECORD);
        dismiss();
    }

    void toDetail() {
        UrlScheme.toUrl(activity, detailUrl);
        dismiss();
    }

    void onClosed(View view) {
        dismiss();
    }
}
