/*
 * Renders one member row. It inflates the member item layout, loads the avatar and an optional
 * certification badge, and hands the name display to UserNameDataView. A tap on the row opens that
 * member's home page through the URL scheme router.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.dataview.UserNameDataView;

public class ShowMemberDataView extends DataView<ShowMember> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.sex)
    ImageView sexV;

    @BindView(R.id.item_member)
    @ClickAlpha
    View itemV;

    UserNameDataView nameDataView;

    public ShowMemberDataView(Context context) {
        super(context);

        View root = View.inflate(context, R.layout.circle_member_item, null);
        // The name helper is built on the same root view before setView, so it shares the row's
        // widgets.
        nameDataView = new UserNameDataView(context, root);
        setView(root);
    }

    @Override
    public void bindView(ShowMember data) {
        headV.loadView(data.getHead(), R.color.grey_bg, true);
        // TextUtils.isEmpty is true for both null and "", so the badge is hidden in either case
        // rather than loading nothing.
        if(TextUtils.isEmpty(data.getCertPicUrl())){
            headTag.setVisibility(View.GONE);
        }else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(data.getCertPicUrl(), R.color.image_def);
        }
        nameDataView.setData(data);
    }

    @OnClick(R.id.item_member)
    public void memberClick(View view){
        IUtil.touchAlpha(view);
        // getData() is the item last passed to bindView, so the page opened matches the row as
        // currently shown.
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
