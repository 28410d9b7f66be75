/*
 * Builds a vertical list of text rows, one per child item, in a focusable popup sized to its
 * content, and places it above the tapped button. Each row captures its own item, dismisses the
 * popup and opens that item's link through UrlScheme.
 */
package net.duohuo.magappx.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * The child items of a CustomMenuView button, listed above it; a tap opens the item's link.
 */
public class CustomMenuPopupWindow extends PopupWindow {

    public CustomMenuPopupWindow(final Context context, JSONArray items) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getResources().getColor(R.color.white));
        // A transparent background together with outside-touchable lets a tap outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        int pad = IUtil.dip2px(context, 12);
        for (int i = 0; i < items.size(); i++) {
            final JSONObject item = items.getJSONObject(i);
            TextView row = new TextView(context);
            row.setText(item.getString("name"));
            // Horizontal padding is twice the vertical: 24 dp at the sides, 12 dp above and below.
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    UrlScheme.toUrl(context, item.getString("link"));
                }
            });
            list.addView(row);
        }
    }

    /** Shows the list just above the anchor. */
    public void showAbove(View anchor) {
        // The popup has not been laid out yet, so its height comes from an unspecified measure of
        // the content.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        // The left edge matches the anchor's, and the top is the anchor's top minus the list
        // height: an anchor at y = 1800 with a 300 px list gives y = 1500.
        showAtLocation(anchor, Gravity.NO_GRAVITY, at[0], at[1] - getContentView().getMeasuredHeight());
    }
}
