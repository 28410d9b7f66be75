/*
 * Binds a circle's card and toggles the viewer's membership. joinClick waits for login through
 * UserApi.afterLogin. It then posts circle_id to JOIN or QUIT, depending on the is_join value at
 * that moment. On success, the bound JSONObject is changed in place, notifyChange is called and
 * circle_join_change is fired with the circle id and the new state. A failed result changes
 * nothing.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.login.UserApi;

/**
 * A circle's card at the top of its page: {"id","name","icon","des","member_count","content_count","is_join"},
 * with a join / leave button (posted to the site; "circle_join_change" is fired with the new state).
 */
public class CircleBasicInfomationDataView extends DataView<JSONObject> {

    /**
     * JOIN is posted when the viewer is not yet a member, QUIT when they are.
     */
    static final String JOIN = "http://app.circle-portal.example/mag/circle/v1/show/circleAttention";
    static final String QUIT = "http://app.circle-portal.example/mag/circle/v1/show/circleCancleAttention";

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.join)
    TextView joinV;

    public CircleBasicInfomationDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_circle_basic_info, null));
    }

    @Override
    public void bindView(JSONObject data) {
        // Corners are rounded by 5dp, converted to pixels.
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(data.getString("icon"), R.color.image_def);
        nameV.setText(data.getString("name"));
        desV.setText(data.getString("des"));
        // getIntValue turns missing counts into 0, so a bare circle shows 0 members and 0
        // contents.
        countV.setText(data.getIntValue("member_count") + "成员 · " + data.getIntValue("content_count") + "内容");
        joinV.setText(data.getBooleanValue("is_join") ? "已加入" : "加入");
    }

    @OnClick(R.id.join)
    public void joinClick() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The direction is read after login completes, from the data bound at that time.
                final boolean join = !getData().getBooleanValue("is_join");
                Net net = Net.url(join ? JOIN : QUIT);
                net.param("circle_id", getData().getString("id"));
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            getData().put("is_join", join);
                            // The count is adjusted locally instead of being reloaded: 120 members
                            // becomes 121 after a join and 119 after leaving.
                            getData().put("member_count", getData().getIntValue("member_count") + (join ? 1 : -1));
                            // Asks the card to reflect the changed is_join and member_count.
                            notifyChange();
                            // The event carries the circle id and the new joined state, so other
                            // listeners can update their own copies.
                            Ioc.get(EventBus.class).fireEvent("circle_join_change", getData().getString("id"), join);
                        }
                    }
                });
            }
        });
    }
}
