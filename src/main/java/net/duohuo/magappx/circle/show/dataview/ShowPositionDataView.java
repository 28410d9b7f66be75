package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.GooglePositionItem;

/**
 * A place found by the Google place search: its name and address (the list handles the tap).
 */
public class ShowPositionDataView extends DataView<GooglePositionItem> {

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;

    public ShowPositionDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_position_item, null));
    }

    @Override
    public void bindView(GooglePositionItem data) {
        nameV.setText(data.getName());
        desV.setText(data.getFormattedAddress());
    }
}
