package net.duohuo.magappx.video.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Makes the property animations of a screen's views (the quick-post button turning, the music
 * disc spinning); the caller starts and cancels them.
 */
public class MagAnimationHelper {

    public MagAnimationHelper(Context context) {
    }

    /** Animates property of target through values in duration ms, once. */
    public ObjectAnimator creatAnimator(View target, long duration, String property, float... values) {
        return creatAnimator(target, duration, property, false, values);
    }

    /** As above; repeat: over and over at an even speed until cancelled. */
    public ObjectAnimator creatAnimator(View target, long duration, String property, boolean repeat, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setDuration(duration);
        if (repeat) {
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
        }
        return animator;
    }
}
