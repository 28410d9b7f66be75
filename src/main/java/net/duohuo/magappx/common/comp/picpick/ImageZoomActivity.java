/*
 * Crops a local picture to a square. onCreate decodes file through PhotoUtil with MAX_SIDE as both
 * bounds, turns it upright from its EXIF orientation and places a CropView in zoom_box. CropView
 * keeps one matrix from bitmap pixels to the screen, and drags and pinches change it, with
 * keepCovered pulling the picture back whenever the frame would show an empty edge. okClick maps
 * the frame back through the inverse matrix, cuts that region and compresses it to topath.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import java.io.File;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Square crop of a picture (a new avatar): the picture is dragged and pinched under a square frame;
 * "完成" writes the part inside the frame to topath as a jpeg of quality compress (default 80) and
 * answers RESULT_OK. Extras (filled by ImageZoomActivity$$Proxy): file, topath, compress.
 */
@SchemeName("image_zoom")
public class ImageZoomActivity extends MagBaseActivity {

    static final int MAX_SIDE = 1280;

    String file;
    String topath;
    String compress;

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_activity);
        setTitle("裁剪图片");
        // A missing extra and a file that cannot be decoded both end up as null, and the screen
        // closes before cropView is created.
        Bitmap bitmap = file == null ? null : PhotoUtil.getLocalImage(new File(file), MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            showToast("图片无法打开");
            finish();
            return;
        }
        bitmap = ImageUtil.rotateBitmap(ImageUtil.getExifOrientation(file), bitmap);
        cropView = new CropView(this, bitmap);
        ((ViewGroup) findViewById(R.id.zoom_box)).addView(cropView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.zoom_ok)
    public void okClick() {
        Bitmap cropped = cropView == null ? null : cropView.crop();
        // compress is a string extra; a missing value gives 80, and a zero or negative one is also
        // replaced by 80 below.
        int quality = SafeJsonUtil.getInteger(compress, 80);
        if (cropped != null && topath != null && PhotoUtil.compressImage(cropped, new File(topath), quality <= 0 ? 80 : quality)) {
            // The incoming intent is handed back as the result, so the caller gets its own extras
            // back, topath included.
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            showToast("图片保存失败");
        }
    }

    @OnClick(R.id.zoom_cancel)
    public void cancelClick() {
        finish();
    }

    /** The picture under a square frame; its matrix keeps the frame covered. */
    static class CropView extends View {

        private final Bitmap bitmap;
        private final Matrix matrix = new Matrix();
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        private final ScaleGestureDetector scaleDetector;
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(IUtil.dip2px(context, 1));
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    keepCovered();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Example: a 1080x1920 view at density 3 has a 60px margin, so side is 960 and the
            // frame is (60, 480, 1020, 1440).
            float side = Math.min(w, h) - 2 * IUtil.dip2px(getContext(), 20);
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            // The larger ratio makes the picture cover the frame: a 1280x960 bitmap against side
            // 960 gives max(0.75, 1) = 1, and centring puts it at x -100..1180, y 480..1440.
            float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            // While more than one finger is down only the reference point moves, so going back to
            // one finger does not make the picture jump; drags are ignored while a pinch is in
            // progress.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
                lastX = event.getX();
                lastY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                keepCovered();
            }
            return true;
        }

        /** Scales up / moves back so the picture still covers the frame. */
        private void keepCovered() {
            RectF shown = shown();
            // A ratio above 1 means the picture has become smaller than the frame on some side;
            // e.g. an 800x600 picture against a 960 frame gives max(1.2, 1.6) = 1.6, applied about
            // the frame centre.
            float scale = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            if (scale > 1f) {
                matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                shown = shown();
            }
            // After the scale the picture is at least as large as the frame, so at most one edge
            // per axis can sit inside it; that edge is moved back onto the frame's edge, e.g. left
            // at 100 against 60 gives dx = -40.
            float dx = shown.left > frame.left ? frame.left - shown.left : shown.right < frame.right ? frame.right - shown.right : 0;
            float dy = shown.top > frame.top ? frame.top - shown.top : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
            matrix.postTranslate(dx, dy);
            invalidate();
        }

        private RectF shown() {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            return rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            Path outside = new Path();
            // EVEN_ODD leaves the area inside both rectangles, the frame, unfilled, so the shade
            // darkens only what lies outside it.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            outside.addRect(frame, Path.Direction.CW);
            canvas.drawPath(outside, shade);
            canvas.drawRect(frame, border);
        }

        /** The part of the picture inside the frame. */
        Bitmap crop() {
            Matrix inverse = new Matrix();
            if (!matrix.invert(inverse)) {
                return null;
            }
            RectF src = new RectF(frame);
            inverse.mapRect(src);
            // With the initial matrix above, the frame maps back to (160, 0, 1120, 960), giving a
            // 960x960 cut at (160, 0); the clamps keep rounding from reaching past the bitmap's
            // edges.
            int left = Math.max(0, Math.round(src.left));
            int top = Math.max(0, Math.round(src.top));
            int width = Math.min(bitmap.getWidth() - left, Math.round(src.width()));
            int height = Math.min(bitmap.getHeight() - top, Math.round(src.height()));
            return width <= 0 || height <= 0 ? null : Bitmap.createBitmap(bitmap, left, top, width, height);
        }
    }
}
