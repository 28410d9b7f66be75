/*
 * Keeps its own zoom and pan Matrix on top of Fresco's FIT_CENTER drawing, applied in onDraw.
 * Touches feed a ScaleGestureDetector and a GestureDetector. zoom() clamps the matrix scale to the
 * range 1 to 3, and every change ends in keepInside(), which centres the picture or pushes its
 * edges back. shownRect() computes where the fitted picture sits and maps it through the matrix;
 * it needs the size from update(), and without it the whole view is used. onTouchEvent decides per
 * event whether the parent may take the gesture.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.lately.OnPhotoTapListener;
import uk.co.senab.photoview.lately.OnViewTapListener;

/**
 * A zoomable Fresco picture: pinch or double-tap to zoom (up to 3x), drag to move a zoomed picture
 * (at its edge the drag goes on to the pager); a long press is the view's long click. A tap tells
 * OnViewTapListener (view pixels) and, when it lands on the picture, OnPhotoTapListener (fractions of
 * the picture). update() gives the picture's size once it is known, so its place in the view is known.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * The upper bound for zoom(); the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * Holds only a uniform scale plus translation: zoom uses postScale with equal factors and the
     * rest is postTranslate, so MSCALE_X alone gives the zoom.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At the fitted size a drag changes nothing here, and onTouchEvent lets the parent
                // take it.
                if (scale() > 1f) {
                    // GestureDetector reports distance as previous minus current position, so it
                    // is negated to follow the finger.
                    matrix.postTranslate(-dx, -dy);
                    keepInside();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: a zoomed picture returns to 1x (factor 1/scale, e.g. 0.4 from
                // 2.5), otherwise it doubles around the tap.
                zoom(scale() > 1f ? 1f / scale() : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                RectF shown = shownRect();
                // Fractions of the shown rectangle, e.g. a tap at x=300 on a picture shown from
                // 100 to 500 gives 0.5.
                if (onPhotoTapListener != null && shown.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - shown.left) / shown.width(), (e.getY() - shown.top) / shown.height());
                }
                return true;
            }
        });
    }

    /** The picture's size in pixels (the zoom starts over). */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Any earlier zoom and pan belonged to the previous picture's rectangle, so they are
        // dropped.
        matrix.reset();
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    private float scale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float x, float y) {
        // The target is clamped first, then the factor is recomputed so the scale lands exactly on
        // it: scale 2.5 and factor 2 give target 3 and factor 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        factor = target / scale();
        matrix.postScale(factor, factor, x, y);
        keepInside();
    }

    /** The picture's rectangle on the view, zoom included (the whole view when its size is unknown). */
    private RectF shownRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // Same fit as FIT_CENTER, the smaller ratio. E.g. a 1000x2000 picture in a 500x500
            // view gives 0.25, a 250x500 rectangle spanning x 125 to 375.
            float fit = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        // Applies the current zoom and pan to the fitted rectangle.
        matrix.mapRect(rect);
        return rect;
    }

    /** Moves a zoomed picture back so that it covers the view (or is centred where it is smaller). */
    private void keepInside() {
        RectF rect = shownRect();
        float dx = 0;
        float dy = 0;
        // A dimension that fits is centred; a larger one only has the gap at an edge closed, so it
        // covers the view.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            RectF rect = shownRect();
            // The 1px tolerance absorbs float rounding; being at either side edge is enough.
            boolean atEdge = rect.left >= -1 || rect.right <= getWidth() + 1;
            // The parent is kept from intercepting during multi-finger touches, and while zoomed
            // away from an edge; at an edge the pager can take the swipe.
            getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || scale() > 1f && !atEdge);
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix is applied only around this view's own drawing and then restored, so later
        // drawing on the canvas is not transformed.
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
