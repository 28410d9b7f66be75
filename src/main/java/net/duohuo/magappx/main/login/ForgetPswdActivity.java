/*
 * Runs a phone-based password reset: the user requests a verification code, a separate validation
 * screen returns it, and then the flipper slides to a page where the new password is posted
 * together with that code. In "forget" mode the phone is typed in; in "change" mode it comes from
 * the stored user preference and is shown masked. onCreate parses the country list that codeGet
 * later reads, and onActivityResult stores the validated code that the reset button sends. The
 * touch handler records coordinates that the long-click handler uses to place a copy popup.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ForgetPswdActivity extends MagBaseActivity {


    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    /**
     * Not bound by annotation because it lives in the reset page inflated in onCreate, and is
     * assigned there.
     */
    TextView passwordV;
    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.tips)
    TextView tipsV;

    @BindView(R.id.country)
    TextView countryV;

    @BindView(R.id.region)
    TextView regionV;

    @BindView(R.id.layout)
    View layoutV;

    @BindView(R.id.phonetips)
    View phonetipsV;

    @Inject
    DhDB db;
    @Inject
    EventBus bus;

    @Inject
    UserPreference preference;

    /**
     * Filled only from the validation screen's result, never typed here; the reset button refuses
     * to send while it is empty.
     */
    String validateCode;

    @BindColor(R.color.text_link)
    int textLink;
    @Inject
    SiteConfig siteConfig;

    @Extra
    String fromWhere;//forget:找回密码   change:修改密码

    JSONArray country;


    /**
     * Last touch position on the tips text, written by tipsTouchEvent and read by tipsLongClick to
     * anchor the copy popup.
     */
    private int x;
    private int y;

    /**
     * Request codes that onActivityResult uses to tell the validation screen's result apart from
     * the country picker's.
     */
    private static final int get_code = 8;
    private static final int country_choice = 6;

    boolean isCodeGetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pswd_activity);

        if (!TextUtils.isEmpty(siteConfig.global_pswd_tip)) {
            tipsV.setVisibility(View.VISIBLE);
            // The tip is rendered as HTML, where raw newlines collapse, so each newline becomes a
            // break tag first; LinkMovementMethod then makes its links tappable.
            String tip = siteConfig.global_pswd_tip.replace("\n", "<br/>");
            Spanned htmlToSpanned = TextFaceUtil.fromHtmlToSpanned(tip);
            tipsV.setText(htmlToSpanned);
            tipsV.setMovementMethod(LinkMovementMethod.getInstance());
            TextFaceUtil.stripUnderlines(tipsV);
        }

        country = JSON.parseArray(siteConfig.countryCode);
        // The country selector appears when more than one country is configured or the coding
        // switch equals 1; otherwise only a plain phone hint shows. The first entry fills the
        // selector as the default.
        if ((country != null && country.size() > 1) || Ioc.get(SiteConfig.class).global_coding_open_status == 1) {
            layoutV.setVisibility(View.VISIBLE);
            phonetipsV.setVisibility(View.GONE);
            if (country != null && !country.isEmpty()) {
                countryV.setText(country.getJSONObject(0).getString("country").toString());
                regionV.setText(country.getJSONObject(0).getString("code").toString());
            }
        } else {
            layoutV.setVisibility(View.GONE);
            phonetipsV.setVisibility(View.VISIBLE);
        }

        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));

        // Inflated with no parent and appended to the flipper later, after its existing pages, so
        // the showNext call made after validation lands on this page.
        View pswdlayout = LayoutInflater.from(getActivity()).inflate(R.layout.forget_pswd_reset_layout, null);
        passwordV = (TextView) pswdlayout.findViewById(R.id.pswd);
        View reset = pswdlayout.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change flow sends the stored full phone, because the field only holds a
                // masked copy; the forget flow sends whatever was typed.
                String phone = Ioc.get(UserPreference.class).getPhone();
                if (fromWhere.equals("forget")) {
                    phone = phoneV.getText().toString();
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                String code = validateCode;
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                String password = passwordV.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入新密码");
                    return;
                }

                Net request = Net.url("https://app.magsite.example/mag/user/v1/user/changePassword");
                request.param("phone", phone);
                request.param("password", password);
                request.param("code", code);
                // A response that is not a success leaves the activity open with nothing cleared.
                request.post(new Task<Result>() {
                    @Override
                    public void onResult(Result r) {
                        if (r.success()) {
                            // After a successful change, the user is signed out locally and
                            // remotely: push alias removed, cached notification, remind and
                            // community rows deleted, chat logged out, tokens and profile fields
                            // blanked, then change_pwd is fired.
                            if (!"forget".equals(fromWhere)) {
                                removeAlias();
                                db.deleteAll(SystemNotifyDbBean.class);
                                db.deleteAll(SystemRemindDbBean.class);
                                db.deleteAll(CommunityDbBean.class);
                                Ioc.get(EventBus.class).fireEvent("loginOut");
                                toNet();//通知服务器退出登录

                                MagappChatCore.getInstance().logout();
                                // userId is not cleared here, so the background alias removal can
                                // still build "user" plus that id.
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
        if (fromWhere.equals("change")) {
            String phone = Ioc.get(UserPreference.class).getPhone();
            if (phone == null || TextUtils.isEmpty(phone)) {
                phone = "未知";
                phoneV.setText(phone);
            } else {
                String start = "", mid = "", end = "";
                // An 11-digit number keeps its first 3 and last 4 digits, so 13812345678 shows as
                // 138****5678.
                if (phone.length() == 11) {
                    start = phone.substring(0, 3);
                    end = phone.substring(7, 11);
                    phoneV.setText(start + "****" + end);
                } else {
                    // Other lengths hide the middle half, rounded up: for 8 digits center is 4, s
                    // is 2 and e is 6, so 12345678 becomes 12****78. A single digit gives e equal
                    // to the length, the guard fails, and the field is left empty.
                    int center = (phone.length() + 1) / 2;
                    int s = (phone.length() - center) / 2;
                    int e = (phone.length() - center) / 2 + center;
                    if (s < phone.length() && e < phone.length()) {
                        start = phone.substring(0, s);
                        end = phone.substring(e, phone.length());
                        for (int i = 0; i < center; i++) {
                            mid = mid + "*";
                        }
                    }
                    phoneV.setText(start + mid + end);
                }
            }
            // The change flow's phone is fixed, so the masked field is made non-editable.
            phoneV.setFocusable(false);
            phoneV.setFocusableInTouchMode(false);
        }
        LinearLayout.LayoutParams tempParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewFlipper.addView(pswdlayout, tempParam);


    }

    @OnLongClick(R.id.tips)
    public boolean tipsLongClick(View view) {
        String textC = tipsV.getText().toString();
        CoupPopWin coupPopWin = new CoupPopWin(this, x, y);
        coupPopWin.setOnClickCallback(new CoupPopWin.OnClickCallback() {
            @Override
            public void onClic() {
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
                String text = textC.trim();
                myClipboard.setText(text);
                myClipboard.getText();
                showToast("复制成功");
                coupPopWin.dismiss();
            }
        });
        coupPopWin.show(view);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @OnTouch(R.id.tips)
    public boolean tipsTouchEvent(View view, MotionEvent event) {
        x = (int) event.getX();
        y = (int) event.getY();
        // Returning false lets the touch continue, so the long-click listener still fires with
        // these coordinates already stored.
        return false;
    }

    @OnClick(R.id.layout)
    public void choiceCountry() {
        Intent intent = new Intent();
        intent.setClass(this, CountryChoiceActivity.class);
        startActivityForResult(intent, country_choice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The picker returns its choice under the keys country and region, which replace
                // the labels codeGet reads the area code from.
                case country_choice:
                    String country = data.getStringExtra("country");
                    String region = data.getStringExtra("region");
                    countryV.setText(country);
                    regionV.setText(region);
                    break;
                case get_code:
                    String validataCode = data.getStringExtra("code");
                    // The flipper only advances when the validation screen returned a non-empty
                    // code, and that code is kept for the reset request.
                    if (!TextUtils.isEmpty(validataCode)) {
                        validateCode = validataCode;
                        viewFlipper.showNext();
                    }
                    break;
            }
        }
    }


    //移除推送别名
    public void removeAlias() {
        // The push SDK call runs on a worker thread, and its callback result is ignored.
        ThreadWorker.execute(new net.duohuo.core.thread.Task(this) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                // The alias is "user" followed by the user id, of type "user".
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
                result.success();
            }
        });
    }

    @OnClick(R.id.login)
    public void codeGet() {
        String region = "";

        // With no parsed country list the area code stays empty. With several countries it comes
        // from the selector, and with exactly one it comes from that entry's code. An empty list
        // yields null and a configuration toast.
        if (country != null) {
            if (country.size() > 1) {
                region = regionV.getText().toString();
                if (TextUtils.isEmpty(region)) {
                    showToast("请输入区号");
                    return;
                }
            } else {
                region = country.isEmpty() ? null : country.getJSONObject(0).getString("code");
                if (TextUtils.isEmpty(region)) {
                    showToast("请检查后台配置");
                    return;
                }
            }
        }
        String phone = null;
        // The change flow reads the stored phone rather than the masked text in the field.
        if (fromWhere.equals("change")) {
            phone = Ioc.get(UserPreference.class).getPhone();
        } else {
            phone = phoneV.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        codeGet("https://app.magsite.example/mag/user/v1/User/changePswdPhoneCode", region, phone);
    }

    /**
     * While isCodeGetting is true the request is skipped; both callbacks set it back to false.
     */
    private void codeGet(String url, final String region, final String phone) {
        if (isCodeGetting) {
            return;
        }
        Net request = Net.url(url);
        request.param("country_code", region);
        request.param("phone", phone);
        request.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                isCodeGetting = false;
            }

            @Override
            public void onResult(Result result) {
                // On success the validation screen receives the phone, the area code under the key
                // "code", and this same url; its result comes back as get_code.
                if (result.success()) {
                    Intent intent = new Intent(getActivity(), ValidatePhoneCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", region);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, get_code);
                }
                isCodeGetting = false;
            }
        });
    }
}
