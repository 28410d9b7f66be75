/*
 * Shows the registration form: nickname, password, a sex choice and, when the site config enables
 * it, an invitation code. onCreate prefills the nickname from the injected name extra and reads
 * SiteConfig to label the submit button and to show or hide the invite section. It also makes the
 * two sex checkboxes mirror each other. onRegister checks the nickname and, if required, the
 * invite code. It merges the form values with the injected extras into one map and sends it to
 * UserApi.register. On success it either opens UserMoreInfoActivity or fires loginSuccess and
 * returns to IndexTabActivity, finishing this screen in both cases.
 */
package net.duohuo.magappx.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.DhCheckBox;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.UserMoreInfoActivity;

public class RegisterActivity extends MagBaseActivity {


    @Extra
    String phone;

    @Extra(def = "")
    String security_code;

    @BindView(R.id.name_clear)
    @ClickAlpha
    View nameClearV;

    @BindView(R.id.invite_code_clear)
    View inviteClearV;


    @BindView(R.id.name)
    EditText nameV;

    @Extra(def = "")
    String name;


    @BindView(R.id.nameline)
    View namelineV;

    @BindView(R.id.password)
    EditText passwordV;

    @Extra(def = "")
    String heardUrl;

    @BindView(R.id.pswdline)
    View pswdlineV;

    @BindView(R.id.invite_code)
    EditText inviteCodeV;

    @BindView(R.id.inviteline)
    View invitelineV;

    @BindView(R.id.password_show_or_hide)
    ImageView passwordShowOrHide;

    @BindView(R.id.register)
    @ClickAlpha
    TextView registerV;

    @Extra(def = "register")
    String type;

    @Extra
    String accessToken;

    @Extra
    String openid;

    @Extra
    String code;

    @Extra
    String umengQuickLoginToken;

    @Extra(def = "loginAccount")
    String  accountType;

    @BindView(R.id.sex_man)
    DhCheckBox sexMan;

    @BindView(R.id.sex_woman)
    DhCheckBox sexWoman;

    @BindView(R.id.invite_box)
    View inviteBoxV;

    @BindView(R.id.invite_tip)
    TextView inviteTipV;

    private boolean inviteCodeRequired;//邀请码是否必填

    /**
     * True while the password is masked; it starts masked and setPasswordShowOrHide flips it on
     * each click.
     */
    boolean isPswd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        // inject leaves name null when neither intent key exists, and the
        // setSelection(name.length()) call below needs a non-null string.
        if(name == null){
            name = "";
        }
        findViewById(R.id.navi_back_text).setVisibility(View.INVISIBLE);
        nameV.setText(name);
        nameV.setSelection(name.length());
        // The label matches onLogin's branch: "下一步" when isOpenMoreData is 1 and
        // UserMoreInfoActivity follows, otherwise "完成".
        registerV.setText(siteConfig.isOpenMoreData == 1 ? "下一步":"完成");
        // Applies the button alpha and clear-button visibility for the prefilled name.
        onTextChanged();


