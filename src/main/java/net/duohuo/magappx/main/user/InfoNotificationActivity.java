/*
 * Shows and edits the user's notification settings. onCreate fetches eight per-type settings from
 * the server and checks each toggle whose value is 1. Each time the screen starts, setState
 * reloads the three locally kept toggles: main push from the "push" preferences, private chat from
 * SharedPreferencesUtil and weather from AppPreference. Each tap saves the local value before
 * acting elsewhere. Main push enables or disables the PushAgent, weather adds or removes the
 * "weather" tag, and private chat calls the no-disturb API. The other eight toggles send their
 * view tag as the setting code, with status "1" or "0".
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

@SchemeName("infoNotification")
public class InfoNotificationActivity extends MagBaseActivity {

    @BindView(R.id.info_push)
    ToggleButton infoPushV;

    @BindView(R.id.weather_notify)
    ToggleButton weatherNotify;

    @BindView(R.id.comment_notify)
    ToggleButton commentNotify;

    @BindView(R.id.attention_notify)
    ToggleButton attentionNotify;

    @BindView(R.id.at_notify)
    ToggleButton attNotify;

    @BindView(R.id.praice_notify)
    ToggleButton praiceNotify;

    @BindView(R.id.friend_notify)
    ToggleButton friendNotify;

    @BindView(R.id.chatapply_notify)
    ToggleButton chatapplyNotify;

    @BindView(R.id.group_notify)
    ToggleButton groupNotify;

    @BindView(R.id.money_notify)
    ToggleButton moneyNotify;

    @BindView(R.id.privacy_chat)
    ToggleButton privacyChatV;

    /**
     * Opened in onCreate, which runs before onStart, so setState can read it. It holds only the
     * "notify" flag for the main push toggle.
     */
    private SharedPreferences noticePreference;

    @Inject
    AppPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_notification);
        noticePreference = getSharedPreferences("push", Context.MODE_MULTI_PROCESS);
        // If this request fails, the eight server toggles keep their layout state. Example: data
        // {"comment":1,"focus":0} checks commentNotify and leaves attentionNotify unchecked.
        Net.url("http://app.sample-host.example/mag/user/v2/userNotify/notifySettingGet").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject object = result.getData();
                    commentNotify.setChecked(SafeJsonUtil.getInteger(object, "comment") == 1);
                    attentionNotify.setChecked(SafeJsonUtil.getInteger(object, "focus") == 1);
                    attNotify.setChecked(SafeJsonUtil.getInteger(object, "at") == 1);
                    praiceNotify.setChecked(SafeJsonUtil.getInteger(object, "applaud") == 1);
                    friendNotify.setChecked(SafeJsonUtil.getInteger(object, "friend") == 1);
                    chatapplyNotify.setChecked(SafeJsonUtil.getInteger(object, "chat") == 1);
                    groupNotify.setChecked(SafeJsonUtil.getInteger(object, "chat_group") == 1);
                    moneyNotify.setChecked(SafeJsonUtil.getInteger(object, "money") == 1);
                }
            }
        });
        setDataNavi();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so the next
     * setState already sees the new value.
     */
    private void setPreference(boolean push) {
        SharedPreferences.Editor editor = noticePreference.edit();
        editor.putBoolean("notify", push);
        editor.apply();
    }

    /**
     * Runs every time the screen becomes visible again, so stored values changed while it was
     * hidden are shown fresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setState();
    }

    public void setState() {
        // Defaults to true, so a user who never touched the switch sees push as on.
        boolean on = noticePreference.getBoolean("notify", true);
        infoPushV.setChecked(on);
        privacyChatV.setChecked(Ioc.get(SharedPreferencesUtil.class).getChatNotify());
        weatherNotify.setChecked(preference.weatherPush);
    }

    private void setDataNavi() {
        // 设置标题
        setTitle("消息通知");
    }

    @OnClick(R.id.info_push)
    void infoPushClick() {
        // The ToggleButton has already flipped when this handler runs, so this is the new state
        // the user chose.
        boolean push = infoPushV.isChecked();
        setPreference(push);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Any exception from the push SDK is dropped. The "notify" flag saved above stays written
        // either way, and both callbacks ignore the outcome.
        try {
            if (push) {
                mPushAgent.enable(new IUmengCallback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
            } else {
                mPushAgent.disable(new IUmengCallback() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.weather_notify)
    void weatherPushClick() {
        boolean check = weatherNotify.isChecked();
        // The flag is committed before the tag call, so setState shows the new choice whatever the
        // tag update does.
        preference.weatherPush = check;
        preference.commit();
        PushAgent mPushAgent = PushAgent.getInstance(this);
        if (check) {
            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                }
            }, "weather");
        } else {
            mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                }
            }, "weather");
        }
    }

    @OnClick(R.id.privacy_chat)
    void privacyChatClick() {
        boolean check = privacyChatV.isChecked();
        Ioc.get(SharedPreferencesUtil.class).setChatNotify(check);
        Net net = Net.url(API.Chat.noDisturb);
        // The value is inverted: a checked toggle sends open=-1 and an unchecked one sends open=1.
        // The local flag has already been saved by then.
        net.param("open", check ? -1 : 1);
        net.get(new Task<Result>() {

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onResult(Result result) {
                // The outcome is evaluated and dropped, so neither success nor error changes the
                // toggle or tells the user.
                result.success();
            }
        });
    }

    /**
     * One handler serves eight toggles. Each view's tag must be a String, because it is cast and
     * sent as the setting code.
     */
    @OnClick({R.id.comment_notify, R.id.attention_notify, R.id.at_notify, R.id.praice_notify, R.id.friend_notify, R.id.chatapply_notify, R.id.group_notify, R.id.money_notify})
    void onChange(View v) {
        Net net = Net.url("http://app.sample-host.example/mag/user/v2/userNotify/notifySettingUpdate");
        net.param("code", (String) v.getTag());
        // Uses the same 1/0 encoding that onCreate reads back, where only 1 means checked.
        net.param("status", ((ToggleButton) v).isChecked() ? "1" : "0");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
            }
        });
    }
}
