/*
 * Takes a new nickname and rejects it when empty or equal to the stored name. Otherwise it posts
 * the name with the user id; only on success does it reload the profile, fire "change_sign", toast
 * and close. The current name is shown as a hint, not as text, so the field starts empty.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Renames the user (after the rename terms, ChangeNameInstructionActivity): the new name is saved on the
 * server, then the profile (and the chat nickname) is reloaded from it.
 */
@SchemeName("userRename")
public class ChangeNameActivity extends MagBaseActivity {

    @Inject
    UserPreference preference;
    @Inject
    EventBus bus;
    @BindView(R.id.name)
    EditText nameV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_change_name_activity);
        setTitle("修改昵称");
        nameV.setHint(preference.getName());
    }

    @OnClick(R.id.save)
    public void saveClick() {
        // Trimmed before both checks, so "  Tom " counts as "Tom" and is rejected when the current
        // name is "Tom"; all-space input counts as empty.
        final String name = nameV.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入新昵称");
            return;
        }
        if (name.equals(preference.getName())) {
            showToast("新昵称不能与原昵称相同");
            return;
        }
        Net.url("http://app.magportal.example/mag/user/v1/user/updateUser").param("name", name)
                .param("user_id", preference.getUserId()).showProgress(true).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed reply leaves the screen open with the typed name, and nothing local is
                // changed.
                if (result.success()) {
                    new UserApi(getActivity()).getUserInfor();
                    bus.fireEvent("change_sign");
                    showToast("修改成功");
                    finish();
                }
            }
        });
    }
}
