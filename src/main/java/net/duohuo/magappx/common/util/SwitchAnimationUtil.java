package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides a view with a slide: sideways (a floating button moves half out to the right while the
 * list scrolls) or upwards from the bottom (one bottom bar replaces another).
 */
public class SwitchAnimationUtil {

    private static final long DURATION = 250;

    public static void switchView(Activity activity, final boolean show, final View view, boolean sideways) {
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        view.animate().cancel();
        if (sideways) {
            view.setVisibility(View.VISIBLE);
            view.animate().translationX(show ? 0 : view.getWidth() / 2f).setDuration(DURATION).start();
            return;
        }
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).setDuration(DURATION).withEndAction(null).start();
        } else {
            view.animate().translationY(view.getHeight()).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0);
                }
            }).start();
        }
    }
}
