package net.duohuo.magappx.video.videoplay.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.core.util.IUtil;

/**
 * A bottom sheet over a video or picture screen showing the given view (the post's text, its
 * comments, a topic's activity) on the lower part of the screen; a tap outside closes it.
 */
public class VideoPopupWindow extends PopupWindow {

    public VideoPopupWindow(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, IUtil.getDisplayHeight() * 2 / 3, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
