package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * A user's name line, drawn into the host's name box: the name (in the VIP colour for VIPs, else the
 * site's name colour), the level, certification and medal icons, the member group icons and the
 * thread-starter tag. The data is any bean with the User fields (a User, or a row such as AtFansData).
 * An empty name box gets the line's views (user_name_box); a host may also carry them itself.
 */
public class UserNameDataView extends DataView<Object> {

    TextView nameV;
    FrescoImageView levelV;
    FrescoImageView certV;
    FrescoImageView medalV;
    LinearLayout groupIconsV;
    View houserV;

    public UserNameDataView(Context context, View view) {
        super(context);
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
            LayoutInflater.from(context).inflate(R.layout.user_name_box, (ViewGroup) view, true);
        }
        setView(view);
        nameV = view.findViewById(R.id.name);
        levelV = view.findViewById(R.id.user_level);
        certV = view.findViewById(R.id.user_cert);
        medalV = view.findViewById(R.id.user_medal);
        groupIconsV = view.findViewById(R.id.user_group_icons);
        houserV = view.findViewById(R.id.user_houser);
    }

    @Override
    public void bindView(Object data) {
        User user = data instanceof User ? (User) data
                : data == null ? new User() : ((JSONObject) JSON.toJSON(data)).toJavaObject(User.class);
        if (nameV != null) {
            nameV.setText(user.getName());
            String color = user.getIsVip() ? user.getVipNameColor() : user.getDefaultNameColor();
            if (!TextUtils.isEmpty(color)) {
                nameV.setTextColor(SafeJsonUtil.parseColor(color));
            } else {
                nameV.setTextColor(context.getResources().getColor(user.getIsVip() ? R.color.vip_color : R.color.grey_dark));
            }
        }
        icon(levelV, user.getLevel());
        icon(certV, user.getCertPicUrl());
        icon(medalV, user.getMedalPicUrl());
        if (houserV != null) {
            houserV.setVisibility(user.isHouser() ? View.VISIBLE : View.GONE);
        }
        if (groupIconsV != null) {
            groupIconsV.removeAllViews();
            List<String> icons = user.getMemberGroupIco();
            int size = IUtil.dip2px(context, 14);
            for (int i = 0; icons != null && i < icons.size(); i++) {
                FrescoImageView iconV = new FrescoImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = IUtil.dip2px(context, 3);
                groupIconsV.addView(iconV, params);
                iconV.loadView(icons.get(i), R.color.transparent);
            }
        }
    }

    private static void icon(FrescoImageView view, String url) {
        if (view == null) {
            return;
        }
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            view.loadView(url, R.color.transparent);
        }
    }
}
