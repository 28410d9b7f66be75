/*
 * A full-screen popup whose content is a GuideLayout. Callers add pictures with addView, register
 * target views as Points with addViewCirclePoint, then call show. GuideLayout fills the dimming
 * and cuts the holes in its own dispatchDraw before drawing its children, so the pictures and the
 * button appear above the dimming. A Point records screen coordinates when it is created and is
 * converted to layout coordinates at draw time; a view not yet laid out gives a zero size.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;

/**
 * A first-use guide laid over the whole screen: the screen is dimmed except for round holes over the
 * views being explained (addViewCirclePoint), the guide's pictures are placed with RelativeLayout
 * params (addView), and a tap anywhere (or the "我知道了" button after changeButtonStyle) closes it.
 */
public class TipTopPopWin extends PopupWindow {

    /** A view's place on the screen. */
    public static class Point {
        /**
         * Screen position and size in pixels, captured once in the constructor; later moves of the
         * view are not followed.
         */
        public int x;
        public int y;
        public int w;
        public int h;

        public Point(View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            w = view.getWidth();
            h = view.getHeight();
        }
    }

    private final GuideLayout layout;
    private final TextView okV;

    public TipTopPopWin(Activity activity) {
        // MATCH_PARENT in both directions, so the dimming covers the whole window.
        super(new GuideLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout = (GuideLayout) getContentView();
        // Focusable, so the popup gets key input such as Back while it is shown.
        setFocusable(true);
        // Lets the window extend past the screen edges instead of being pushed inside them.
        setClippingEnabled(false);
        // Transparent, so the only dimming is what GuideLayout draws.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okV = new TextView(activity);
        okV.setText("我知道了");
        okV.setTextColor(Color.WHITE);
        okV.setGravity(Gravity.CENTER);
        // Hidden until changeButtonStyle; until then only a tap on the layout closes the guide.
        okV.setVisibility(View.GONE);
        okV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 120 by 40 dp, centred horizontally, with its bottom 80 dp above the bottom of the
        // layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(IUtil.dip2px(activity, 120), IUtil.dip2px(activity, 40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = IUtil.dip2px(activity, 80);
        layout.addView(okV, lp);
    }

    public void addView(View view, RelativeLayout.LayoutParams params) {
        layout.addView(view, params);
    }

    /** Leaves a round hole in the dimming over the point's view. */
    public void addViewCirclePoint(Point point) {
        layout.points.add(point);
        // The new hole appears on the next dispatchDraw.
        layout.invalidate();
    }

    /** Shows the outlined "我知道了" button. */
    public void changeButtonStyle() {
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(IUtil.dip2px(okV.getContext(), 1), Color.WHITE);
        bg.setCornerRadius(IUtil.dip2px(okV.getContext(), 20));
        okV.setBackground(bg);
        okV.setVisibility(View.VISIBLE);
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private static class GuideLayout extends RelativeLayout {
        final List<Point> points = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // CLEAR then erases pixels only inside this offscreen layer, so the holes show what
            // lies behind the popup.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // Black at about 70% opacity (alpha 0xB3).
            canvas.drawColor(0xB3000000);
            int[] location = new int[2];
            getLocationOnScreen(location);
            int extra = IUtil.dip2px(getContext(), 6);
            for (Point p : points) {
                // Screen coordinates are converted to layout coordinates, and the radius is half
                // the larger side plus 6 dp. For example, a 100×40 view at screen (50, 300), with
                // the layout at (0, 0), gets centre (100, 320) and radius 50 px plus 6 dp.
                canvas.drawCircle(p.x - location[0] + p.w / 2f, p.y - location[1] + p.h / 2f, Math.max(p.w, p.h) / 2f + extra, clear);
            }
            canvas.restoreToCount(save);
            // Children are drawn after the layer is restored, so they are not dimmed or cut.
            super.dispatchDraw(canvas);
        }
    }
}
