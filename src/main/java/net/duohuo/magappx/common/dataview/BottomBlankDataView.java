package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

/**
 * The gap below a page module that is not wrapped in a list row (which brings its own): the value counts
 * gap units as in TopBlankDataView; 0 or none hides it.
 */
public class BottomBlankDataView extends DataView<String> {

    public BottomBlankDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(String units) {
        TopBlankDataView.showGap(getRootView(), SafeJsonUtil.getInteger(units, 0));
    }
}
