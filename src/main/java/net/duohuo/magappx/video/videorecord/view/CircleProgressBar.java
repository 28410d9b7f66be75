/*
 * Draws a faint full circle as a track, with a red arc over it that starts at twelve o'clock and
 * sweeps clockwise in proportion to progress. setProgress clamps the value and redraws. setBarSize
 * fixes a square size that onMeasure reports in place of the stock measuring.
 */
package net.duohuo.magappx.video.videorecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100) of a recording, around the
 * record button; setBarSize gives the ring's diameter.
 */
public class CircleProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private int barSize;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 4 dp wide, converted to pixels with the screen density.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0x33FFFFFF);
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        bar.setStrokeCap(Paint.Cap.ROUND);
        bar.setColor(Color.parseColor("#ff4d4d"));
    }

    public void setProgress(float progress) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** The ring's diameter in px. */
    public void setBarSize(int size) {
        this.barSize = size;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (barSize > 0) {
            setMeasuredDimension(barSize, barSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring inside the view. The smaller side sets the
        // diameter, so in a non-square view the ring sits at the top-left.
        float half = track.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, track);
        // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, bar);
    }
}