        sexMan.setCheckBg(R.drawable.shape_login_checked, R.drawable.shape_login_unchecked);
        // This runs before any listener is attached, so it does not uncheck sexWoman.
        sexMan.setChecked(true);
        sexMan.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
            @Override
            public void onChange(View view, boolean checked) {
                // Each box's listener sets the other to the opposite state, so exactly one sex
                // stays selected after a user tap.
                sexWoman.setChecked(!checked);
            }
        });
        sexWoman.setCheckBg(R.drawable.shape_login_checked, R.drawable.shape_login_unchecked);
        sexWoman.setOnCheckChangeListener(new DhCheckBox.OnCheckChangeListener() {
            @Override
            public void onChange(View view, boolean checked) {
                sexMan.setChecked(!checked);
            }
        });

        boolean show = SafeJsonUtil.getBoolean(siteConfig.open_invite_register);
        if(show){
            inviteBoxV.setVisibility(View.VISIBLE);
            inviteTipV.setVisibility(TextUtils.isEmpty(siteConfig.global_invite_register_tip) ? View.GONE : View.VISIBLE);
            inviteTipV.setText(siteConfig.global_invite_register_tip);
            // inviteCodeRequired is assigned only in this branch. When the invite box is hidden it
            // stays false, so onRegister never demands a code.
            inviteCodeRequired = SafeJsonUtil.getBoolean(siteConfig.register_invite_code_required);
            inviteCodeV.setHint(inviteCodeRequired ? "请输入邀请码(必填)" : "请输入邀请码(选填)");
        }else{
            inviteBoxV.setVisibility(View.GONE);
            inviteTipV.setVisibility(View.GONE);
        }


    }



    @OnClick(R.id.register)
    public void onRegister(View v){
        final String name = nameV.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入用户名");
            return;
        }

        // The password is not checked here, so an empty password is still sent.
        if (inviteCodeRequired && TextUtils.isEmpty(inviteCodeV.getText())) {
            showToast("请输入邀请码");
            return;
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("type",type);
        data.put("nickname", name);
        data.put("head",heardUrl);
        data.put("openid", openid);
        data.put("access_token", accessToken);
        data.put("phone", phone);
        data.put("code", code);
        // Maps sexMan checked to 1 and anything else to 2.
        data.put("sex", sexMan.isChecked() ? 1 :2);
        data.put("security_code", security_code);
        data.put("password", passwordV.getText().toString());
        // Stores the Editable returned by getText, not a String.
        data.put("invitecode", inviteCodeV.getText());
        data.put("umeng_quicklogin_token", umengQuickLoginToken);
        UserApi userApi = new UserApi(getActivity());
        userApi.register(data, accountType, new UserApi.LoginCallBack() {

            @Override
            public void onLoginFail() {
                super.onLoginFail();
            }

            @Override
            public void onLogin() {
                if (Ioc.get(SiteConfig.class).isOpenMoreData == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserMoreInfoActivity.class);
                    intent.putExtra("name", name);
                    // The password comes from UserPreference, not from passwordV.
                    intent.putExtra("pswd", Ioc.get(UserPreference.class).pswd);
                    intent.putExtra("accountType", accountType);
                    startActivity(intent);
                } else {
                    // Fires loginSuccess before popping back to IndexTabActivity.
                    Ioc.get(EventBus.class).fireEvent("loginSuccess");
                    Ioc.get(ActivityManager.class).popUntil(IndexTabActivity.class);
                }
                // Runs after either branch, so this screen never remains after a successful
                // registration.
                finish();
            }
        });

    }





    @OnFocusChange({R.id.name})
    public void onNameFocusChange(View view, boolean focus) {
        // Colours the underline grey_dark while the field has focus and hint_color otherwise; the
        // two handlers below do the same for their own lines.
        namelineV.setBackgroundColor(ContextCompat.getColor(getActivity(), focus ? R.color.grey_dark : R.color.hint_color));
    }

    @OnTextChanged(R.id.name)
    public void onTextChanged() {
        // Dims the button to 0.6 while the name is empty. This is only visual, because a click
        // still reaches onRegister, which shows the "请输入用户名" toast.
        ViewHelper.setAlpha(registerV, TextUtils.isEmpty(nameV.getText().toString()) ? .6f : 1f);
        nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString()) ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.name_clear)
    public void onClear(View view) {
        nameV.setText("");
    }
    @OnFocusChange({R.id.password})
    public void onPswdFocusChange(View view, boolean focus) {
        pswdlineV.setBackgroundColor(ContextCompat.getColor(getActivity(), focus ? R.color.grey_dark : R.color.hint_color));

    }


    @OnFocusChange({R.id.invite_code})
    public void onInviteFocusChange(View view, boolean focus) {
        invitelineV.setBackgroundColor(ContextCompat.getColor(getActivity(), focus ? R.color.grey_dark : R.color.hint_color));

    }
    @OnTextChanged(R.id.name)
    public void onInviteChanged() {
        nameClearV.setVisibility(TextUtils.isEmpty(nameV.getText().toString()) ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.invite_code_clear)
    public void inviteCodeClear(View view) {
        inviteCodeV.setText("");
    }



    @OnClick(R.id.password_show_or_hide)
    public void setPasswordShowOrHide(View view){
        // 显示或隐藏密码
        if (isPswd) {
            passwordV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordShowOrHide.setImageResource(R.drawable.form_btn_hide_f);
        } else {
            passwordV.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordShowOrHide.setImageResource(R.drawable.form_btn_hide_b);
        }
        isPswd = !isPswd;
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        passwordV.setSelection(passwordV.length());
    }
}
