/*
 * Shows a list of certifications as rows added below two fixed children of a container. bindView
 * rebuilds those rows from a JSON array, reading each entry's image URL, name and description by
 * index path. setUserid sets the title according to whether the shown user is the logged-in one.
 * The inflater is kept so that each bind can inflate fresh rows.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.login.model.UserPreference;

public class AuthenticationBoxDataView extends DataView<JSONArray> {
    @BindView(R.id.container)
    LinearLayout containerV;
    @BindView(R.id.title)
    TextView titleV;
    LayoutInflater inflater;
    public AuthenticationBoxDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.authentication_box_view, null));
        inflater = LayoutInflater.from(context);
    }

    @Override public void bindView(JSONArray data) {
        // keep the first two children, drop previously added items
        for (int i = containerV.getChildCount() - 1; i > 1; i--) {
            containerV.removeView(containerV.getChildAt(i));
        }
        // An empty array leaves only the two fixed children, and a null array throws at size().
        for (int i = 0; i< data.size(); i++){
            LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.authentication_box_item,null);
            containerV.addView(linearLayout);
            FrescoImageView pic = linearLayout.findViewById(R.id.pic);
            pic.setWidthAndHeight(IUtil.dip2px(getContext(), 40), IUtil.dip2px(getContext(), 40));
            pic.asCircle();
            // Paths such as "0.cert_pic_url" read one field of entry i through SafeJsonUtil's
            // dotted lookup.
            pic.loadView(SafeJsonUtil.getString(data, i + ".cert_pic_url"), R.color.image_def);
            TextView name = linearLayout.findViewById(R.id.name);
            name.setText(SafeJsonUtil.getString(data, i + ".name"));
            TextView des = linearLayout.findViewById(R.id.des);
            des.setText(SafeJsonUtil.getString(data, i + ".client_des"));
            // Only the last row hides its divider, so rows are separated without a line trailing
            // the list.
            if (i == data.size() -1) {
                linearLayout.findViewById(R.id.line).setVisibility(View.GONE);
            }
        }

    }
    public void setUserid(String userid) {
        // Appending "" turns the stored id into a string, so the check is string equality, and a
        // null userid gets the other title.
        String userId = Ioc.get(UserPreference.class).getUserId() + "";
        if (userId.equals(userid)) {
            titleV.setText("我的认证");
        } else {
            titleV.setText("ta的认证");
        }
    }
}
