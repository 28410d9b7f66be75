package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.widget.LinearLayout;

import net.duohuo.magapp.R;

/**
 * The search bar heading the @-a-user list: a search hint (icon and label) that gives way to the name
 * input (friend_search_edit) when tapped, as AtFansActivity wires it.
 */
public class AtFansHeadView extends LinearLayout {

    public AtFansHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.at_fans_head_view, this);
    }
}
