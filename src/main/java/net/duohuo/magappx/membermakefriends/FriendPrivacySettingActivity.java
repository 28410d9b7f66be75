/*
 * Shows five privacy switches for the make-friends feature and keeps them in step with the server.
 * Initial values come from the JSON "info" extra, and each flag is stored as the string "1" or
 * "-1". Tapping a switch either records the new value and posts all five flags, or, when the
 * account lacks the privacy permission, forces the switch off and shows a membership popup.
 * Whenever the screen finishes, the current flags are returned to the caller as a JSON "data"
 * extra with RESULT_OK.
 */
package net.duohuo.magappx.membermakefriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.membermakefriends.popuview.IndexRunIntoSbPopwindow;

/**
 * 交友隐私设置
 */
public class FriendPrivacySettingActivity extends MagBaseActivity {

    @BindView(R.id.protect_eye)
    ToggleButton protectEyeV;
    @BindView(R.id.distance)
    ToggleButton distanceV;
    @BindView(R.id.is_meet_hide)
    ToggleButton meetHideV;
    @BindView(R.id.is_list_hide)
    ToggleButton listHideV;
    @BindView(R.id.is_hide_dynamic)
    ToggleButton hideDynamicV;

    /**
     * These flags start as "-1" and are overwritten in init; they are the values that saveDate
     * posts and that finish returns.
     */
    String is_hide_online_time = "-1";
    String is_hide_distance = "-1";
    String is_meet_hide = "-1";
    String is_list_hide = "-1";
    String is_hide_dynamic = "-1";
    String buy_member_url;
    /**
     * Only the exact string "1" grants permission to change the four permission-gated switches.
     */
    String is_have_privacy_set;

    boolean isChangen = false;

