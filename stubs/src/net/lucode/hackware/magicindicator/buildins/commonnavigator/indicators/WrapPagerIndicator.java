/*
 * Stand-in for MagicIndicator's WrapPagerIndicator (jitpack only): a filled round rectangle behind the
 * current title's text (10dp/6dp padding), sliding to the next title while the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int horizontalPadding;
    private final int verticalPadding;
    private List<PositionData> positions = new ArrayList<>();
    private int lastPosition;
    private float lastOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (10 * density + 0.5f);
        verticalPadding = (int) (6 * density + 0.5f);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        if (positions.isEmpty()) {
            return;
        }
        PositionData c = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData n = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        rect.left = c.contentLeft - horizontalPadding + (n.contentLeft - c.contentLeft) * positionOffset;
        rect.right = c.contentRight + horizontalPadding + (n.contentRight - c.contentRight) * positionOffset;
        rect.top = c.contentTop - verticalPadding;
        rect.bottom = c.contentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // MagicIndicator only stores the list here. This stub also places the rectangle at the
        // last scroll state.
        positions = dataList;
        onPageScrolled(lastPosition, lastOffset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is always half the height here. MagicIndicator uses a settable round radius
        // when one is given.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
