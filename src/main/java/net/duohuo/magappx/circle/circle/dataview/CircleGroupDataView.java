/*
 * Binds one row of the grouped circle list. The title shows only when the row has one, and there
 * are two cells, each filled from the item at the same index. A cell whose circle is missing is
 * hidden but keeps its space. A click on a cell opens that circle's link through UrlScheme.toUrl,
 * after checking again that the item exists.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleGroupItem;
import net.duohuo.magappx.circle.circle.model.CircleItem;

/**
 * A row of the grouped circle list: the group's title on its first row, then two circles side by side,
 * each opening the circle.
 */
public class CircleGroupDataView extends DataView<CircleGroupItem> {

    @BindView(R.id.title)
    TextView titleV;
    @BindViews({R.id.cell1, R.id.cell2})
    View[] cellVs;
    @BindViews({R.id.icon1, R.id.icon2})
    FrescoImageView[] iconVs;
    @BindViews({R.id.name1, R.id.name2})
    TextView[] nameVs;
    @BindViews({R.id.des1, R.id.des2})
    TextView[] desVs;

    public CircleGroupDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_circle_group_item, null));
    }

    @Override
    public void bindView(CircleGroupItem data) {
        // Rows with an empty title hide it, so only a group's first row shows the heading.
        titleV.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        titleV.setText(data.getTitle());
        for (int i = 0; i < 2; i++) {
            // A missing item list, or one with fewer than two entries, leaves the later cells
            // without a circle.
            CircleItem circle = data.getItem() != null && i < data.getItem().size() ? data.getItem().get(i) : null;
            // INVISIBLE rather than GONE keeps the empty cell's space in the row.
            cellVs[i].setVisibility(circle == null ? View.INVISIBLE : View.VISIBLE);
            if (circle != null) {
                iconVs[i].loadView(circle.getIconSmall(), R.color.image_def);
                nameVs[i].setText(circle.getName());
                // The short simpledes is shown when present; otherwise the full des is used.
                desVs[i].setText(TextUtils.isEmpty(circle.getSimpledes()) ? circle.getDes() : circle.getSimpledes());
            }
        }
    }

    @OnClick({R.id.cell1, R.id.cell2})
    public void cellClick(View v) {
        // Any view other than cell1 maps to index 1.
        int i = v.getId() == R.id.cell1 ? 0 : 1;
        // The list is checked again at click time, so a row with one circle never indexes past its
        // end.
        if (getData().getItem() != null && i < getData().getItem().size()) {
            UrlScheme.toUrl(context, getData().getItem().get(i).getLink());
        }
    }
}
