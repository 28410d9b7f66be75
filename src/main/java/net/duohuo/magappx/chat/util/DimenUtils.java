package net.duohuo.magappx.chat.util;

import android.app.Activity;

public class DimenUtils {

    /** dp to pixels on the activity's screen. */
    public static int dip2px(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
