/*
 * Static bitmap helpers: scaling, rotation and rounded corners, a rotation angle read from EXIF,
 * conversion from a Drawable or base64 text, and a text bitmap for watermarks. The two save
 * methods name their jpeg by the current time and hand the writing to PhotoUtil.compressImage, in
 * FileUtil's cache folder or its pictures folder.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.TypedValue;

import java.io.File;

/**
 * Bitmap helpers. They answer null (or "") instead of throwing when the input is missing.
 */
public class ImageUtil {

    public static Bitmap zoomBitmap(Bitmap bmp, int width, int height) {
        // A non-positive target size returns the input bitmap unchanged instead of scaling.
        if (bmp == null || width <= 0 || height <= 0) {
            return bmp;
        }
        Matrix m = new Matrix();
        // The axes scale independently, so the aspect ratio is not kept: 400x200 to 100x100 uses
        // factors 0.25 and 0.5.
        m.postScale((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bmp) {
        // Any multiple of 360, negative ones included, returns the same bitmap without creating a
        // new one.
        if (bmp == null || degrees % 360 == 0) {
            return bmp;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    /**
     * The clockwise rotation (0, 90, 180, 270) the photo's EXIF asks for.
     */
    public static int getExifOrientation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure-rotation tags map to an angle; flipped or transposed
            // orientations, a missing tag and read errors all give 0.
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap drawableToBitmap(Drawable d) {
        if (d == null) {
            return null;
        }
        // A BitmapDrawable answers with its own bitmap object rather than a drawn copy.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain color (which reports -1), are
        // clamped to a 1x1 bitmap.
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Rect old = d.copyBounds();
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        // The old bounds are restored, so the drawable still draws where its owner placed it.
        d.setBounds(old);
        return bmp;
    }

    /**
     * Saves bmp as a jpeg in the cache folder; its path, or "" when it can't be written.
     */
    public static String saveBitmapFile(Bitmap bmp) {
        File file = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        // Both a null bitmap and a failed write yield "".
        return bmp != null && PhotoUtil.compressImage(bmp, file, 90) ? file.getAbsolutePath() : "";
    }

    /**
     * Saves bmp as a jpeg in the pictures folder; the file, or null when it can't be written.
     */
    public static File saveImageToGallery(Context ctx, Bitmap bmp) {
        File file = new File(FileUtil.getPictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return bmp != null && PhotoUtil.compressImage(bmp, file, 100) ? file : null;
    }

    public static Bitmap toRoundCorner(Bitmap bmp, int pixels) {
        if (bmp == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        // The opaque rounded rectangle acts as a mask, pixels being the corner radius on both
        // axes; SRC_IN then keeps the bitmap's pixels only inside it.
        canvas.drawRoundRect(rect, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return out;
    }

    /**
     * text (lines split at "\n") drawn white with a dark shadow on a transparent bitmap, for watermarks.
     */
    public static Bitmap creatCodeBitmap(String text, Context ctx, int textSizeSp) {
        // A null text becomes one empty line, so the result is a 5x(lineHeight+4) bitmap.
        // String.split also drops trailing empty lines.
        String[] lines = (text == null ? "" : text).split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, ctx.getResources().getDisplayMetrics()));
        // A shadow of radius 2, offset 1 px right and down, in semi-transparent black.
        paint.setShadowLayer(2, 1, 1, 0x99000000);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // Two pixels of padding on every side leave room for the shadow. With ascent -20 and
        // descent 5, lineHeight is 25 and two lines give a height of 50 + 4 = 54.
        Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(width) + 4, (int) Math.ceil(lineHeight * lines.length) + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (int i = 0; i < lines.length; i++) {
            // ascent is negative, so subtracting it puts each baseline one ascent below its line's
            // top: 22 for the first line and 47 for the second in the example above.
            canvas.drawText(lines[i], 2, 2 + i * lineHeight - fm.ascent, paint);
        }
        return bmp;
    }

    /**
     * Decodes base64 image data (no "data:" prefix); null when it isn't an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
