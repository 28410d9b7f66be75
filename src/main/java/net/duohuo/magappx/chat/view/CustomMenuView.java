/*
 * Rebuilds a horizontal row of equal-width text buttons from a JSON menu on each setData call. A
 * click reads the item's child array at tap time. A non-empty array opens a CustomMenuPopupWindow
 * above the button; otherwise the item's link opens through UrlScheme.
 */
package net.duohuo.magappx.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * The community assistant's bottom menu: one button per menu item {"name", "link", "child": [items]};
 * a button opens its link, or the popup of its child items.
 */
public class CustomMenuView extends LinearLayout {

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(JSONArray menu) {
        // Clears earlier buttons so a repeated setData replaces the menu instead of appending, and
        // a null menu leaves the row empty.
        removeAllViews();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            final JSONObject item = menu.getJSONObject(i);
            TextView button = new TextView(getContext());
            button.setText(item.getString("name"));
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColor(R.color.grey_dark));
            // Only vertical padding, 12 dp, is set; the width comes from the weight.
            button.setPadding(0, IUtil.dip2px(getContext(), 12), 0, IUtil.dip2px(getContext(), 12));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONArray child = item.getJSONArray("child");
                    if (child != null && !child.isEmpty()) {
                        new CustomMenuPopupWindow(getContext(), child).showAbove(v);
                    } else {
                        UrlScheme.toUrl(getContext(), item.getString("link"));
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: three items get a third each.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
