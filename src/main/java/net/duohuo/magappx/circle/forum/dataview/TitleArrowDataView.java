package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * A choosable row: a title and an arrow (the row's list handles the tap).
 */
public class TitleArrowDataView extends DataView<String> {

    @BindView(R.id.title)
    TextView titleV;

    public TitleArrowDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_title_arrow, null));
    }

    @Override
    public void bindView(String data) {
        titleV.setText(data);
    }
}
