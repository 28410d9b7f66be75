package net.duohuo.magappx.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * The word chips of the search page (history, hot words, column names).
 */
public final class SearchChips {

    private SearchChips() {
    }

    /** A chip showing text, added to box; a tap runs onClick. */
    public static TextView add(ViewGroup box, String text, View.OnClickListener onClick) {
        Context context = box.getContext();
        TextView chip = new TextView(context);
        int h = IUtil.dip2px(context, 12);
        int v = IUtil.dip2px(context, 6);
        chip.setPadding(h, v, h, v);
        chip.setText(text);
        chip.setTextSize(13);
        chip.setTextColor(context.getResources().getColor(R.color.grey_dark));
        chip.setBackgroundResource(R.drawable.bg_round_grey);
        chip.setOnClickListener(onClick);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, h, h);
        box.addView(chip, params);
        return chip;
    }
}
