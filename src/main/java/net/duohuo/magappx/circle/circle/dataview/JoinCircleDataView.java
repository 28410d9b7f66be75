/*
 * Renders one circle as a list row from a CircleItem, showing its icon, name, short description, a
 * join icon and an unread dot. Tapping the row opens the item's link and clears its unread flag.
 * After login, tapping the add or exit icon posts a follow or unfollow request chosen by the
 * current joined flag, then flips that flag. Each change calls notifyChange so bindView redraws
 * the row from the CircleItem's fields.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.main.login.UserApi;

public class JoinCircleDataView extends DataView<CircleItem> {

    @BindView(butterknife.R.id.icon)
    FrescoImageView iconV;
    @BindView(net.duohuo.magapp.R.id.msg_dot)
    View msgDotV;
    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;
    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;
    @BindView(R.id.add)
    ImageView addV;
    @BindView(net.duohuo.magapp.R.id.exit)
    ImageView exitV;
    @BindView(net.duohuo.magapp.R.id.item_view)
    @ClickAlpha
    View itemV;

    /**
     * Inflates the row layout with no parent and passes it to setView as this view's root.
     */
    public JoinCircleDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.circle_list_item, null);
        setView(view);
    }


    @Override
    public void bindView(CircleItem item) {
        // A null item leaves the views as they were last bound.
        if(item == null){
            return;
        }
        iconV.loadView(item.getIconSmall(), net.duohuo.magapp.R.color.image_def);
        // Rounds the icon with a 5dp radius converted to pixels for the device density.
        iconV.asCircle(IUtil.dip2px(context, 5));
        nameV.setText(item.getName());
        desV.setText(item.getSimpledes());
        addV.setVisibility(item.isjoined() ? View.GONE : View.VISIBLE);
        msgDotV.setVisibility(item.isHasNewMsg() ? View.VISIBLE : View.GONE);
    }





    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void onClick() {
        // With an empty or null link nothing happens, so the unread dot also stays visible.
        if(TextUtils.isEmpty(getData().getLink())){
            return;
        }
        UrlScheme.toUrl(context, getData().getLink());
        // The flag is cleared after navigating, and notifyChange re-runs bindView, which then
        // hides the dot.
        getData().setHasNewMsg(false);
        notifyChange();
    }

    @OnClick({R.id.add, net.duohuo.magapp.R.id.exit})
    public void addClick() {
        // The context must be an Activity for this cast, and the request is only built inside the
        // callback that runs once the user is logged in.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The joined flag picks the endpoint: true sends the cancel-attention request and
                // false sends the attention request.
                Net request = Net.url(getData().joined
                        ? "http://app.circle.example/mag/circle/v1/show/circleCancleAttention"
                        : "http://app.circle.example/mag/circle/v1/show/circleAttention");
                request.param("circle_id", getData().getId());
                request.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The event fires whatever the result holds, so listeners reload their
                        // join state after every reply.
                        Ioc.get(EventBus.class).fireEvent("circle_join_change");
                    }
                });
                // The flag flips as soon as the request is sent, not when it returns, so the add
                // icon changes at once.
                getData().joined = !getData().joined;
                notifyChange();
            }
        });
    }
}
