/*
 * Builds a full-screen, focusable popup with a dimmed backdrop and a centered 280dp white card
 * that describes shared content from a JSON object. The card holds a heading, an optional picture
 * from "pic", the "title", and two equal-width buttons. The cancel button only dismisses. The open
 * button passes "link" to UrlScheme.toUrl for the given activity and then dismisses. All texts
 * come from GradeUpWindow.text, and show() anchors the popup on the activity's decor view.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * What a copied share code (口令) stands for, as the site recognised it ({title, pic, link}): "查看"
 * opens the link, "取消" closes.
 */
public class WordOfCommandPopwindow extends PopupWindow {

    public WordOfCommandPopwindow(final Activity activity, final JSONObject data) {
        // The content view is an empty FrameLayout that fills the window; the card is added to it
        // last.
        super(new FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup receives key events and back can dismiss it.
        setFocusable(true);
        // Setting a background both tints the full-screen backdrop and lets outside touches and
        // back close the popup.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        FrameLayout root = (FrameLayout) getContentView();
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = IUtil.dip2px(activity, 16);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(activity, R.color.white));
        bg.setCornerRadius(IUtil.dip2px(activity, 8));
        card.setBackground(bg);
        card.addView(GradeUpWindow.text(activity, "有人分享了内容给你", 14, R.color.grey_light));
        String pic = SafeJsonUtil.getString(data, "pic");
        // An empty "pic" skips the image view entirely; otherwise the picture shows at 160x120dp,
        // with image_def until it loads.
        if (!pic.isEmpty()) {
            FrescoImageView picV = new FrescoImageView(activity);
            picV.loadView(pic, R.color.image_def);
            card.addView(picV, IUtil.dip2px(activity, 160), IUtil.dip2px(activity, 120));
        }
        card.addView(GradeUpWindow.text(activity, SafeJsonUtil.getString(data, "title"), 16, R.color.grey_dark));
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancelV = GradeUpWindow.text(activity, "取消", 16, R.color.grey_light);
        cancelV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView openV = GradeUpWindow.text(activity, "查看", 16, R.color.link);
        openV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates first and then dismisses; "link" is read from data at click time.
                UrlScheme.toUrl(activity, SafeJsonUtil.getString(data, "link"));
                dismiss();
            }
        });
        // A width of 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(cancelV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(openV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        card.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card has a fixed width of 280dp and is centered in the full-screen frame.
        root.addView(card, new FrameLayout.LayoutParams(IUtil.dip2px(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show(Activity activity) {
        // The popup fills the screen, so the decor view only supplies the window to attach to, and
        // the zero offsets keep it at the center.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
