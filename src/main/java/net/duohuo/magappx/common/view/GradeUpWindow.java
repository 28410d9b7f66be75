/*
 * Builds a centered white card over a dimmed full-screen layer, all in the constructor, and show()
 * places it over the activity's decor view. A tap on the layer dismisses it. The card is clickable
 * and swallows its own taps, so only the layer or the 知道了 button close it.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * Tells the user their level went up (the site's upgrade words); "知道了" or a tap outside closes it.
 */
public class GradeUpWindow extends PopupWindow {

    public GradeUpWindow(Activity activity, String info) {
        super(new FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        FrameLayout root = (FrameLayout) getContentView();
        // This listener receives only taps outside the card, because the clickable card consumes
        // the ones on it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // Without this, a tap on the card's padding would fall through to the layer and close the
        // window.
        card.setClickable(true);
        int padding = IUtil.dip2px(activity, 20);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(activity, R.color.white));
        bg.setCornerRadius(IUtil.dip2px(activity, 8));
        card.setBackground(bg);
        card.addView(text(activity, "恭喜升级", 20, R.color.red));
        card.addView(text(activity, info, 15, R.color.grey_dark));
        TextView okV = text(activity, "知道了", 16, R.color.link);
        okV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        card.addView(okV);
        // The card is 280dp wide, centered, and as tall as its three lines.
        root.addView(card, new FrameLayout.LayoutParams(IUtil.dip2px(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * A package-visible static helper that builds a centered label of the given sp size and color
     * resource with 8dp padding.
     */
    static TextView text(Activity activity, CharSequence text, int sp, int color) {
        TextView v = new TextView(activity);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        v.setTextColor(ContextCompat.getColor(activity, color));
        int padding = IUtil.dip2px(activity, 8);
        v.setPadding(padding, padding, padding, padding);
        return v;
    }

    public void show(Activity activity) {
        // The card is centered by the layer's layout params; gravity here only places the
        // full-screen window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
