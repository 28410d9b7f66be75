package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * A MagListView whose first header carries a search box: the screen listens for taps on getHeadView()
 * to open its search.
 */
public class MagSearchListView extends MagListView {

    public MagSearchListView(Context context) {
        this(context, null);
    }

    public MagSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView box = new TextView(context);
        box.setText("搜索");
        box.setGravity(Gravity.CENTER);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.setTextColor(ContextCompat.getColor(context, R.color.grey_light));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(context, R.color.grey_bg));
        bg.setCornerRadius(IUtil.dip2px(context, 16));
        box.setBackground(bg);
        int margin = IUtil.dip2px(context, 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IUtil.dip2px(context, 32));
        lp.setMargins(margin, margin, margin, margin);
        box.setLayoutParams(lp);
        addHeaderFromBottom(box);
    }

    /** The next page loads by itself at the bottom of the list. */
    public void autoLoad() {
        setAutoLoad();
    }
}
