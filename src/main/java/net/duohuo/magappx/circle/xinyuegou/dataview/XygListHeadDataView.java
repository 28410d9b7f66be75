/*
 * Binds an XygCircle to the header layout and turns a tap on the join button into a post to JOIN
 * or QUIT, made inside the login callback. The view never changes its own label after posting. It
 * only fires an event, so the label changes only when bindView runs again with data whose joined
 * flag has changed.
 */
package net.duohuo.magappx.circle.xinyuegou.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.xinyuegou.model.XygCircle;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The top of the gift circle's page: its picture, title and text, and the join / leave button (posted to the
 * site; "circle_join_change" is fired with the new state, on which the page redraws this view).
 */
public class XygListHeadDataView extends DataView<XygCircle> {

    static final String JOIN = "http://app.site.example/mag/circle/v1/show/circleAttention";
    static final String QUIT = "http://app.site.example/mag/circle/v1/show/circleCancleAttention";

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.join)
    TextView joinV;

    public XygListHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_xyg_head, null));
    }

    @Override
    public void bindView(XygCircle data) {
        XygCircle.ShareInfo info = data.getShareInfo();
        // A circle without share_info gets empty strings for picture, title and text instead of a
        // null dereference.
        iconV.loadView(info == null ? "" : info.getSharePic(), R.color.image_def);
        nameV.setText(info == null ? "" : info.getTitle());
        desV.setText(info == null ? "" : info.getDes());
        joinV.setText(data.isJoined() ? "已加入" : "加入");
    }

    @OnClick(R.id.join)
    public void joinClick() {
        // With nothing bound there is no circle id to post, so the tap is ignored.
        if (getData() == null) {
            return;
        }
        // The context is cast to Activity, so this view must be created with an Activity context.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The direction is read when the callback runs: a joined circle posts QUIT and an
                // unjoined one posts JOIN. The flag is final so the result callback sends the same
                // value.
                final boolean join = !getData().isJoined();
                Net net = Net.url(join ? JOIN : QUIT);
                net.param("circle_id", getData().getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // The event carries the circle id and the new state, e.g. true after
                            // joining. It fires only on success, and the data's joined flag is not
                            // set here.
                            Ioc.get(EventBus.class).fireEvent("circle_join_change", getData().getId(), join);
                        }
                    }
                });
            }
        });
    }
}
