/*
 * Centres an inline image on the text's vertical middle. getSize widens the line's font metrics
 * only as far as the image needs, and draw shifts the image by the same midpoint so layout and
 * drawing agree.
 */
package net.duohuo.magappx.common.view.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text (a face, a tag icon) drawn centred on the text's height rather than on its baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // ascent is negative relative to the baseline. For example, ascent -40 and descent 10
            // give a middle of -15. A 60px image (half 30) then sets ascent to min(-40, -45) = -45
            // and descent to max(10, 15) = 15.
            int textMiddle = (pfm.descent + pfm.ascent) / 2;
            int half = d.getBounds().height() / 2;
            fm.ascent = Math.min(pfm.ascent, textMiddle - half);
            fm.descent = Math.max(pfm.descent, textMiddle + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance width is the drawable's right bound, which equals its width when the bounds
        // start at 0.
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline. Adding the text middle and subtracting half the image height puts the
        // image's centre on the text's centre.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
