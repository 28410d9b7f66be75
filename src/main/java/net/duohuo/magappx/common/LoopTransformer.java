package net.duohuo.magappx.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Gallery look of a padded slide pager: the page in the middle is full size, its neighbours (peeking in at
 * the sides) are scaled down to MIN_SCALE.
 */
public class LoopTransformer implements ViewPager.PageTransformer {

    static final float MIN_SCALE = 0.88f;

    @Override
    public void transformPage(View page, float position) {
        View parent = (View) page.getParent();
        float offset = 0;
        if (parent != null && parent.getWidth() > 0) {
            offset = (float) parent.getPaddingLeft() / (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight());
        }
        float distance = Math.min(1f, Math.abs(position - offset));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
