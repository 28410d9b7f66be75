/*
 * Builds a horizontal row of equally wide text tabs, one per title passed to addTab, colouring the
 * selected tab red and the rest grey. A tap finds the tapped tab's position among this layout's
 * children, recolours the row through setCurrentItem, and then reports that position to the
 * listener if one is set. No tab is selected until setCurrentItem is called or a tab is tapped.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * A row of equal tabs (the red packet kinds): the current one is red; a tap selects it and tells the
 * OnTabClickListener.
 */
public class RedTabView extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int tab);
    }

    private OnTabClickListener tabClickListener;

    public RedTabView(Context context) {
        this(context, null);
    }

    public RedTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(String... titles) {
        for (String title : titles) {
            final TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = IUtil.dip2px(getContext(), 10);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the child index, so it matches the tab order only while
                    // every child of this layout is a tab added here; a second addTab call appends
                    // after the existing tabs.
                    int index = indexOfChild(v);
                    setCurrentItem(index);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(index);
                    }
                }
            });
            // A width of 0 with weight 1 shares the row equally, so three tabs each get a third of
            // the width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * An index outside 0..childCount-1, such as -1, leaves every tab grey.
     */
    public void setCurrentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.red : R.color.grey_shallow));
        }
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }
}
