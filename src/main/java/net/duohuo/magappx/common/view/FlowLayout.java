/*
 * Measures every non-GONE child through the overridable measureItem, then runs the shared static
 * place twice. The first run, during measure, computes the rows' size; the second, during layout,
 * positions the children. Because place is package-visible, other layouts in this package reuse
 * the same row logic. Layout params are kept as MarginLayoutParams so margins can be read on every
 * child.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child does not fit
 * (tags, topics); child margins are kept.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Measures one child; the default lets it take its wrapped size within the row width. */
    protected void measureItem(View child, int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureItem(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit nothing ever wraps, giving one row as wide as all children
            // together.
            width = Integer.MAX_VALUE;
        }
        int[] size = place(this, width, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is r - l and children are placed relative to this view, so the rows come out
        // the same as during measure for an equal width.
        place(this, r - l, true);
    }

    /**
     * Places the measured children of group in rows of the given width (laying them out when layout is
     * true); answers the width and height the rows take, padding included.
     */
    static int[] place(ViewGroup group, int width, boolean layout) {
        int left = group.getPaddingLeft();
        int right = width - group.getPaddingRight();
        int x = left;
        int y = group.getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int ml = 0, mt = 0, mr = 0, mb = 0;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                ml = lp.leftMargin;
                mt = lp.topMargin;
                mr = lp.rightMargin;
                mb = lp.bottomMargin;
            }
            int w = child.getMeasuredWidth() + ml + mr;
            int h = child.getMeasuredHeight() + mt + mb;
            // A child wraps only when the row already holds something (x > left) and the child
            // would pass the right edge. A child wider than the row therefore still gets a row of
            // its own. Example: width 300, no padding, three children 120 wide: x goes 0, then
            // 120, then 240 + 120 > 300 wraps the third down by the first row's height.
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + ml, y + mt, x + ml + child.getMeasuredWidth(), y + mt + child.getMeasuredHeight());
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // usedWidth already counts the left padding because x starts there, so only the right
        // padding is added. The height adds the last row, which was never folded into y.
        return new int[]{usedWidth + group.getPaddingRight(), y + rowHeight + group.getPaddingBottom()};
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them through generateLayoutParams, which
        // the MarginLayoutParams cast in measureChildWithMargins relies on.
        return p instanceof MarginLayoutParams;
    }
}
