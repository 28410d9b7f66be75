/*
 * Renders the profile header for the current user. bindView first builds a User from the name,
 * VIP, group icon, level and medal fields and hands it to the name sub-view. If someone is signed
 * in, it then fills the avatar, certification tag, coin, level, fan and follow counts and
 * signature; otherwise it switches to the logged-out look through showLogin. Each tap handler
 * first calls checkLogin, which opens the login screen and returns false when nobody is signed in.
 * Only after that does it navigate by URL scheme or UrlSchemeProxy.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

public class UserInfoHeadView extends DataView<UserInfo> {

    @BindView(R.id.head)
    FrescoImageView headV;         
    @BindView(R.id.tagv)
    FrescoImageView tagV;
    /**
     * Has no binding annotation; the first constructor builds it from the name_box part of the
     * inflated layout.
     */
    UserNameDataView nameDataView;
    @BindView(R.id.sex)
    SimpleDraweeView sexV;        
    @BindView(R.id.signature)
    TextView signatureV;          
    @BindView(R.id.box1)
    View box1V;                  
    @BindView(R.id.coin_name)
    TextView coinNameV;             
    @BindView(R.id.coin_number)
    TextView coinNumberV;             
    @BindView(R.id.level_name)
    TextView levelNameV;              
    @BindView(R.id.fans_count)
    TextView fansCountV;           
    @BindView(R.id.attention_count)
    TextView attentionCountV;

    @Inject
    UserPreference preference;
    @Inject
    SiteConfig siteConfig;
    /**
     * Passed to headV.setCircle when the avatar is drawn for a signed-in user.
     */
    @BindColor(R.color.white)
    int white;

    public UserInfoHeadView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.user_info_head_view, null);
        setView(view);
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
    }

    public UserInfoHeadView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(UserInfo data) {
        if(data == null){
            return;
        }
        // Login state is read at every bind, so the same UserInfo shows either real values or the
        // logged-out placeholders.
        boolean isLogin = UserApi.checkLogin();
        User user = new User();
        // When logged out, the name sub-view still receives a User, with prompt text, VIP "0" and
        // null icons, so it never keeps the previous user's details.
        user.setName(isLogin ? data.getName() : "点击登录");
        user.setIsVip(isLogin ? data.getIsVip() : "0");
        user.setMemberGroupIco(isLogin ? data.getMemberGroupIco() : null);
        user.setLevel(isLogin ? data.getGroupIconSrc() : null);
        user.setMedalPicUrl(isLogin ? data.getMedalPicUrl() : null);
        nameDataView.setData(user);
        // Returning here skips every view below, which is left to showLogin.
        if (!isLogin) {
            showLogin();
            return;
        }

        headV.setCircle(white);
        headV.loadView(data.getHead(), R.drawable.default_avatar, true);
        if (TextUtils.isEmpty(data.getCertPicUrl())) {
            tagV.setVisibility(View.GONE);
        } else {
            tagV.setVisibility(View.VISIBLE);
            tagV.loadView(data.getCertPicUrl(), R.color.image_def);
        }
        // The avatar URL is saved only when it is non-empty, so an empty value never overwrites
        // the stored head.
        if (!TextUtils.isEmpty(data.getHead())) {
            preference.setHead(data.getHead());
            preference.commit();
        }
        // The statistics box is shown only when the flag equals "1" exactly; null or any other
        // value hides it.
        box1V.setVisibility("1".equals(data.getUcStatistics()) ? View.VISIBLE : View.GONE);
        coinNameV.setText(data.getCoinName());
        coinNumberV.setText(data.getScore());
        levelNameV.setText(data.getGroupName());
        // Appending "" turns the count into a String before it reaches setText.
        fansCountV.setText(data.getFansCount() + "");
        attentionCountV.setText(data.getFollowCount() + "");

        String signText = data.getSign();
        // A null or empty signature falls back to placeholder text.
        signText = TextUtils.isEmpty(signText) ? "暂无签名" : signText;
        signatureV.setText(signText);
    }

    /**
     * Resets the header to its logged-out state: an empty URL loads the head_default placeholder,
     * and the tag and statistics box are hidden.
     */
    public void showLogin() {
        signatureV.setText("登录后查看更多");
        headV.loadView("", R.drawable.head_default);
        box1V.setVisibility(View.GONE);
        tagV.setVisibility(View.GONE);
    }



    @OnClick(R.id.coin_layout)
    public void scoreLayoutClick(View view){
        // A false result means checkLogin has already opened the login screen.
        if(!checkLogin()){
            return;
        }
        // The current user id from the preference is added as the user_id query value.
        UrlScheme.toUrl(context ,"http://app.site.example/mag/user/v1/user/scoreview?user_id="+preference.getUserId());

    }

    @OnClick(R.id.level_layout)
    public void levelLayoutClick(){
        if(!checkLogin()){
            return;
        }
        UrlScheme.toUrl(context ,"http://app.site.example/mag/user/v1/user/level");

    }

    @OnClick(R.id.fans_layout)
    public void signLayoutClick(){
        if(!checkLogin()){
            return;
        }
        // getData() is the UserInfo from the last bind, so its fan count is passed along with the
        // signed-in user id.
        UrlSchemeProxy.fanslist(context).fans_count(getData().getFansCount()).user_id(Ioc.get(UserPreference.class).getUserId()).action_name("fans").go();


    }

    @OnClick(R.id.attention_layout)
    public void attentionLayout(){
        if(!checkLogin()){
            return;
        }
        UrlSchemeProxy.followlist(context).fans_count(getData().getFollowCount()).user_id(Ioc.get(UserPreference.class).getUserId()).action_name("follow").go();
    }


    @OnClick(value = R.id.userlayout)
    public void avatarLayoutClick(View view) {
        if(!checkLogin()){
            return;
        }
        // The request code IntentUtils.code_start_userinfo lets the hosting screen tell when the
        // edit screen returns.
        UrlSchemeProxy.useredit(context).goForResult(IntentUtils.code_start_userinfo);
    }

    /**
     * Used as a guard by the tap handlers; it has the side effect of launching login when the
     * check fails.
     */
    public boolean checkLogin(){
        boolean isLogin = UserApi.checkLogin();
        if(!isLogin){
            UrlSchemeProxy.login(context).go();
        }
        return isLogin;
    }


    /**
     * Returns true whether or not someone is signed in, so the long press is always treated as
     * handled.
     */
    @OnLongClick(value = R.id.avatar_layout)
    public boolean onHeadLongClick(){
        boolean isLogin = UserApi.checkLogin();
        if(isLogin){
            UrlSchemeProxy.accountManage(getContext()).go();
        }
        return true;
    }
}
