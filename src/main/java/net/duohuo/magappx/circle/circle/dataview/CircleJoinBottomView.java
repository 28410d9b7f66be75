/*
 * Shows a join or leave button for one circle and switches the membership through the network.
 * bindView and every successful request go through reset, which sets the label and background and
 * stores the state in isjoined. joinClick waits for login, then picks the attention or
 * cancel-attention endpoint from isjoined. It asks for confirmation only before leaving, and after
 * each response fires "circle_join_change" with the circle id. reset reads getData().type, so data
 * must be bound before it runs.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.main.login.UserApi;

public class CircleJoinBottomView extends DataView<JoinInfo> {


    @BindView(R.id.join)
    @ClickAlpha
    TextView joinV;


    public CircleJoinBottomView(Context context, View view) {
        super(context, view);
    }

    public CircleJoinBottomView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.include_join, null));
    }

    @Override
    public void bindView(JoinInfo data) {
        reset(data.isJoined);
    }

    /**
     * Holds the state last passed to reset rather than data.isJoined; it picks the endpoint and is
     * the value sent with the change event.
     */
    private boolean isjoined;

    @OnClick(R.id.join)
    public void joinClick() {
        // Without bound data there is no circle id to send, so the tap does nothing.
        if(getData() == null) {
            return;
        }
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The endpoint is fixed here from isjoined at click time, before any dialog is
                // shown.
                final Net net = Net.url(isjoined ? "http://app.circle-portal.example/mag/circle/v1/show/circleCancleAttention" : "http://app.circle-portal.example/mag/circle/v1/show/circleAttention");
                net.param("circle_id", getData().circle_id);
                if (isjoined) {
                    Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出圈子？", new DialogCallBack() {
                        @Override
                        public void onClick(int index) {
                            // Only index -1 sends the leave request; any other dialog result
                            // leaves the membership as it was.
                            if (index == -1) {
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        if (result.success()) {
                                            reset(false);
                                        }
                                        // The event fires on failure too, carrying the unchanged
                                        // isjoined, so listeners always receive the current state.
                                        Ioc.get(EventBus.class).fireEvent("circle_join_change", getData().circle_id + "", isjoined);
                                    }
                                });
                            }
                        }
                    });

                } else {
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                reset(true);
                            }
                            // Same as above: on success isjoined is already true when the event
                            // fires.
                            Ioc.get(EventBus.class).fireEvent("circle_join_change", getData().circle_id + "", isjoined);
                        }
                    });
                }
            }
        });
    }

    /**
     * type 1 selects the forum strings and any other type the circle strings; for example
     * joined=true with type=1 shows forum_info_button_joined on the disabled background.
     */
    public void reset(boolean joined) {
        if (joined) {
            joinV.setText(getData().type == 1 ? R.string.forum_info_button_joined : R.string.circle_info_button_joined);
        } else {
            joinV.setText(getData().type == 1 ? R.string.forum_info_button_join : R.string.circle_info_button_join);
        }
        joinV.setBackgroundResource(joined ? R.drawable.btn_round_disable_n : R.drawable.btn_round_link_n);
        // Stored last so the next click targets the opposite endpoint.
        isjoined = joined;
    }
}
