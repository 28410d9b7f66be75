package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import net.duohuo.magappx.chat.bean.NearByUserInfo;

/**
 * A person near the user: a member row that also shows how far away the person is.
 */
public class NearPeopleDataView extends NearByDataView {

    public NearPeopleDataView(Context context) {
        super(context);
    }

    @Override
    public void bindView(NearByUserInfo user) {
        super.bindView(user);
        distanceV.setVisibility(TextUtils.isEmpty(user.getDistance()) ? View.GONE : View.VISIBLE);
        distanceV.setText(user.getDistance());
    }
}
