/*
 * Draws one 6dp dot per picture for a ViewPager, each with dotMargin on every side. bindPgeView
 * rebuilds the dots for count, moves the page listener from any earlier pager to the new one and
 * marks the current page; onPageSelected then keeps the mark in step. showCurrent takes the pager
 * position modulo count, so a pager with more pages than pictures still lands on a dot. setCheckBg
 * repaints at once when a pager is already bound.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.duohuo.core.util.IUtil;

/**
 * The dots under a picture slider: one dot per picture, the current one marked, following the pager
 * (whose pages may repeat the pictures: position % count).
 */
public class PageDotView extends LinearLayout {

    private int dotMargin;
    private int checkedRes;
    private int normalRes;
    private int count;
    private ViewPager pager;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showCurrent(position);
        }
    };

    public PageDotView(Context context) {
        this(context, null);
    }

    public PageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        dotMargin = IUtil.dip2px(context, 3);
    }

    /** The space on each side of a dot. */
    public void setDotSize(int margin) {
        // Read only when bindPgeView builds the dots, so it affects only dots built after this
        // call.
        this.dotMargin = margin;
    }

    /** The pictures of the current dot and of the others (plain white dots without). */
    public void setCheckBg(int checkedRes, int normalRes) {
        this.checkedRes = checkedRes;
        this.normalRes = normalRes;
        if (pager != null) {
            showCurrent(pager.getCurrentItem());
        }
    }

    public void bindPgeView(ViewPager pager, int count) {
        // Detaching from the old pager stops it from moving these dots after a rebind.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        this.count = count;
        removeAllViews();
        int size = IUtil.dip2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            addView(dot, lp);
        }
        pager.addOnPageChangeListener(pageListener);
        showCurrent(pager.getCurrentItem());
    }

    private void showCurrent(int position) {
        // A count of 0 (no pictures) returns before the modulo, which would divide by zero.
        if (count <= 0) {
            return;
        }
        // E.g. count 3 and pager position 7 mark dot 1.
        int current = position % count;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            int res = i == current ? checkedRes : normalRes;
            // 0 means no picture was set; a drawn oval is used instead, opaque white for the
            // current dot and half-transparent white (alpha 0x80) for the others.
            if (res != 0) {
                dot.setBackgroundResource(res);
            } else {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                d.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
                dot.setBackground(d);
            }
        }
    }
}
