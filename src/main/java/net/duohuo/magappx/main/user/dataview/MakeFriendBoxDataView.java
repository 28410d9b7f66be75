/*
 * Fills the shared user-box layout from a MakeFriendBoxBean and opens the bean's link on a tap.
 * The photos go through GiftBoxDataView.showPics, so the five-picture limit and the hiding of an
 * empty row apply here too.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.MakeFriendBoxBean;

/** User home box of the make-friends profile: title and photos; a tap opens the user's meet page. */
public class MakeFriendBoxDataView extends DataView<MakeFriendBoxBean> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.pics)
    LinearLayout picsV;

    public MakeFriendBoxDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_box_view, null));
    }

    @Override
    public void bindView(MakeFriendBoxBean box) {
        titleV.setText(box.getTitle());
        // The shared box layout has a count slot that this box does not use, so it is hidden on
        // every bind.
        countV.setVisibility(View.GONE);
        GiftBoxDataView.showPics(context, picsV, box.getPics());
    }

    @OnClick(R.id.box)
    public void boxClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
