/*
 * Binds a user row in a member list: the head with an optional certification badge, the name, a
 * sex icon, and a signature with a placeholder text. The layout's distance field is hidden here.
 * NearPeopleDataView extends this class and shows the distance after calling bindView.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.NearByUserInfo;

/**
 * A member of a member list (new or active members): head, name, sex and signature; a tap opens the member's page.
 */
public class NearByDataView extends DataView<NearByUserInfo> {

    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_head_tag)
    FrescoImageView headTagV;
    @BindView(R.id.cu_name)
    TextView nameV;
    @BindView(R.id.cu_sex)
    ImageView sexV;
    @BindView(R.id.cu_sign)
    TextView signV;
    @BindView(R.id.cu_distance)
    TextView distanceV;

    public NearByDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_user, null));
    }

    @Override
    public void bindView(NearByUserInfo user) {
        headV.loadView(user.getHead(), R.drawable.default_avatar, true);
        // The badge is hidden when there is no picture address, yet loadView still runs with that
        // value.
        headTagV.setVisibility(TextUtils.isEmpty(user.getCertPicUrl()) ? View.GONE : View.VISIBLE);
        headTagV.loadView(user.getCertPicUrl(), R.color.image_def);
        nameV.setText(user.getName());
        // Sex values 1 and 2 show the icon. Any other value, such as 0, hides it.
        sexV.setVisibility(user.getSex() == 1 || user.getSex() == 2 ? View.VISIBLE : View.GONE);
        // A value of 2 picks the female icon and anything else the male one. For hidden values the
        // choice never shows.
        sexV.setImageResource(user.getSex() == 2 ? R.drawable.icon_female_new : R.drawable.icon_male_new);
        // A null or empty signature is replaced by a fixed placeholder text.
        signV.setText(TextUtils.isEmpty(user.getSign()) ? "这个人很懒，什么都没有写" : user.getSign());
        // The distance is hidden on every binding, so a subclass that shows it must do so after
        // calling this method.
        distanceV.setVisibility(View.GONE);
    }

    @OnClick(R.id.cu_item)
    void onItemClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
