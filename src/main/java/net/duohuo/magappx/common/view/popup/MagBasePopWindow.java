package net.duohuo.magappx.common.view.popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import net.duohuo.core.util.IUtil;

/**
 * Base of the app's bottom sheets: inflates the subclass's layout over the whole screen (dimmed), binds
 * its views, slides its content (the layout's first child) up from the bottom on show(), and closes on a
 * tap above the content. mActivity is the screen it shows on.
 */
public abstract class MagBasePopWindow extends PopupWindow {

    protected Activity mActivity;

    public MagBasePopWindow(Activity activity, int layoutRes) {
        super(LayoutInflater.from(activity).inflate(layoutRes, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mActivity = activity;
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        ButterKnife.bind(this, getContentView());
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View content = content();
                if (event.getAction() == MotionEvent.ACTION_UP && content != null && event.getY() < content.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
    }

    private View content() {
        View root = getContentView();
        return root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0 ? ((ViewGroup) root).getChildAt(0) : root;
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ObjectAnimator.ofFloat(content(), "translationY", IUtil.dip2px(mActivity, 300), 0).setDuration(200).start();
    }
}
