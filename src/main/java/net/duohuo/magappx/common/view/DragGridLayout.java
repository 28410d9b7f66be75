/*
 * Measures and positions its children with FlowLayout.place, in wrapping rows, in place of the
 * superclass's own arrangement; everything else is inherited from DragLinearLayout.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A DragLinearLayout that lays its items out in rows (as FlowLayout does), for a grid of pictures
 * that can be reordered by dragging.
 */
public class DragGridLayout extends DragLinearLayout {

    public DragGridLayout(Context context) {
        super(context);
    }

    public DragGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        // An UNSPECIFIED width gives no limit, so every child stays on one row. The rows' size is
        // then resolved against both specs.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = FlowLayout.place(this, width, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.place(this, r - l, true);
    }
}
