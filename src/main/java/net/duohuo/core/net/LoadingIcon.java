/*
 * Shows the wrapped ImageView and spins it around its centre, one turn every 800 ms at constant
 * speed, until stopLoading clears the animation and hides it again. The loading flag only mirrors
 * which of the two was called last, for isLoading.
 */
package net.duohuo.core.net;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Spinner on an ImageView: shown and turning while a request runs (see Net.loading).
 */
public class LoadingIcon {

    private final ImageView icon;
    private boolean loading;

    public LoadingIcon(ImageView icon) {
        this.icon = icon;
    }

    public void loading() {
        loading = true;
        icon.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
    }

    public void stopLoading() {
        loading = false;
        icon.clearAnimation();
        // GONE rather than INVISIBLE, so the hidden spinner also gives up its space in the layout.
        icon.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }
}
