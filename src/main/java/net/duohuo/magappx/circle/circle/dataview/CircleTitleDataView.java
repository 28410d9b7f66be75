package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Title;

/**
 * A section title above a member list (modCount -1: there is no moderator box above it, so no top gap).
 */
public class CircleTitleDataView extends DataView<Title> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.top_gap)
    View gapV;

    public CircleTitleDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_circle_title, null));
    }

    @Override
    public void bindView(Title data) {
        titleV.setText(data.getTitle());
        gapV.setVisibility(data.getModCount() == -1 ? View.GONE : View.VISIBLE);
    }
}
