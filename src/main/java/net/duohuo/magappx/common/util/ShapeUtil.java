package net.duohuo.magappx.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import net.duohuo.core.util.IUtil;

/**
 * Backgrounds drawn in code: filled rounded rectangles, outlines, ovals and gradients (radii in px).
 */
public class ShapeUtil {

    public static void shapeRect(View view, int radius, String color) {
        shapeRect(view, radius, Color.parseColor(color));
    }

    public static void shapeRect(View view, int radius, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(radius);
        d.setColor(color);
        view.setBackground(d);
    }

    /** A filled rectangle with one radius per corner (x, y pairs from the top left, clockwise). */
    public static void setShapeColor(View view, String color, float[] radii) {
        if (view == null) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadii(radii);
        d.setColor(Color.parseColor(color));
        view.setBackground(d);
    }

    /** A 1dp outline of color with rounded corners, nothing inside. */
    public static void shapeRectStroke(View view, int radius, String color) {
        shapeRectStroke(view, radius, Color.parseColor(color));
    }

    public static void shapeRectStroke(View view, int radius, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(radius);
        d.setColor(Color.TRANSPARENT);
        d.setStroke(Math.max(1, IUtil.dip2px(view.getContext(), 1)), color);
        view.setBackground(d);
    }

    /** A filled oval of color, radius px across by default. */
    public static void shapeOval(View view, int radius, String color) {
        if (view == null) {
            return;
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setSize(radius * 2, radius * 2);
        d.setColor(Color.parseColor(color));
        view.setBackground(d);
    }

    /** A gradient from startColor to endColor in the given direction. */
    public static void shapeRectShadow(View view, String startColor, String endColor, GradientDrawable.Orientation orientation) {
        shapeRectShadow(view, startColor, endColor, 0, orientation);
    }

    public static void shapeRectShadow(View view, String startColor, String endColor, int radius, GradientDrawable.Orientation orientation) {
        GradientDrawable d = gradient(startColor, endColor, orientation);
        d.setCornerRadius(radius);
        if (view != null) {
            view.setBackground(d);
        }
    }

    /** A left-to-right gradient with one radius per corner. */
    public static void shapeRectShadow(View view, String startColor, String endColor, float[] radii) {
        GradientDrawable d = gradient(startColor, endColor, GradientDrawable.Orientation.LEFT_RIGHT);
        d.setCornerRadii(radii);
        if (view != null) {
            view.setBackground(d);
        }
    }

    private static GradientDrawable gradient(String startColor, String endColor, GradientDrawable.Orientation orientation) {
        GradientDrawable d = new GradientDrawable(orientation, new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        d.setShape(GradientDrawable.RECTANGLE);
        return d;
    }
}
