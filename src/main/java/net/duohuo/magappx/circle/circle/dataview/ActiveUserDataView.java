/*
 * Draws a circle's active users as a row of round-loaded heads under a title, rebuilt from the
 * JSON on every bind. Each head's click opens that user's home page. The more button opens the
 * show member list or the thread member list, chosen by the bound type and passed the circle_id.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * A circle's active users: {"title","list":[{"user_id","name","head"}],"type":"show"|"forum","circle_id"}.
 * A head opens the user's home; "more" opens the circle's member list.
 */
public class ActiveUserDataView extends DataView<JSONObject> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.users_box)
    LinearLayout usersBox;

    public ActiveUserDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_active_users, null));
    }

    @Override
    public void bindView(JSONObject data) {
        // A missing or empty title falls back to the built-in default text.
        titleV.setText(TextUtils.isEmpty(data.getString("title")) ? "活跃用户" : data.getString("title"));
        // Old heads are removed first, so rebinding the same view doesn't stack them.
        usersBox.removeAllViews();
        JSONArray users = data.getJSONArray("list");
        // Heads are 40dp squares with a 10dp right margin, converted to pixels for this device.
        int size = IUtil.dip2px(context, 40);
        // A missing list leaves the row empty and avoids a null dereference.
        for (int i = 0; users != null && i < users.size(); i++) {
            final JSONObject user = users.getJSONObject(i);
            FrescoImageView head = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = IUtil.dip2px(context, 10);
            usersBox.addView(head, params);
            head.loadView(user.getString("head"), R.drawable.default_user, true);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefers user_id and falls back to id only when user_id is absent, so
                    // {"id":"7"} still opens user 7.
                    String id = user.getString("user_id") != null ? user.getString("user_id") : user.getString("id");
                    UrlSchemeProxy.userHome(context).userId(id).go();
                }
            });
        }
    }

    @OnClick(R.id.more)
    public void moreClick() {
        // Only type "show" opens the show member list; "forum", any other value or a missing type
        // opens the thread member list.
        if ("show".equals(getData().getString("type"))) {
            UrlSchemeProxy.showMember(context).circle_id(getData().getString("circle_id")).go();
        } else {
            UrlSchemeProxy.threadMember(context).circle_id(getData().getString("circle_id")).go();
        }
    }
}
