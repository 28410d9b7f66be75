/*
 * Fills the header of the user detail screen from a UserInfo and routes its clicks. The
 * constructor inflates the user detail layout, hides its navigator bar, and sets the tag and
 * certification sections once from SiteConfig. bindView writes the avatar, birth date, name,
 * signature, sex and tag count. setSex, setBirth and setSign change the bound model and call
 * notifyChange. Clicks on the QR box open the visit card, and clicks on the name start the rename
 * flow chosen by config.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.ChangeNameInstructionActivity;
import net.duohuo.magappx.main.user.model.UserInfo;

public class UserInfoHeadDataView extends DataView<UserInfo> {


    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBar;
    @BindView(R.id.head)
    @ClickAlpha
    FrescoImageView headV;
    @BindView(R.id.birth_date)
    @ClickAlpha
    TextView birthDateV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.signature)
    TextView signatureV;
    @BindView(R.id.sex)
    TextView sexV;
    @BindView(R.id.label)
    TextView labelV;
    @BindColor(R.color.white)
    int white;
    @BindView(R.id.other_info)
    TextView otherInfoV;

    @BindView(R.id.label_layout)
    View labelLayoutV;
    @BindView(R.id.padding)
    View paddingV;
    @BindView(R.id.authentication_layout)
    View authenticationLayoutV;
    @BindView(R.id.padding_view)
    View paddingViewV;
    @BindView(R.id.change_name_arrow)
    View changeNameArrowV;

    /**
     * Read in the constructor right after setView, so it must already be filled at that point.
     */
    @Inject
    SiteConfig config;

    public UserInfoHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.activity_user_detail, null));
        navigatorBar.setVisibility(View.GONE);

        // Example: isOpenMyTag true and isOpenCert false shows other_info plus the label and its
        // padding, while hiding the authentication layout and its padding. With both flags false,
        // all five views are gone.
        if(config.isOpenMyTag || config.isOpenCert) {
            otherInfoV.setVisibility(View.VISIBLE);
            labelLayoutV.setVisibility(config.isOpenMyTag ? View.VISIBLE: View.GONE);
            paddingV.setVisibility(config.isOpenMyTag ? View.VISIBLE: View.GONE);
            authenticationLayoutV.setVisibility(config.isOpenCert ? View.VISIBLE: View.GONE);
            paddingViewV.setVisibility(config.isOpenCert ? View.VISIBLE: View.GONE);
        }else {
            otherInfoV.setVisibility(View.GONE);
            labelLayoutV.setVisibility(View.GONE);
            paddingV.setVisibility(View.GONE);
            authenticationLayoutV.setVisibility(View.GONE);
            paddingViewV.setVisibility(View.GONE);
        }

        // Only the value "-1" hides the arrow, and INVISIBLE keeps its space. Any other value,
        // including null, shows it.
        changeNameArrowV.setVisibility("-1".equals(config.globalUsernameChangeOpen) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void bindView(UserInfo userInfo) {
        headV.loadCircleView(userInfo.getHead(),R.drawable.default_avatar,true);
        birthDateV.setText(userInfo.getBirth());
        nameV.setText(userInfo.getName());
        String sign = userInfo.getSign();
        // An empty or null signature shows placeholder text, and the model's sign is normalized to
        // "".
        if(TextUtils.isEmpty(sign)){
            sign = "暂无签名";
            userInfo.setSign("");
        }
        signatureV.setText(sign);
        // "0" shows a fixed text, and "1" shows user_sex_boy. Every other value, including null,
        // shows user_sex_girl.
        if("0".equals(userInfo.getSex())){
            sexV.setText("保密");
        }else {
            sexV.setText("1".equals(userInfo.getSex()) ? R.string.user_sex_boy : R.string.user_sex_girl);
        }
        if(userInfo.getSelectedTagCount()==0){
            labelV.setText("未设置");
        }else{
            // Example: a count of 3 is displayed with the number inserted between the two text
            // parts.
            labelV.setText("已选"+userInfo.getSelectedTagCount()+"个");
        }
    }

    /**
     * Each setter edits the bound data, then notifyChange lets the model signal that the header
     * should reflect the new value.
     */
    public void setSex(String sex){
        getData().setSex(sex);
        getData().notifyChange();
    }

    public void setBirth(String birth){
        getData().setBirth(birth);
        getData().notifyChange();
    }

    public void setSign(String sign){
        getData().setSign(sign);
        getData().notifyChange();
    }

    @OnClick(R.id.qr_code_box)
    public void qrCodeBoxClick() {
        UrlSchemeProxy.userVisitCard(getContext()).go();
    }

    @OnClick(R.id.name_layout)
    public void toChangeName(){
        // "1" opens ChangeNameInstructionActivity, and "2" opens the configured thread URL. Any
        // other value leaves the click without effect.
        if("1".equals(config.globalUsernameChangeOpen)){
            Intent i = new Intent(getContext(), ChangeNameInstructionActivity.class);
            getContext().startActivity(i);
        }else if("2".equals(config.globalUsernameChangeOpen)){
            UrlScheme.toUrl(getContext(), config.globalUsernameChangeThreadUrl);
        }
    }
}
