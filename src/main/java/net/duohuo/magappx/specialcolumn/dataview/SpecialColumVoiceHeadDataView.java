/*
 * Fills the header of an audio item from a JSON object: the cover, title and author name, and then
 * either a price button or player controls whose previous and next arrows are enabled only when a
 * neighbouring audio id exists. The click handlers read back the data last bound through
 * getData(). The name opens the author's home. Buy first requires login, then either follows a
 * column link or calls the purchase API and notifies the refresh callback. The arrows pass the
 * neighbour's id to the registered listener, so the owner must set the callback and listener
 * before taps can have any effect.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.UserApi;

public class SpecialColumVoiceHeadDataView extends DataView<JSONObject> {

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(butterknife.R.id.title)
    TextView titleV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.begin_time)
    TextView beginTime;

    @BindView(R.id.all_time)
    TextView allTimeV;

    @BindView(net.duohuo.core.R.id.up)
    ImageView upV;

    @BindView(R.id.play)
    ImageView playV;

    @BindView(R.id.next_icon)
    ImageView nextIconV;

    @BindView(R.id.play_layout)
    View playLayoutV;

    @BindView(R.id.buy_layout)
    View buyLayoutV;

    @BindView(R.id.buy)
    TextView buyV;

    /**
     * Notified after a login started from onBuy and after a successful content purchase, so the
     * owner can reload the data; when it is null, both events pass silently.
     */
    SpecialColumnTextHeadDataView.BuyRefreshCallback buySucessCallback;

    public void setBuySucessCallback(SpecialColumnTextHeadDataView.BuyRefreshCallback buySucessCallback) {
        this.buySucessCallback = buySucessCallback;
    }

    @Override
    public void bindView(JSONObject data) {
        // The cover size is fixed at 144 by 104 dp, converted to pixels for the screen density
        // before the image loads.
        picV.setWidthAndHeight(IUtil.dip2px(getContext(), 144), IUtil.dip2px(getContext(), 104));
        picV.loadView(SafeJsonUtil.getString(data, "pic_cover"), R.color.image_def);
        titleV.setText(SafeJsonUtil.getString(data, "title"));
        nameV.setText(SafeJsonUtil.getString(data, "user.name"));
        // has_buy == -1: not bought yet, show the buy button instead of the player
        if (SafeJsonUtil.getInteger(data, "has_buy") == -1) {
            playLayoutV.setVisibility(View.GONE);
            buyLayoutV.setVisibility(View.VISIBLE);
            buyV.setText(SafeJsonUtil.getString(data, "price_str"));
        } else {
            playLayoutV.setVisibility(View.VISIBLE);
            buyLayoutV.setVisibility(View.GONE);
            JSONObject audioAround = SafeJsonUtil.getJSONObject(data, "audio_around");
            // An empty id means there is no earlier track, so the arrow gets the alternative
            // drawable and setClickable(false) keeps taps away from changeClick.
            if(TextUtils.isEmpty(SafeJsonUtil.getString(audioAround,"pre_id"))) {
                upV.setClickable(false);
                upV.setImageResource(R.drawable.paycolumn_audio_front_f);
            }else{
                upV.setClickable(true);
                upV.setImageResource(R.drawable.paycolumn_audio_front_n);
            }
            // The next arrow follows the same rule as the previous one, using suf_id instead of
            // pre_id.
            if(TextUtils.isEmpty(SafeJsonUtil.getString(audioAround,"suf_id"))) {
                nextIconV.setClickable(false);
                nextIconV.setImageResource(R.drawable.paycolumn_audio_next_f);

            }else{
                nextIconV.setClickable(true);
                nextIconV.setImageResource(R.drawable.paycolumn_audio_next_n);

            }
        }

    }

    boolean isRead = false;

    public SpecialColumVoiceHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_voicecouser_head, null));

    }

    @OnClick(R.id.name)
    public void toUserHome() {
        // The user id comes from the data last passed to bindView, so this only works after a
        // bind.
        UrlSchemeProxy.userHome(getContext()).userId(SafeJsonUtil.getString(getData(), "user.user_id")).go();
    }

    @OnClick(R.id.buy)
    public void onBuy() {
        // A logged-out user only gets the login flow, and its callback refreshes instead of
        // resuming the purchase, so the user has to tap buy again.
        if (!UserApi.checkLogin()) {
            UserApi.afterLogin(((Activity) getContext()), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (buySucessCallback != null) {
                        buySucessCallback.onRefresh();
                    }
                }
            });
            return;
        }
        // buy_type picks the path: column navigates, content calls the API, and any other value,
        // including a missing one, does nothing.
        String buyType = SafeJsonUtil.getString(getData(), "buy_type");
        if ("column".equals(buyType)) {
            // column_link is read through get() rather than from the bound JSON, and a null or
            // empty value means no navigation.
            if (!(get("column_link") == null) && !TextUtils.isEmpty(get("column_link").toString())) {
                UrlScheme.toUrl(getContext(), get("column_link").toString());
            }
        } else if ("content".equals(buyType)) {
            // The content purchase sends the bound item's id as the id parameter of a GET request.
            Net request = Net.url(API.SpecialColumn.buyContent);
            request.param("id", SafeJsonUtil.getString(getData(), "id"));
            request.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // The buy layout stays visible after success until the owner binds new data
                    // through the refresh callback.
                    if (result.success()) {
                        if (buySucessCallback != null) {
                            buySucessCallback.onRefresh();
                        }
                    } else {
                        // 200001: balance too low, offer to recharge
                        if ("200001".equals(result.code())) {
                            Ioc.get(IDialog.class).showDialog(SpecialColumVoiceHeadDataView.this.getContext(), "提示", "当前余额不足，充值后才能继续购买，是否去充值？", "取消", "充值", new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    // -1: the confirm button
                                    if (which == -1) {
                                        UrlScheme.toUrl(SpecialColumVoiceHeadDataView.this.getContext(), API.SpecialColumn.recharge);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.next_icon, net.duohuo.core.R.id.up})
    public void changeClick(View v) {
        SafeJsonUtil.getJSONArray(getData(), "audio_list");
        String musicId = "";
        // The tapped view decides which neighbour id is read, and any other view leaves musicId
        // empty.
        if (v.getId() == net.duohuo.core.R.id.up) {
            musicId = SafeJsonUtil.getString(getData(),"audio_around.pre_id");
            LogUtil.i("VoiceHead", "upId: " + musicId);

        } else if (v.getId() == R.id.next_icon) {
            musicId = SafeJsonUtil.getString(getData(),"audio_around.suf_id");
            LogUtil.i("VoiceHead", "nextId: " + musicId);
        }
        // Nothing is dispatched without a listener or when the neighbour id is empty, such as when
        // a click arrives while no neighbour exists.
        if (onchangeMusicListener != null && !TextUtils.isEmpty(musicId)) {
            onchangeMusicListener.onchangeMusicListener(musicId);
        }

    }

    public void setOnchangeMusicListener(OnchangeMusicListener onchangeMusicListener) {
        this.onchangeMusicListener = onchangeMusicListener;
    }

    OnchangeMusicListener onchangeMusicListener;

    /**
     * Receives the id of the neighbouring audio the user asked to switch to.
     */
    public interface OnchangeMusicListener {
        public void onchangeMusicListener(String musicId);
    }

    @OnClick(R.id.play)
    public void playClick() {
    }

    private void iniMediaPlayerFile(String audio_url) {
    }
}
