package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

/**
 * The gap above a page module: its config value (top_blank) counts gap units of UNIT_DP; 0 or none hides it.
 */
public class TopBlankDataView extends DataView<String> {

    static final int UNIT_DP = 5;

    public TopBlankDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(String units) {
        showGap(getRootView(), SafeJsonUtil.getInteger(units, 0));
    }

    static void showGap(View view, int units) {
        if (view == null) {
            return;
        }
        if (units <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.color.grey_bg);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = IUtil.dip2px(view.getContext(), UNIT_DP * units);
        if (params == null) {
            // not in a container yet: the container (a list header, a box) gives it its own kind of params
            view.setMinimumHeight(height);
        } else {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