    JSONObject info;
    /**
     * Holds the "privacy_set_tips" object, which supplies the popup title, the description and the
     * is_jump_url switch.
     */
    JSONObject object;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_privacy_setting_activity);
        setTitle("隐私设置");
        init();
    }

    public void init() {
        info = JSON.parseObject(getIntent().getStringExtra("info"));
        // Each line sets both the field and a local copy, and only the locals feed the switch
        // states below.
        String _is_hide_online_time = is_hide_online_time = SafeJsonUtil.getString(info,"is_hide_online_time");
        String _is_hide_distance = is_hide_distance = SafeJsonUtil.getString(info,"is_hide_distance");
        String _is_meet_hide = is_meet_hide = SafeJsonUtil.getString(info,"is_meet_hide");
        String _is_list_hide = is_list_hide = SafeJsonUtil.getString(info,"is_list_hide");
        String _is_hide_dynamic = is_hide_dynamic = SafeJsonUtil.getString(info,"is_hide_dynamic");

        buy_member_url = SafeJsonUtil.getString(info,"buy_member_url");
        is_have_privacy_set = SafeJsonUtil.getString(info,"is_have_privacy_set");

        object =SafeJsonUtil.getJSONObject(info,"privacy_set_tips");

        protectEyeV.setChecked("1".equals(_is_hide_online_time));
        distanceV.setChecked("1".equals(_is_hide_distance));
        listHideV.setChecked("1".equals(_is_list_hide));
        meetHideV.setChecked("1".equals(_is_meet_hide));
        // This switch is inverted: "-1" means others may see my circle, so it shows as checked.
        // For example, is_hide_dynamic "1" shows as unchecked.
        hideDynamicV.setChecked("-1".equals(_is_hide_dynamic));
    }

    private boolean isPrivacySet() {
        if ("1".equals(is_have_privacy_set)) {
            return true;
        }
        return false;
    }

    /**
     * A ToggleButton has already flipped its checked state when this handler runs, so isChecked()
     * gives the new value. Without permission the flag field is left unchanged and nothing is
     * posted.
     */
    @OnClick(R.id.protect_eye)
    public void protectEyeClick() {
        if (isPrivacySet()) {
            is_hide_online_time = protectEyeV.isChecked() ? "1" : "-1";
            saveDate();
        } else {
            protectEyeV.setChecked(false);
            showPopwindow();
        }
    }

    /**
     * Same gate-then-save pattern as protectEyeClick, but for the distance flag.
     */
    @OnClick(R.id.distance)
    public void distanceClick() {
        if (isPrivacySet()) {
            is_hide_distance = distanceV.isChecked() ? "1" : "-1";
            saveDate();
        } else {
            distanceV.setChecked(false);
            showPopwindow();
        }
    }

    @OnClick(R.id.is_meet_hide)
    public void isMeetHideClick() {
        if (isPrivacySet()) {
            is_meet_hide = meetHideV.isChecked() ? "1" : "-1";
            saveDate();
        } else {
            meetHideV.setChecked(false);
            showPopwindow();
        }
    }

    @OnClick(R.id.is_list_hide)
    public void isListHideClick() {
        if (isPrivacySet()) {
            is_list_hide = listHideV.isChecked() ? "1" : "-1";
            saveDate();
        } else {
            listHideV.setChecked(false);
            showPopwindow();
        }
    }

    /**
     * Unlike the other four handlers, this one skips the permission check and always posts.
     */
    @OnClick(R.id.is_hide_dynamic)
    public void isHideDynamicClick() {
        // 是否不允许我的圈子给对方看，1-不允许 -1-允许
        is_hide_dynamic = hideDynamicV.isChecked() ? "-1" : "1";
        saveDate();
    }



    /**
     * Every call sends all five current flags, not just the one that changed, so the server
     * receives the full state each time. The only response handling is showing the popup when
     * result.cache matches the given string.
     */
    public void saveDate() {
        Net net = Net.url(API.MemberMakeFriends.savePrivacySet);
        net.param("is_hide_online_time", is_hide_online_time);
        net.param("is_hide_distance", is_hide_distance);
        net.param("is_hide_dynamic", is_hide_dynamic);
        net.param("is_meet_hide", is_meet_hide);
        net.param("is_list_hide", is_list_hide);
        net.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                if ("10002 ".equals(result.cache)) {
                    showPopwindow();
                }
            }
        });
    }

    /**
     * When is_jump_url is "1" the button reads "open membership" and leads to the purchase page;
     * otherwise it only acknowledges. An empty title or description falls back to built-in text.
     */
    public void showPopwindow() {
        String buttonstr = "";
        if ("1".equals(SafeJsonUtil.getString(object,"is_jump_url"))) {
            buttonstr = "开启会员";
        } else {
            buttonstr = "知道了";
        }

        String title = SafeJsonUtil.getString(object,"title");
        String des = SafeJsonUtil.getString(object,"des");
        IndexRunIntoSbPopwindow popwindow = new IndexRunIntoSbPopwindow(getActivity(), getResources().getDrawable(R.drawable.meet_pop_icon_pal),
                TextUtils.isEmpty(title) ? "获取更多隐私权限" : title,
                TextUtils.isEmpty(des) ? "成为会员，即刻享受更多隐私权限和会员权益！" : des,
                buttonstr);
        popwindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        popwindow.addClickCallback(new IndexRunIntoSbPopwindow.ClickCallback() {
            @Override
            public void clickCallback() {
                // The jump opens buy_member_url and then finishes, which also returns the current
                // flags to the caller.
                if ("1".equals(SafeJsonUtil.getString(object,"is_jump_url"))) {
                    UrlScheme.toUrl(getActivity(), buy_member_url);
                    finish();
                }
                popwindow.dismiss();
            }
        });
    }

    /**
     * Writes the flags onto the launching intent, so every finish path reports them back,
     * including the popup callback.
     */
    @Override
    public void finish() {
        JSONObject object = new JSONObject();
        object.put("is_hide_online_time", is_hide_online_time);
        object.put("is_hide_distance", is_hide_distance);
        object.put("is_meet_hide", is_meet_hide);
        object.put("is_list_hide", is_list_hide);
        object.put("is_hide_dynamic", is_hide_dynamic);
        Intent intent = getIntent();
        intent.putExtra("data", object.toString());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
