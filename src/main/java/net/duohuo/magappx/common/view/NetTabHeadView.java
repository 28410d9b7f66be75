/*
 * Owns two views rather than being one: a fixed-height FrameLayout used as a list header, and the
 * bar itself (a top line over a horizontal scroller of tab texts), which can sit either in that
 * header or in a sticky box outside the list. setTabs and chanelSetTabs turn categories into name
 * and id pairs for show(). show() rebuilds the tab views and catIds together, so a child index
 * always equals a list index. select() recolours the tabs, scrolls the chosen one toward the
 * centre and optionally notifies the listener. The empty header keeps its height while the bar is
 * out, so rows below it do not jump.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleListItem;
import net.duohuo.magappx.info.model.ChanelItem;

/**
 * The category tabs shown as a list header (getRootView()) that stick under the screen's bar: when the
 * header scrolls out (isOutParent) the screen moves the tab bar into its sticky box (tabsAddTo) and back
 * again (resetTabs); the header keeps its height meanwhile. A tap on a tab selects it and tells the
 * OnStringTabChangeListener its position and category id.
 */
public class NetTabHeadView {

    public interface OnStringTabChangeListener {
        void onTabStringChange(int position, String catId);
    }

    private final Context context;
    private final FrameLayout rootView;
    private final LinearLayout barV;
    private final View topLineV;
    private final HorizontalScrollView scrollV;
    private final LinearLayout tabsV;
    /**
     * Entry i belongs to child i of tabsV; only show() changes either, and it rebuilds both in the
     * same loop.
     */
    private final List<String> catIds = new ArrayList<>();
    private OnStringTabChangeListener listener;
    /**
     * The last box passed to tabsAddTo; resetTabs hides it once it is empty.
     */
    private ViewGroup stickyBox;
    /**
     * Kept across show() calls, so reloading the categories keeps the same tab selected when it
     * still exists.
     */
    private int selected;

    public NetTabHeadView(Context context) {
        this.context = context;
        int height = IUtil.dip2px(context, 44);
        barV = new LinearLayout(context);
        barV.setOrientation(LinearLayout.VERTICAL);
        barV.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        topLineV = new View(context);
        topLineV.setBackgroundColor(ContextCompat.getColor(context, R.color.list_line));
        barV.addView(topLineV, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        scrollV = new HorizontalScrollView(context);
        scrollV.setHorizontalScrollBarEnabled(false);
        tabsV = new LinearLayout(context);
        scrollV.addView(tabsV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barV.addView(scrollV, LinearLayout.LayoutParams.MATCH_PARENT, height);
        rootView = new FrameLayout(context);
        // AbsListView params because the header goes into a list. The height is the bar plus the
        // 1px line, e.g. 44dp at 3x density is 132px, plus 1 gives 133.
        rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + 1));
        rootView.addView(barV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The list header holding the tab bar. */
    public View getRootView() {
        return rootView;
    }

    public void setOnStringTabChangeListener(OnStringTabChangeListener listener) {
        this.listener = listener;
    }

    public void setTopLineBackgroundResource(int res) {
        topLineV.setBackgroundResource(res);
    }

    /** Shows the circle categories (null: none). */
    public void setTabs(List<CircleListItem> items) {
        List<String[]> tabs = new ArrayList<>();
        if (items != null) {
            for (CircleListItem item : items) {
                tabs.add(new String[]{item.getName(), item.getCatId()});
            }
        }
        show(tabs);
    }

    /** Shows the channel categories. */
    public void chanelSetTabs(List<ChanelItem> items) {
        List<String[]> tabs = new ArrayList<>();
        if (items != null) {
            for (ChanelItem item : items) {
                tabs.add(new String[]{item.getName(), item.getCatId()});
            }
        }
        show(tabs);
    }

    private void show(List<String[]> tabs) {
        tabsV.removeAllViews();
        catIds.clear();
        for (String[] tab : tabs) {
            TextView tabV = new TextView(context);
            tabV.setText(tab[0]);
            tabV.setGravity(Gravity.CENTER);
            tabV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = IUtil.dip2px(context, 15);
            tabV.setPadding(padding, 0, padding, 0);
            tabV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at tap time rather than captured; this holds because
                    // show() rebuilds every child.
                    select(tabsV.indexOfChild(v), true);
                }
            });
            tabsV.addView(tabV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            catIds.add(tab[1]);
        }
        // With no categories the bar hides, but rootView keeps its fixed height.
        barV.setVisibility(catIds.isEmpty() ? View.GONE : View.VISIBLE);
        // The earlier selection is kept if it is still in range, else the first tab is chosen,
        // e.g. selected 3 with 2 new tabs gives 0. Passing false means a reload never fires the
        // listener; with no tabs the loop does nothing.
        select(selected < catIds.size() ? selected : 0, false);
    }

    int getTabCount() {
        return catIds.size();
    }

    /** Marks tab position as the current one, telling the listener when notify is true. */
    void select(int position, boolean notify) {
        selected = position;
        for (int i = 0; i < tabsV.getChildCount(); i++) {
            TextView tabV = (TextView) tabsV.getChildAt(i);
            tabV.setTextColor(ContextCompat.getColor(context, i == position ? R.color.link : R.color.grey_shallow));
            if (i == position) {
                // Aims to centre the tab: left minus half the spare width, clamped at 0. E.g. a
                // tab at 400 that is 100 wide in a 300-wide scroller gives 400 - 100 = 300. Before
                // layout all sizes are 0, so the result is 0.
                scrollV.smoothScrollTo(Math.max(0, tabV.getLeft() - (scrollV.getWidth() - tabV.getWidth()) / 2), 0);
            }
        }
        // The bound check skips the listener when there are no categories.
        if (notify && listener != null && position < catIds.size()) {
            listener.onTabStringChange(position, catIds.get(position));
        }
    }

    /** Whether the header has scrolled above top (or out of the list). */
    public boolean isOutParent(int top) {
        // top must be in the coordinates of rootView's parent. A header the list has detached
        // counts as out.
        return rootView.getParent() == null || rootView.getTop() < top;
    }

    /** Moves the tab bar into the screen's sticky box. */
    public void tabsAddTo(ViewGroup box) {
        // Repeated calls while the bar is already in the box return at once.
        if (barV.getParent() == box) {
            return;
        }
        ((ViewGroup) barV.getParent()).removeView(barV);
        box.addView(barV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The box is shown here because resetTabs may have hidden it.
        box.setVisibility(View.VISIBLE);
        stickyBox = box;
    }

    /** Puts the tab bar back into the header. */
    public void resetTabs() {
        if (barV.getParent() == rootView) {
            return;
        }
        ((ViewGroup) barV.getParent()).removeView(barV);
        rootView.addView(barV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The box is hidden only when nothing else is left in it.
        if (stickyBox != null && stickyBox.getChildCount() == 0) {
            stickyBox.setVisibility(View.GONE);
        }
    }
}
