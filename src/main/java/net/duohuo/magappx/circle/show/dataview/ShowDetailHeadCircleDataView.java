/*
 * Shows a circle's card in a detail header: its small icon, name and description, bound from a
 * CircleItem. A null item hides the card box. Tapping the item opens the circle's link through
 * UrlScheme.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;

public class ShowDetailHeadCircleDataView extends DataView<CircleItem> {

    @BindView(R.id.pic)
    FrescoImageView pic;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.connect)
    TextView connectV;
    @BindView(R.id.circle_box)
    View boxV;

    public ShowDetailHeadCircleDataView(Context context) {
        super(context);
        LayoutInflater from = LayoutInflater.from(context);
        View rootView = from.inflate(R.layout.show_detail_head_circle_item, null);
        setView(rootView);
    }


    @Override
    public void bindView(CircleItem data) {
        // Null data hides the box; nothing else is cleared, so the old text and image stay in the
        // hidden views.
        if (data != null){
            boxV.setVisibility(View.VISIBLE);
            // R.color.image_def is passed to loadView along with the small icon URL.
            pic.loadView(data.getIconSmall(), R.color.image_def);
            titleV.setText(data.getName());
            connectV.setText(data.getDes());

        }else{
            boxV.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.item)
    public void moreClick(){
        // A null link makes the tap do nothing.
        if (getData().getLink() != null){
            UrlScheme.toUrl(context, getData().getLink());
        }
    }


}
