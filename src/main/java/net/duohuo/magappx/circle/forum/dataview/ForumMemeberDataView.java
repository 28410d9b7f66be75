/*
 * Renders one circle member row: a round-cornered avatar, plus a name and sex shown through a
 * UserNameDataView bound to the name_box subview. Tapping the row opens that member's home page,
 * using the user id of the currently bound item.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ForumMemberItem;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.User;

public class ForumMemeberDataView extends DataView<ForumMemberItem> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.sex)
    ImageView sexV;
    /**
     * Reused across binds. Only the name and sex are refreshed each time.
     */
    User user = new User();
    UserNameDataView nameDataView;

    public ForumMemeberDataView(Context context) {
        super(context);


        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_member_item, null);
        setView(view);
        
        nameDataView = new UserNameDataView(context,view.findViewById(R.id.name_box));

    }

    @Override
    public void bindView(ForumMemberItem data) {

        // A null item returns early, leaving whatever the previous bind displayed.
        if (data == null) {
            return;
        }

        user.setName(data.getName());
        user.setSex(data.getSex());

        nameDataView.setData(user);
        headV.asCircle(10);
        headV.loadView(data.getHead(), R.color.image_def);
    }


    @OnClick(R.id.item_member)
    public void memberClick(View view) {
        // Applies a touch-alpha effect to the tapped view, then opens the home page of the bound
        // member through getData().
        IUtil.touchAlpha(view);
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
