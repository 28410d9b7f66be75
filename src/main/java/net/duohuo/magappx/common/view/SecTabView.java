/*
 * Shows second-level tabs in a horizontally scrolling row, keeping the Tab list and the row's
 * TextViews in the same order so that one position indexes both. A tap selects the tab, turns the
 * bound ViewPager to that position, and then tells the listener the Tab and its position. A page
 * change on the pager only recolours and scrolls the row. All selection goes through select, which
 * gives the chosen tab the link colour and scrolls it toward the middle.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Tab;

/**
 * A scrolling row of second-level tabs: a tap selects a tab and tells the OnTabClickListener (and turns
 * a bound ViewPager to that page); turning the pager selects its tab.
 */
public class SecTabView extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTab(Tab tab, int position);
    }

    private final LinearLayout tabsV;
    private final List<Tab> tabs = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private ViewPager pager;

    public SecTabView(Context context) {
        this(context, null);
    }

    public SecTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsV = new LinearLayout(context);
        addView(tabsV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces every tab, and a null list leaves the row empty. The first selection follows the
     * bound pager's current page, or position 0 when no pager is bound.
     */
    public void addTabs(List<Tab> list) {
        tabs.clear();
        tabsV.removeAllViews();
        if (list == null) {
            return;
        }
        tabs.addAll(list);
        for (Tab tab : tabs) {
            TextView tabV = new TextView(getContext());
            tabV.setText(tab.name);
            tabV.setGravity(Gravity.CENTER);
            tabV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = IUtil.dip2px(getContext(), 12);
            tabV.setPadding(padding, 0, padding, 0);
            tabV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = tabsV.indexOfChild(v);
                    select(position);
                    if (pager != null) {
                        // Turning the pager also fires onPageSelected, which calls select again
                        // with the same position, so the row ends up in the same state.
                        pager.setCurrentItem(position);
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTab(tabs.get(position), position);
                    }
                }
            });
            tabsV.addView(tabV, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(pager != null ? pager.getCurrentItem() : 0);
    }

    /**
     * Each call adds one more page listener to the given pager, while taps only drive the most
     * recently bound pager.
     */
    public void bindPage(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < tabsV.getChildCount(); i++) {
            TextView tabV = (TextView) tabsV.getChildAt(i);
            tabV.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.link : R.color.grey_shallow));
            if (i == position) {
                // Centres the chosen tab. For example, in a 360 px wide view, a 100 px tab whose
                // left edge is at 500 scrolls to 500 - 130 = 370. The max keeps tabs near the
                // start from asking for a negative scroll.
                smoothScrollTo(Math.max(0, tabV.getLeft() - (getWidth() - tabV.getWidth()) / 2), 0);
            }
        }
    }
}
