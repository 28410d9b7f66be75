/*
 * Stand-in for MagicIndicator's CommonNavigator (jitpack only; the app uses a fork that adds
 * setViewParentWidth). A row of title views from a CommonNavigatorAdapter with the adapter's indicator
 * drawn behind them. In adjust mode the titles share the width equally; otherwise they scroll
 * horizontally and the selected title is kept at scrollPivotX of the width. Titles and indicator
 * follow the pager's scrolling and selection. setViewParentWidth fixes the navigator's width in pixels.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private int viewParentWidth;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Changes the adapter announces later are not observed here, unlike the library's
     * CommonNavigator, which rebuilds its titles when the adapter notifies a data change.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (titleContainer != null) {
            init();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /** Fork member: the width in pixels this navigator takes (0 = whatever its parent gives). */
    public void setViewParentWidth(int width) {
        this.viewParentWidth = width;
        requestLayout();
    }

    /** The row holding the title views; exists once the navigator is set on a MagicIndicator. */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicator = null;
        positions.clear();
        scrollView = null;
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(context);
            if (indicator instanceof View) {
                content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                IPagerTitleView title = adapter.getTitleView(context, i);
                if (title instanceof View) {
                    LinearLayout.LayoutParams lp = adjustMode
                            ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                            : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    titleContainer.addView((View) title, lp);
                }
            }
        }
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        selectTitles(currentIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewParentWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewParentWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        boolean firstLayout = positions.isEmpty();
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.left = v.getLeft();
            d.top = v.getTop();
            d.right = v.getRight();
            d.bottom = v.getBottom();
            int contentWidth = d.width();
            int contentHeight = d.bottom - d.top;
            // The stub measures a TextView's text for the content bounds; the library instead asks
            // titles that implement IMeasurablePagerTitleView and otherwise uses the view's own
            // bounds.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                Paint paint = tv.getPaint();
                contentWidth = (int) (paint.measureText(tv.getText().toString()) * tv.getScaleX());
                Paint.FontMetrics fm = paint.getFontMetrics();
                contentHeight = (int) ((fm.descent - fm.ascent) * tv.getScaleY());
            }
            int cx = d.horizontalCenter();
            int cy = (d.top + d.bottom) / 2;
            d.contentLeft = cx - contentWidth / 2;
            d.contentRight = cx + contentWidth / 2;
            d.contentTop = cy - contentHeight / 2;
            d.contentBottom = cy + contentHeight / 2;
            positions.add(d);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        if (firstLayout && scrollView != null && currentIndex < positions.size()) {
            scrollView.scrollTo(scrollTarget(currentIndex), 0);
        }
    }

    private int scrollTarget(int index) {
        int i = Math.max(0, Math.min(index, positions.size() - 1));
        return (int) (positions.get(i).horizontalCenter() - scrollView.getWidth() * scrollPivotX);
    }

    private void selectTitles(int index) {
        if (titleContainer == null) {
            return;
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == index) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            float enter = i == position ? 1 - positionOffset : (i == position + 1 ? positionOffset : 0);
            ((IPagerTitleView) titleContainer.getChildAt(i)).onEnter(enter);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (scrollView != null && !positions.isEmpty() && position < positions.size()) {
            int from = scrollTarget(position);
            int to = scrollTarget(position + 1);
            scrollView.scrollTo((int) (from + (to - from) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        selectTitles(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        if (scrollView != null && position < positions.size()) {
            scrollView.smoothScrollTo(scrollTarget(position), 0);
        }
    }
}
