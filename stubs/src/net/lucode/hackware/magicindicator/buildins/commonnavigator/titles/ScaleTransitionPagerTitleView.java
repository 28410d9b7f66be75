/*
 * Stand-in for MagicIndicator's ScaleTransitionPagerTitleView (jitpack only): a SimplePagerTitleView
 * that also scales from 0.75 (not selected) to 1 (selected) while the pager scrolls, unless the fork's
 * normal/selected text sizes are set, which then do the growing instead.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(float enterPercent) {
        super.onEnter(enterPercent);
        float scale = hasSizes() ? 1f : MIN_SCALE + (1f - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
