/*
 * Changes only how FlowLayout measures each child. When both cell sizes are positive, every child
 * is forced to one cell, so FlowLayout's row wrapping yields a grid. A size of 0 or less falls
 * back to wrapped measuring.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grid of equal cells (setCellWidth x setCellHeight): each child fills one cell, as many cells to a
 * row as the width holds.
 */
public class FixedGridLayout extends FlowLayout {

    private int cellWidth;
    private int cellHeight;

    public FixedGridLayout(Context context) {
        super(context);
    }

    public FixedGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
        requestLayout();
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
        requestLayout();
    }

    @Override
    protected void measureItem(View child, int widthMeasureSpec, int heightMeasureSpec) {
        if (cellWidth <= 0 || cellHeight <= 0) {
            super.measureItem(child, widthMeasureSpec, heightMeasureSpec);
            return;
        }
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Margins are taken out of the cell, so margin plus child equals the cell. Example:
        // cellWidth 100 with 5px side margins measures the child 90 wide, and a 350px row without
        // padding fits three cells.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, cellHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
    }
}
