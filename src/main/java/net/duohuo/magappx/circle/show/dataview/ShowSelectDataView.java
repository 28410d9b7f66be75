/*
 * Binds a Baidu PoiInfo into the shared position-item layout, showing only the place name because
 * the description line is hidden once in the constructor.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.core.PoiInfo;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * A place found by the Baidu place search: its name (the list handles the tap).
 */
public class ShowSelectDataView extends DataView<PoiInfo> {

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;

    public ShowSelectDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_position_item, null));
        // Hidden once here; bindView never shows it again, so every row shows the name alone.
        desV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(PoiInfo data) {
        nameV.setText(data.name);
    }
}
