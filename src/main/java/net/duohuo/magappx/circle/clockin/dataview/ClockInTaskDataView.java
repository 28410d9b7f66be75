/*
 * Shows one clock-in task's title in a one-line row with an arrow; its data is a ClockInTasklists
 * entry and nothing but the title is bound.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.ClockInTasklists;

/**
 * A clock-in task to choose (the list opens its details on a tap).
 */
public class ClockInTaskDataView extends DataView<ClockInTasklists> {

    @BindView(R.id.title)
    TextView titleV;

    public ClockInTaskDataView(Context context) {
        super(context);
        // The generic title-with-arrow row layout is used, so only its title view is bound here.
        setView(LayoutInflater.from(context).inflate(R.layout.ca_title_arrow, null));
    }

    @Override
    public void bindView(ClockInTasklists data) {
        titleV.setText(data.getTitle());
    }
}
