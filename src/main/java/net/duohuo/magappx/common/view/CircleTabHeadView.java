package net.duohuo.magappx.common.view;

import android.content.Context;

/**
 * The circle categories' sticky tab header (see NetTabHeadView).
 */
public class CircleTabHeadView extends NetTabHeadView {

    public CircleTabHeadView(Context context) {
        super(context);
    }

    /**
     * The categories were refreshed and there were previousCount before: when there are fewer now, the
     * first is selected and the listener told.
     */
    public void TabSize(int previousCount) {
        if (getTabCount() < previousCount && getTabCount() > 0) {
            select(0, true);
        }
    }
}
