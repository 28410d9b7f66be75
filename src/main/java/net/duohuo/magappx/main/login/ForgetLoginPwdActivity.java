/*
 * Lets the user set a new login password using a quick-login token. When the screen was opened for
 * a password change rather than a recovery, it also logs the user out afterwards. The token and
 * fromWhere arrive as injected extras, and db and preference come through injection. onCreate
 * wires a visibility toggle for the password field and a submit button that posts the new
 * password. On success, the change path clears the push alias, local message tables, chat session
 * and stored credentials before the screen finishes.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ForgetLoginPwdActivity extends MagBaseActivity {

    @BindView(R.id.reset)
    View resetLayout;
    @BindView(R.id.pswd)
    EditText passwordV;

    @BindView(R.id.pswd_choice)
    ImageView pswdTypeV;

    @Inject
    DhDB db;
    @Inject
    UserPreference preference;

    @Extra
    String umengQuickLoginToken;
    /**
     * Only the exact value "forget" skips the logout steps after success; any other value,
     * including "change", triggers them.
     */
    @Extra(def = "forget")
    String fromWhere;//forget:找回密码   change:修改密码
    /**
     * True while the password field masks its text; each tap on the eye icon flips it after
     * swapping the transformation.
     */
    boolean isPswd = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_login_pwd);

        pswdTypeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPswd) {
                    passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswdTypeV.setImageResource(R.drawable.form_btn_hide_f);
                } else {
                    passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswdTypeV.setImageResource(R.drawable.form_btn_hide_b);
                }
                isPswd = !isPswd;
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                passwordV.setSelection(passwordV.length());
            }
        });
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordV.getText().toString();
                IUtil.hideSoftInput(passwordV);
                // An empty field stops here with a prompt, so no request is sent; whitespace-only
                // text is not empty and is sent as is.
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入新密码");
                    return;
                }
                Net request = Net.url("https://app.magsite.example/mag/user/v1/user/changePassword");
                request.param("umeng_quicklogin_token", umengQuickLoginToken);
                request.param("password", password);
                request.post(new Task<Result>() {
                    @Override
                    public void onResult(Result r) {
                        // Only a successful result closes the screen; a failed result leaves the
                        // user on it with the typed password still in place.
                        if (r.success()) {
                            if (!"forget".equals(fromWhere)) {
                                removeAlias();
                                db.deleteAll(SystemNotifyDbBean.class);
                                db.deleteAll(SystemRemindDbBean.class);
                                db.deleteAll(CommunityDbBean.class);
                                Ioc.get(EventBus.class).fireEvent("loginOut");
                                toNet();//通知服务器退出登录
                                MagappChatCore.getInstance().logout();
                                // Token, chatToken, head and name are cleared and committed
                                // together; userId is left as is, and the background alias removal
                                // started above still reads it.
                                preference.token = null;
                                preference.chatToken = null;
                                preference.head = "";
                                preference.name = "";
                                preference.commit();
                                Ioc.get(EventBus.class).fireEvent("change_pwd");
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }
                });
            }
        });
    }

    //移除推送别名
    public void removeAlias() {
        // Runs on a worker thread and builds the alias from the current userId, so userId 42 gives
        // alias "user42" of type "user"; the callback ignores the outcome.
        ThreadWorker.execute(new net.duohuo.core.thread.Task(this) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                PushAgent.getInstance(getActivity()).deleteAlias("user" + preference.userId, "user", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
            }
        });
    }


    //通知服务器退出登录
    private void toNet() {
        Net request = Net.url("https://app.magsite.example/mag/user/v1/User/logout");
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The response only has success() called on it and nothing is done with the value,
                // so a failed logout is not reported.
                result.success();
            }
        });
    }
}
