/*
 * Turns a JSON array of objects with title and value into one grey text line each under a fixed
 * header, rebuilding the lines on every bind and hiding the whole box when there is nothing to
 * show.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

/** User home box of the profile fields the user shows: one "title  value" line each. */
public class UserInforBoxDataView extends DataView<JSONArray> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.pics)
    LinearLayout linesV;

    public UserInforBoxDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_box_view, null));
        titleV.setText("个人资料");
        countV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(JSONArray info) {
        // A null array counts as empty, so the loop adds nothing and the box is hidden below.
        info = info == null ? new JSONArray() : info;
        linesV.removeAllViews();
        linesV.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < info.size(); i++) {
            TextView line = new TextView(context);
            line.setTextColor(context.getResources().getColor(R.color.grey_dark));
            // SafeJsonUtil reads by a path that starts with the index: for i = 2 it reads
            // "2.title" and "2.value", joined by two spaces.
            line.setText(SafeJsonUtil.getString(info, i + ".title") + "  " + SafeJsonUtil.getString(info, i + ".value"));
            linesV.addView(line);
        }
        getRootView().setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
