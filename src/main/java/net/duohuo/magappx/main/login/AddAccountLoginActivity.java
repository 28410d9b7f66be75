/*
 * Checks that both fields are filled, then calls UserApi.login with the ADDACCOUNT type, and
 * closes with a toast once the login callback reports success.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Adds another account to the device's account list (account manager): an account + password login
 * of type UserApi.ADDACCOUNT, which keeps the accounts already saved and fires "addAccount".
 */
@SchemeName("addAccountLogin")
public class AddAccountLoginActivity extends MagBaseActivity {

    @BindView(R.id.name)
    EditText nameV;
    @BindView(R.id.password)
    EditText passwordV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_add_account_login_activity);
        setTitle("添加账号");
    }

    @OnClick(R.id.login)
    public void loginClick() {
        // The name is trimmed, but the password is sent exactly as typed, so leading or trailing
        // spaces are part of it.
        String name = nameV.getText().toString().trim();
        String password = passwordV.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        // The screen closes only from onLogin; nothing else here calls finish.
        new UserApi(this).login(name, password, UserApi.ADDACCOUNT, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                showToast("账号已添加");
                finish();
            }
        });
    }
}
