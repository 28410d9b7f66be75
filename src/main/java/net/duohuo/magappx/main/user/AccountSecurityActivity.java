/*
 * Shows the account security page, which lists the user's name, a masked phone number, QQ and
 * WeChat binding status, and an optional account-cancel entry. setDataBody reads all of these from
 * UserPreference in onCreate and again in every onResume, so changes made on other screens appear
 * when the user returns. Password and phone changes go to UVerifyLoginActivity when
 * UserApi.checkFastUmengLogin is true, and otherwise to scheme pages. Binding runs a UMShareAPI
 * OAuth flow, sends the returned openid and access_token through UserApi, and on success sets the
 * flag and calls commit(). A "change_pwd" bus listener closes the page and is removed in
 * onDestroy.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.main.login.UVerifyLoginActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 账号安全
 */
@SchemeName("securitySetting")
public class AccountSecurityActivity extends MagBaseActivity {
    @Inject
    EventBus bus;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.phone)
    TextView phoneV;
    @BindView(R.id.change_password_layout)
    @ClickAlpha
    View changePwdLayoutV;
    @BindView(R.id.qqstatue)
    TextView qqStatueV;

    @BindView(R.id.wxstatue)
    TextView wxstatueV;

    @BindView(R.id.account_cancel)
    View accountCancelV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setDataNavi();
        setDataBody();
        // The listener is keyed by the class's simple name, and onDestroy unregisters with that
        // same key, so the two must stay in step. When a "change_pwd" event arrives, the page
        // finishes itself.
        bus.registerListener("change_pwd", AccountSecurityActivity.this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                AccountSecurityActivity.this.finish();
                return super.doInUI(event);
            }
        });
    }

    private void setDataBody() {
        UserPreference userPreference = Ioc.get(UserPreference.class);
        nameV.setText(userPreference.getName());

        String phone = Ioc.get(UserPreference.class).getPhone();
        if(phone!=null && !TextUtils.isEmpty(phone)){
            String before="";
            String end="";
            String middle="";
            // Eleven-character numbers keep the first 3 and last 4 characters; for example,
            // "13812345678" becomes "138****5678".
            if(phone.length()==11){
                before = phone.substring(0,3);
                end = phone.substring(7,11);
                phoneV.setText(before + "****" + end);
            }else {
                // For other lengths, about half the characters are masked, centred in the number.
                // elide is ceil(len/2). Trace for length 8: elide = 9/2 = 4, beginIndex = (8-4)/2
                // = 2, endIndex = 6, so "abcdefgh" becomes "ab****gh". For length 5 the result is
                // "a***e", and for length 2 it is "*b".
                int elide = phone.length()+1;
                elide /=2; // Half, rounded.
                int beginIndex = (phone.length()-elide)/2;
                int endIndex = (phone.length()-elide)/2 + elide;
                // The check fails for a one-character number (endIndex 1 is not below length 1),
                // so before, middle and end all stay empty and the phone field shows a blank text.
                if(beginIndex<phone.length() && endIndex<phone.length()){
                    before = phone.substring(0,beginIndex);
                    end = phone.substring(endIndex,phone.length());
                    for(int i=0 ; i<elide ; i++){
                        middle+="*";
                    }
                }
                phoneV.setText(before + middle + end);
            }
        }else{
            phoneV.setText("未知");
        }

        // A bound account shows its nickname when one is stored; otherwise it shows the generic
        // bound text.
        if(userPreference.hasBindQQ){
            String str = "已绑定";
            if(!TextUtils.isEmpty(userPreference.qqname)){
                str = userPreference.qqname;
            }
            qqStatueV.setText(str);
        }else {
            qqStatueV.setText("未绑定");
        }
        if(userPreference.hasBindWX){
            String str = "已绑定";
            if(!TextUtils.isEmpty(userPreference.wxname)){
                str = userPreference.wxname;
            }
            wxstatueV.setText(str);
        }else {
            wxstatueV.setText("未绑定");
        }

        // The cancel entry is hidden only when globalUserwrite0ffOpen is "-1". goAccountCancel
        // acts only on "1" and "2", so with any other value the entry shows but a click does
        // nothing.
        accountCancelV.setVisibility("-1".equals(Ioc.get(SiteConfig.class)
                .globalUserwrite0ffOpen)?View.GONE:View.VISIBLE);
    }

    private void setDataNavi() {
        setTitle("账号安全");
    }

    @OnClick(R.id.change_password_layout)
    public void changPwdLayoutClick(View v) {
        // Both change flows open UVerifyLoginActivity when the fast-login check passes, and the
        // magapp_login_type extra tells it which change to run. Otherwise the password flow opens
        // the change_pwd scheme with fromWhere "change".
        if (UserApi.checkFastUmengLogin(getActivity())) {
            Intent intent = new Intent(this, UVerifyLoginActivity.class);
            intent.putExtra("magapp_login_type", Constants.CHANGE_PWD);
            startActivity(intent);
        } else {
            UrlSchemeProxy.change_pwd(this).fromWhere("change").go();
        }

    }

    @OnClick(R.id.change_phone_layout)
    void changePhoneClick() {
        if (UserApi.checkFastUmengLogin(getActivity())) {
            Intent intent = new Intent(this, UVerifyLoginActivity.class);
            intent.putExtra("magapp_login_type", Constants.CHANGE_PHONE);
            startActivity(intent);
        } else {
            UrlSchemeProxy.phoneToBind(this).go();
        }

    }

    @OnClick(R.id.bindqqLayout)
    public void bindQQ() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The QQ result is accepted only when "uid" is non-empty, yet the request sends
                // "openid" and "access_token". The WeChat flow below checks "openid" instead.
                if(map!=null && !TextUtils.isEmpty(map.get("uid"))){
                    String  access_token = map.get("access_token");
                    String openId = map.get("openid");
                    new UserApi(getActivity()).bindQQ(openId, access_token, new Task<Result>() {
                        @Override
                        public void onResult(Result data) {
                            // On a failed result nothing changes: the label stays as it was and no
                            // message is shown.
                            if (data.success()) {
                                qqStatueV.setText("已绑定");
                                UserPreference userPreference = Ioc.get(UserPreference.class);
                                // Sets the flag on the UserPreference from Ioc and commits it.
                                // setDataBody reads hasBindQQ from the same Ioc lookup on the next
                                // onResume, and will then show qqname if one is stored.
                                userPreference.hasBindQQ = true;
                                userPreference.commit();
                            }
                        }
                    });
                }else{
                    showToast("QQ授权失败,请重新授权");
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Cancelling the QQ flow shows nothing, while an error shows the retry message.
                showToast("QQ授权失败,请重新授权");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
    }

    @OnClick(R.id.bindwxlayout)
    public void bindWx() {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if(map!=null && !TextUtils.isEmpty(map.get("openid"))){
                    String  access_token = map.get("access_token");
                    String openId = map.get("openid");
                    new UserApi(getActivity()).bindWx(openId,access_token, new Task<Result>() {
                        @Override
                        public void onResult(Result data) {
                            if (data.success()) {
                                wxstatueV.setText("已绑定");
                                UserPreference userPreference = Ioc.get(UserPreference.class);
                                userPreference.hasBindWX = true;
                                userPreference.commit();
                            }
                        }
                    });
                }else{
                    showToast("微信授权失败,请重新授权");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("微信授权失败,请重新授权");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Unlike the QQ flow, cancelling WeChat authorization shows a toast.
                showToast("取消");
            }
        };
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @OnClick(R.id.account_cancel)
    public void goAccountCancel() {
        // "1" opens the in-app cancellation instructions, and "2" opens the URL in
        // globalUserWriteOffurl through UrlScheme.
        if ("1".equals(Ioc.get(SiteConfig.class)
                .globalUserwrite0ffOpen)) {
            startActivity(new Intent(getActivity(), AccountCancleInstructionActivity.class));
        } else if("2".equals(Ioc.get(SiteConfig.class)
                .globalUserwrite0ffOpen)) {
            UrlScheme.toUrl(getActivity(), Ioc.get(SiteConfig.class)
                    .globalUserWriteOffurl);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads everything, so bindings or a changed phone number made on screens opened from
        // here show once the user returns.
        setDataBody();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "change_pwd" listener registered in onCreate, so a later event does not
        // reach this finished activity.
        if (bus != null) {
            bus.unregisterListener("change_pwd", getClass().getSimpleName());
        }
    }
}
