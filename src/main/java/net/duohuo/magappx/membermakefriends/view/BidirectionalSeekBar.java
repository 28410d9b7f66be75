/*
 * Draws a grey track, a coloured span from low to high and one or two round thumbs, and turns
 * touches into values. Both setInitialize overloads set mode, range and thumbs through clamp, xOf
 * and valueAt convert between values and pixels with the same inset, and onTouchEvent moves one
 * thumb and reports.
 */
package net.duohuo.magappx.membermakefriends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar of the meet filter. setInitialize(value) makes it a single thumb over 0..100 (the
 * distance, km); setInitialize(min, max) two thumbs over 18..50 (the age range). Dragging a thumb
 * tells the listener the chosen range (single mode: 0 and the value).
 */
public class BidirectionalSeekBar extends View {

    public interface OnSeekBarChangeListener {
        /**
         * Receives the thumb values themselves (low, high), not differences; in single mode low is
         * 0.
         */
        void onProgressChanged(int minDiff, int maxDiff);
    }

    static final int DISTANCE_MAX = 100;
    static final int AGE_MIN = 18;
    static final int AGE_MAX = 50;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean twoThumbs;
    private int from;
    private int to = DISTANCE_MAX;
    /**
     * Thumb values, kept within from..to with low never above high; single mode leaves low at 0.
     */
    private int low;
    private int high;
    private boolean draggingLow;
    private OnSeekBarChangeListener listener;

    public BidirectionalSeekBar(Context context) {
        this(context, null);
    }

    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 10 * density;
        track.setColor(0xFFE5E5E5);
        track.setStrokeWidth(3 * density);
        range.setColor(0xFFFF5A5F);
        range.setStrokeWidth(3 * density);
        thumb.setColor(0xFFFFFFFF);
        thumb.setShadowLayer(2 * density, 0, density, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Single thumb at value (0..100). */
    public void setInitialize(int value) {
        twoThumbs = false;
        from = 0;
        to = DISTANCE_MAX;
        low = 0;
        high = clamp(value);
        invalidate();
    }

    /** Two thumbs at min and max (18..50). */
    public void setInitialize(int min, int max) {
        twoThumbs = true;
        from = AGE_MIN;
        to = AGE_MAX;
        // Reversed arguments are swapped: setInitialize(60, 20) gives low 20 and, after clamping,
        // high 50.
        low = clamp(Math.min(min, max));
        high = clamp(Math.max(min, max));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int value) {
        return Math.max(from, Math.min(to, value));
    }

    private float xOf(int value) {
        // Thumbs are inset by radius at each end so they stay inside the view; e.g. width 220,
        // radius 10, age 34: 10 + 200 * 16 / 32 = 110.
        return radius + (getWidth() - 2 * radius) * (value - from) / (float) (to - from);
    }

    private int valueAt(float x) {
        // Inverse of xOf, rounded to the nearest value, so x 110 above gives 18 + round(0.5 * 32)
        // = 34; Math.max(1, ...) avoids dividing by zero before layout.
        return clamp(from + Math.round((x - radius) / Math.max(1, getWidth() - 2 * radius) * (to - from)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (radius * 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius, y, getWidth() - radius, y, track);
        canvas.drawLine(xOf(low), y, xOf(high), y, range);
        if (twoThumbs) {
            canvas.drawCircle(xOf(low), y, radius, thumb);
        }
        canvas.drawCircle(xOf(high), y, radius, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer thumb is dragged, a tie goes to the high thumb, and single mode always
            // drags high.
            draggingLow = twoThumbs && Math.abs(value - low) < Math.abs(value - high);
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When both thumbs sit on one value, the drag direction decides which one moves, so they
        // can be pulled apart either way.
        if (twoThumbs && low == high && value != low) {
            draggingLow = value < low;
        }
        if (draggingLow) {
            low = Math.min(value, high);
        } else {
            high = Math.max(value, low);
        }
        invalidate();
        // Reported on every event, including ACTION_UP, even when the values did not change.
        if (listener != null) {
            listener.onProgressChanged(low, high);
        }
        return true;
    }
}
