package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;

import net.duohuo.core.util.IUtil;

/**
 * The app's load-more footer (for LRecyclerView lists and MagListView): "loading" with a spinner while
 * a page loads, "no more" at the end, "tap to load more" when the list loads pages on request, and
 * nothing otherwise. layoutV is the visible box (callers colour its background); the footer itself stays
 * in the list and takes no room while layoutV is hidden.
 */
public class MagLoadingFooter extends LinearLayout implements ILoadMoreFooter {

    public final LinearLayout layoutV;
    private final ProgressBar progressV;
    private final TextView textV;

    public MagLoadingFooter(Context context) {
        super(context);
        layoutV = new LinearLayout(context);
        layoutV.setGravity(Gravity.CENTER);
        int padding = IUtil.dip2px(context, 12);
        layoutV.setPadding(0, padding, 0, padding);
        progressV = new ProgressBar(context);
        int p = IUtil.dip2px(context, 16);
        layoutV.addView(progressV, new LayoutParams(p, p));
        textV = new TextView(context);
        textV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textV.setPadding(IUtil.dip2px(context, 8), 0, 0, 0);
        layoutV.addView(textV);
        addView(layoutV, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onComplete();
    }

    private void show(boolean progress, String text) {
        layoutV.setVisibility(VISIBLE);
        progressV.setVisibility(progress ? VISIBLE : GONE);
        textV.setText(text);
    }

    @Override
    public void onLoading() {
        show(true, "正在加载...");
    }

    @Override
    public void onComplete() {
        layoutV.setVisibility(GONE);
    }

    @Override
    public void onNoMore() {
        show(false, "没有更多了");
    }

    /** More pages follow and are loaded when the footer is tapped. */
    public void onMore() {
        show(false, "点击加载更多");
    }

    @Override
    public View getFootView() {
        return this;
    }
}
