/*
 * Shows one fan with an avatar, an optional certification badge and a name. Tapping the row opens
 * that fan's home page by user id.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.common.dataview.UserNameDataView;

public class FansShowDataView extends DataView<FansData> {

    @BindView(R.id.friend_fans_avatar)
    FrescoImageView friendFansAvatar;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;

    UserNameDataView userNameDataView;

    @BindView(R.id.fans_item)
    LinearLayout fansItem;

    public FansShowDataView(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dataview_fans_show, null);
        setView(view);
        // UserNameDataView is built on the same inflated root, so it must come after setView and
        // fills the name parts of this layout.
        userNameDataView = new UserNameDataView(context, view);
    }

    @Override
    public void bindView(FansData FriendAddBean) {
        friendFansAvatar.loadView(getData().getHead(), R.drawable.default_avatar,true);

        // The badge is explicitly hidden when the certification URL is null or empty, so a
        // previously bound badge does not linger.
        if(TextUtils.isEmpty(FriendAddBean.getCertPicUrl())){
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(FriendAddBean.getCertPicUrl(),R.color.image_def);
        }

        // Name rendering is delegated wholly to userNameDataView, which receives the same bean.
        userNameDataView.setData(FriendAddBean);
    }

    @OnClick(R.id.fans_item)
    void onClick(){
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
