/*
 * An ImageSpan that adds a centred mode, ALIGN_MIDDLE. In that mode it reports the paint's own
 * font metrics as the line's metrics, so the image does not make the line taller, and it draws the
 * image centred between the font's top and bottom. Any other alignment value is passed through to
 * ImageSpan unchanged.
 */
package net.duohuo.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan that, with verticalAlignment ALIGN_MIDDLE (-100), is centred on the text's line height
 * instead of sitting on the baseline. Other alignments behave as in ImageSpan.
 */
public class QMUIAlignMiddleImageSpan extends ImageSpan {

    public static final int ALIGN_MIDDLE = -100;

    public QMUIAlignMiddleImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mVerticalAlignment != ALIGN_MIDDLE) {
            return super.getSize(paint, text, start, end, fm);
        }
        Rect rect = getDrawable().getBounds();
        // fm is null when only the width is asked for; when it is given, overwriting it with the
        // paint's metrics keeps the line height that of the text alone.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // The advance width is the drawable's right bound, which equals its width when its bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (mVerticalAlignment != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontTop = y + fm.top;
        int iconHeight = d.getBounds().height();
        canvas.save();
        // The offset centres the icon in the font box. For example, with baseline y=100, top=-30,
        // bottom=8 and a 20 px icon: fontTop = 70, and (38 - 20) / 2 = 9, so the icon spans 79 to
        // 99, centred on 89 like the box 70 to 108.
        canvas.translate(x, fontTop + (fm.bottom - fm.top - iconHeight) / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
