package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A MagListView without the paging footer, for a list whose rows the screen loads and appends itself
 * (a detail page's comments under its own footers).
 */
public class LocalListView extends MagListView {

    public LocalListView(Context context) {
        this(context, null);
    }

    public LocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Once moreHidden is set, showBottom only ever puts the footer in its complete state,
        // whatever pages load.
        hideMoreView();
    }
}
