/*
 * Stand-in for MagicIndicator's LinePagerIndicator (jitpack only): a rounded line along the bottom
 * under the current title that slides to the next title while the pager scrolls (left end eased by
 * the start interpolator, right end by the end interpolator), its colour blended between the colours.
 * MODE_MATCH_EDGE spans the title, MODE_WRAP_CONTENT its text, MODE_EXACTLY lineWidth centred.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int lastPosition;
    private float lastOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Any int is stored, and an unknown mode draws like MODE_MATCH_EDGE. MagicIndicator instead
     * throws IllegalArgumentException for a mode other than the three constants.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    private float leftOf(PositionData d) {
        if (mode == MODE_EXACTLY) {
            return d.left + (d.width() - lineWidth) / 2;
        }
        return mode == MODE_WRAP_CONTENT ? d.contentLeft : d.left;
    }

    private float rightOf(PositionData d) {
        if (mode == MODE_EXACTLY) {
            return d.left + (d.width() + lineWidth) / 2;
        }
        return mode == MODE_WRAP_CONTENT ? d.contentRight : d.right;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        if (positions.isEmpty()) {
            return;
        }
        if (!colors.isEmpty()) {
            int from = colors.get(Math.abs(position) % colors.size());
            int to = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, from, to));
        }
        // Indexes past either end are clamped here, so on the last title the line stays put.
        // MagicIndicator instead extrapolates a position beyond the last title.
        PositionData current = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        lineRect.left = leftOf(current) + (leftOf(next) - leftOf(current)) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = rightOf(current) + (rightOf(next) - rightOf(current)) * endInterpolator.getInterpolation(positionOffset);
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // MagicIndicator only stores the list here. This stub also redraws at the last scroll
        // state.
        positions = dataList;
        onPageScrolled(lastPosition, lastOffset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
