/*
 * Shows a closable card whose title and description come from the bound FriendDynamicBean's share
 * fields. Tapping the share area builds a Share from the same bean and passes it to
 * CircleLists.openShare. Tapping close only notifies the CancelCallback that the host set, so the
 * host decides what closing means; without a callback that tap does nothing.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

/**
 * The card on top of the new-post square inviting to share it (its share title, text, link and picture come
 * with the first post); closing it tells the CancelCallback.
 */
public class NewPostSquareDataView extends DataView<FriendDynamicBean> {

    /**
     * Implemented by the host to hide or remove the card; it is called only from closeClick.
     */
    public interface CancelCallback {
        void cancelListener();
    }

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.des)
    TextView desV;

    private CancelCallback cancelCallback;

    public NewPostSquareDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_new_post_square_head, null));
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void bindView(FriendDynamicBean data) {
        titleV.setText(data.getShareTitle());
        desV.setText(data.getShareDes());
    }

    @OnClick(R.id.share_view)
    public void shareClick() {
        // A tap that arrives before any data is bound returns here, because each share getter
        // below would otherwise fail on a null bean.
        if (getData() == null) {
            return;
        }
        Share share = new Share();
        // Every share field is filled from the bean already shown, so the share sheet offers the
        // same title and description the card displays.
        share.platforms = "ALL";
        share.title = getData().getShareTitle();
        share.description = getData().getShareDes();
        share.url = getData().getShareLinkurl();
        share.pic = getData().getSharepicurl();
        share.shareType = Share.shareChat;
        share.typeText = "";
        // The cast needs the view to have been built with an Activity context; any other Context
        // throws ClassCastException here.
        CircleLists.openShare((Activity) context, share, null);
    }

    @OnClick(R.id.close)
    public void closeClick() {
        if (cancelCallback != null) {
            cancelCallback.cancelListener();
        }
    }
}
