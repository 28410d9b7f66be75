/*
 * Binds a BusinessListHeadItem into the header view as a rounded icon and the name, and handles
 * the post button. The button does nothing until data is bound. It then requires login and
 * afterwards opens the post composer preset with the item's circle id and name.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.model.BusinessListHeadItem;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The top of a business circle's list: its icon and name, and a button to post in it.
 */
public class BusinessListHeadDataView extends DataView<BusinessListHeadItem> {

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;

    public BusinessListHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_business_list_head, null));
    }

    @Override
    public void bindView(BusinessListHeadItem data) {
        // The 5dp corner radius is converted to pixels by screen density; at density 3 this gives
        // 15px.
        iconV.asCircle(IUtil.dip2px(context, 5));
        // The image_def color shows in place of the icon until it loads.
        iconV.loadView(data.getIcon(), R.color.image_def);
        nameV.setText(data.getName());
    }

    @OnClick(R.id.post)
    public void postClick() {
        // A click before any bind is ignored, because the callback below reads the bound item.
        if (getData() == null) {
            return;
        }
        // The context must be an Activity, or the cast throws. getData() is read again inside
        // onLogin, so the item bound when login finishes is the one used.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.showPost(context).circle_id(getData().circleId).circleTitle(getData().getName()).go();
            }
        });
    }
}
