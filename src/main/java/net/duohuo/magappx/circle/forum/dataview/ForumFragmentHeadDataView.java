package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ForumFragmentHeadBean;

/**
 * The bar above a circle's (or topic's) list: icon, name, description and an "enter" label; its owner makes
 * R.id.head open the circle. When the list scrolls past it the bar is moved into a pinned container
 * (tabsAddTo) and put back when the list is at its top again (resetTabs).
 */
public class ForumFragmentHeadDataView extends DataView<ForumFragmentHeadBean> {

    @BindView(R.id.head)
    View headV;
    @BindView(R.id.head_slot)
    FrameLayout slotV;
    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;

    public ForumFragmentHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_forum_fragment_head, null));
    }

    @Override
    public void bindView(ForumFragmentHeadBean data) {
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(data.getIcon(), R.color.grey_bg);
        nameV.setText(data.getName());
        desV.setText(data.getDes());
    }

    /** Pins the bar into the given container (its place in the list keeps its height). */
    public void tabsAddTo(LinearLayout container) {
        if (headV.getParent() == container) {
            return;
        }
        slotV.setMinimumHeight(headV.getHeight());
        ((ViewGroup) headV.getParent()).removeView(headV);
        container.addView(headV);
    }

    /** Puts the bar back into the list. */
    public void resetTabs() {
        if (headV.getParent() == slotV) {
            return;
        }
        if (headV.getParent() != null) {
            ((ViewGroup) headV.getParent()).removeView(headV);
        }
        slotV.addView(headV);
    }
}
