/*
 * Draws one category of the left column and marks it as current when its id matches the catid in
 * the adapter's shared catObj value. The current row gets link-colored text on white; every other
 * row gets dark grey text on the grey background.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleListLeftItem;

/**
 * A category in the left column of the circle tree, highlighted when it is the adapter's current one
 * ("catObj".catid).
 */
public class CircleListLeftDataView extends DataView<CircleListLeftItem> {

    @BindView(R.id.name)
    TextView nameV;

    public CircleListLeftDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_circle_left_item, null));
    }

    @Override
    public void bindView(CircleListLeftItem data) {
        Object catObj = get("catObj");
        // The id is compared as a string: with id "3" and catObj {"catid":"3"} the row is current.
        // If catObj is missing or not a JSONObject, no row is current.
        boolean current = catObj instanceof JSONObject && String.valueOf(data.getId()).equals(((JSONObject) catObj).getString("catid"));
        nameV.setText(data.getName());
        nameV.setTextColor(ContextCompat.getColor(context, current ? R.color.link : R.color.grey_dark));
        nameV.setBackgroundResource(current ? R.color.white : R.color.grey_bg);
    }
}
