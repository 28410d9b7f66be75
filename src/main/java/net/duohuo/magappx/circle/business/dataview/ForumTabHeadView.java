package net.duohuo.magappx.circle.business.dataview;

import android.content.Context;

import net.duohuo.magappx.circle.forum.dataview.ThreadListHeadDataView;

/**
 * The order / digest / type / sort choices above a business board's thread list (as on a board's thread list).
 */
public class ForumTabHeadView extends ThreadListHeadDataView {

    public interface OnAction extends ThreadListHeadDataView.OnAction {
    }

    public ForumTabHeadView(Context context) {
        super(context);
    }
}
