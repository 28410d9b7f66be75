/*
 * Each change is posted first through save. Only a successful answer updates UserPreference,
 * commits it and redraws the marks, so a failed request leaves both the preference and the screen
 * as they were. onCreate draws the starting state from the stored values. showSee and showRole
 * mark one row by index, so the order of seeIcons and of timeIconVs must follow the numeric codes
 * sent to the server. The click methods are the entry points for the rows, the chat toggle, the
 * black list and the policy page.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Privacy settings, each saved on the server as it is changed: who sees the home page (privacy: 0 all,
 * 1 people I follow, 2 fans, 3 mutual follows, 4 only me), how far back the dynamics are shown
 * (activity_role: 0 all, 1 ten days, 2 a month, 3 a year), whether strangers must apply before chatting
 * (is_chat); plus the black list and the privacy policy. Views are bound by PrivacySettingActivity_ViewBinding.
 */
@SchemeName("privacySetting")
public class PrivacySettingActivity extends MagBaseActivity {

    static final String URL = "http://app.example/mag/user/v1/User/privacySetting";

    ToggleButton chatApplyV;
    LinearLayout blacklistLayout;
    ImageView selfSeeIcon;
    ImageView allSeeIcon;
    ImageView fansSeeIcon;
    ImageView attentionSeeIcon;
    ImageView eachotherSeeIcon;
    View[] timeIconVs;
    View[] timeLayoutVs;

    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_privacy_setting_activity);
        setTitle("隐私设置");
        preference = Ioc.get(UserPreference.class);
        chatApplyV.setChecked(preference.isChat);
        showSee(preference.privacy);
        showRole(preference.getRole());
    }

    /**
     * The array order is all, following, fans, mutual, self, so each icon's index equals its
     * privacy code.
     */
    private ImageView[] seeIcons() {
        return new ImageView[]{allSeeIcon, attentionSeeIcon, fansSeeIcon, eachotherSeeIcon, selfSeeIcon};
    }

    private void showSee(int privacy) {
        ImageView[] icons = seeIcons();
        for (int i = 0; i < icons.length; i++) {
            // A privacy value outside 0..4 hides every mark. INVISIBLE rather than GONE keeps the
            // space of each hidden mark.
            icons[i].setVisibility(i == privacy ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showRole(int role) {
        for (int i = 0; i < timeIconVs.length; i++) {
            timeIconVs[i].setVisibility(i == role ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setSeeClick(View v) {
        int id = v.getId();
        // Any view other than the four named layouts, including the all-see row, maps to 0. For
        // example, a tap on fans_see_layout sends privacy 2.
        final int privacy = id == R.id.attention_see_layout ? 1 : id == R.id.fans_see_layout ? 2
                : id == R.id.eachother_see_layout ? 3 : id == R.id.self_see_layout ? 4 : 0;
        save("privacy", privacy, new Runnable() {
            @Override
            public void run() {
                preference.setPrivacy(privacy);
                preference.commit();
                showSee(privacy);
            }
        });
    }

    public void setActivityRoleClick(View v) {
        // The role sent is the index of the tapped view in timeLayoutVs, so that array's order
        // must follow the activity_role codes. A view that is not in the array sends nothing.
        for (int i = 0; i < timeLayoutVs.length; i++) {
            if (timeLayoutVs[i] == v) {
                final int role = i;
                save("activity_role", role, new Runnable() {
                    @Override
                    public void run() {
                        preference.setRole(role);
                        preference.commit();
                        showRole(role);
                    }
                });
            }
        }
    }

    public void chatApplyClick() {
        // on is the toggle's state at the tap, taken as the state asked for. The toggle is put
        // back at once and set to on only after the server accepts, so a failed save keeps the old
        // state showing.
        final boolean on = chatApplyV.isChecked();
        chatApplyV.setChecked(!on);
        // The server receives is_chat as 1 for on and 0 for off.
        save("is_chat", on ? 1 : 0, new Runnable() {
            @Override
            public void run() {
                preference.setChat(on);
                preference.commit();
                chatApplyV.setChecked(on);
            }
        });
    }

    public void blackClick() {
        startActivity(new Intent(this, BlackListActivity.class));
    }

    public void toUserPrivacyLayout() {
        UrlScheme.toUrl(this, API.User.privacy);
    }

    private void save(String key, int value, final Runnable saved) {
        // A result that is not a success skips saved, so the preference and the marks keep their
        // previous values.
        Net.url(URL).param(key, value).showProgress(true).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    saved.run();
                }
            }
        });
    }
}
