/*
 * Fakes a blur. It draws the source view into a bitmap one eighth this view's size, halves that
 * again with filtering, stretches the result over this view with a filtering paint, then adds a
 * translucent white wash. setBlurredView stores the source and invalidates, and onDraw redoes the
 * whole pass on every draw.
 */
package net.duohuo.magappx.circle.show.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (drawn small and stretched back, under a light veil), for the
 * frosted title bar over a topic's cover.
 */
public class BlurringView extends View {

    static final int SCALE = 8;

    private View blurredView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bails out before both views are laid out, when there is nothing to sample.
        if (blurredView == null || blurredView.getWidth() == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // With SCALE 8, a 720x160 view gives a 90x20 bitmap. max(1, ...) stops tiny views from
        // requesting a 0-pixel bitmap, which createBitmap rejects.
        Bitmap small = Bitmap.createBitmap(Math.max(1, getWidth() / SCALE), Math.max(1, getHeight() / SCALE), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(small);
        c.scale(1f / SCALE, 1f / SCALE);
        // Shifts by this view's own position so that the part of blurredView lying under this view
        // lands at the bitmap origin. This only lines up when both views share a coordinate
        // parent.
        c.translate(-getLeft(), -getTop());
        blurredView.draw(c);
        // The second filtered downscale (90x20 to 45x10 in the example) smooths further before the
        // image is stretched back.
        Bitmap smaller = Bitmap.createScaledBitmap(small, Math.max(1, small.getWidth() / 2), Math.max(1, small.getHeight() / 2), true);
        canvas.drawBitmap(smaller, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.drawColor(0x66ffffff);
        small.recycle();
        smaller.recycle();
    }
}
